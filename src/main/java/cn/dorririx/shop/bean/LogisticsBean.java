/*
 * Immutable pair of a time and a description for one tracking step, both set once in the
 * constructor and kept as text.
 */
package cn.dorririx.shop.bean;

/**
 * One step of a parcel's tracking record.
 */
public class LogisticsBean {
    private String time;
    private String description;

    public LogisticsBean(String time, String description) {
        this.time = time;
        this.description = description;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }
}
