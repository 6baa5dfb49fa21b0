/*
 * Carries one payment's outcome from the pay screen to the result screen as a Serializable extra.
 * The constructor sets all four fields at once, and afterwards only getters read them. PayBean
 * pairs one label with its value for a detail row.
 */
package cn.dorririx.shop.bean;

import java.io.Serializable;

/**
 * What PayActivity hands to PayResultActivity: the reported outcome, the amount, the screen the
 * purchase came from and the order (cart) number.
 */
public class PayResultBean implements Serializable {
    private boolean paySuccess;
    private String money;
    /**
     * Which screen the purchase started from, as an int the caller picks; this class gives the
     * values no meaning of its own.
     */
    private int source;
    private String orderNo;

    public PayResultBean(boolean paySuccess, String money, int source, String orderNo) {
        this.paySuccess = paySuccess;
        this.money = money;
        this.source = source;
        this.orderNo = orderNo;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public String getMoney() {
        return money;
    }

    public int getSource() {
        return source;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * One label/value line of the payment details.
     */
    public static class PayBean {
        private String key;
        private String value;

        public PayBean(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
