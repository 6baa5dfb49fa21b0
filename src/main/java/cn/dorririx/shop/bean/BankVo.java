/*
 * Immutable holder for one picker entry; bankId is set once in the constructor.
 */
package cn.dorririx.shop.bean;

/**
 * A bank entry of the local bank picker, identified by its bankId.
 */
public class BankVo {
    private String bankId;

    public BankVo(String bankId) {
        this.bankId = bankId;
    }

    public String getBankId() {
        return bankId;
    }
}
