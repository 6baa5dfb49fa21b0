/*
 * Immutable holder of one zone name, set only by its constructor.
 */
package cn.dorririx.shop.bean;

/**
 * A goods zone of the feedback area, known by its name.
 */
public class ZoneVo {
    private String name;

    public ZoneVo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
