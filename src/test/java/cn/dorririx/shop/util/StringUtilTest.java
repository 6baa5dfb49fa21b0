/*
 * Pins each validator in StringUtil, plus the number helper and PinyinComparator, with an accepted
 * case and the nearest rejected ones.
 */
package cn.dorririx.shop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.dorririx.shop.bean.RegionVo;
import cn.dorririx.shop.listener.PinyinComparator;

/**
 * The input rules that login, addresses, real name and the licence documents rest on; the number
 * and region-order helpers.
 */
public class StringUtilTest {

    @Test
    public void mobileIsElevenDigitsStartingWithOne() {
        assertTrue(StringUtil.isValidMobile("13800138000"));
        // Ten digits is one short.
        assertFalse(StringUtil.isValidMobile("1380013800"));
        // The length is right, but the number starts with 2.
        assertFalse(StringUtil.isValidMobile("23800138000"));
        assertFalse(StringUtil.isValidMobile("1380013800a"));
        // Null gives false rather than an exception.
        assertFalse(StringUtil.isValidMobile(null));
    }

    @Test
    public void idCardIsFifteenOrEighteenWithCheckLetter() {
        assertTrue(StringUtil.isValidIDCard("110101199003078515"));
        assertTrue(StringUtil.isValidIDCard("11010119900307851X"));
        // The 15-digit form is accepted too, but sixteen digits are not.
        assertTrue(StringUtil.isValidIDCard("110101900307851"));
        assertFalse(StringUtil.isValidIDCard("1101011990030785"));
        // X is allowed only as the last character.
        assertFalse(StringUtil.isValidIDCard("X10101199003078515"));
    }

    @Test
    public void emailNeedsTextAroundAt() {
        assertTrue(StringUtil.isValidEmail("shop.user@example.com"));
        assertFalse(StringUtil.isValidEmail("@example.com"));
        assertFalse(StringUtil.isValidEmail("shop.user@"));
        // A space in the local part is rejected.
        assertFalse(StringUtil.isValidEmail("shop user@example.com"));
    }

    @Test
    public void exponentNumbersComeOutInPlainDigits() {
        // 1.5 × 10^10 is written out in full, with no exponent and no fraction.
        assertEquals("15000000000", StringUtil.getNumericalValue("1.5E10"));
    }

    @Test
    public void regionsOfOneSpecialGroupCompareEqual() {
        RegionVo a = new RegionVo();
        a.setAlphabet("#");
        // A region in the # group compared with itself gives 0.
        assertEquals(0, new PinyinComparator().compare(a, a));
    }
}
