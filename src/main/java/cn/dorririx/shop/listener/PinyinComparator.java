package cn.dorririx.shop.listener;

import cn.dorririx.shop.bean.RegionVo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<RegionVo> {

    @Override
    public int compare(RegionVo o1, RegionVo o2) {
        // "*" always sorts first and "#" always sorts last. Other letters sort by String order. A
        // null alphabet throws. Two items of one group are equal.
        if (o1.getAlphabet().equals(o2.getAlphabet())) {
            return 0;
        } else if (o1.getAlphabet().equals("*") || o2.getAlphabet().equals("#")) {
            return -1;
        } else if (o1.getAlphabet().equals("#") || o2.getAlphabet().equals("*")) {
            return 1;
        } else {
            return o1.getAlphabet().compareTo(o2.getAlphabet());
        }
    }
}
