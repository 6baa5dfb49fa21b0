/*
 * Immutable card holder set once in the constructor. The colours are packed ARGB ints used as they
 * are, so 0xFF in the top byte means fully opaque.
 */
package cn.dorririx.shop.bean;

import java.io.Serializable;

/**
 * A card of the quick-payment screen: its bank id and the two ARGB colours of its gradient.
 */
public class PayBankVo implements Serializable {
    private String bankId;
    private int startColor;
    private int endColor;

    public PayBankVo(String bankId, int startColor, int endColor) {
        this.bankId = bankId;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public String getBankId() {
        return bankId;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }
}
