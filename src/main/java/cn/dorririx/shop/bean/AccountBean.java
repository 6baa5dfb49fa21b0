/*
 * Read-only holder filled by JSON parsing, since it has no setters or constructor that takes
 * fields; bizType is its only numeric field, and screens read it only through the getters.
 */
package cn.dorririx.shop.bean;

/**
 * One wallet ledger record from user/wallet/income-detail. Amounts and the time stay as the
 * server's text.
 */
public class AccountBean {
    private int bizType;
    private String amount;
    private String frozenBalance;
    private String balanceAfter;
    private String createTime;

    public int getBizType() {
        return bizType;
    }

    public String getAmount() {
        return amount;
    }

    public String getFrozenBalance() {
        return frozenBalance;
    }

    public String getBalanceAfter() {
        return balanceAfter;
    }

    public String getCreateTime() {
        return createTime;
    }
}
