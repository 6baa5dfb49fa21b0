/*
 * Read-only withdrawal record. The amounts and time stay as text, and the int status holds one of
 * three states.
 */
package cn.dorririx.shop.bean;

/**
 * A withdrawal record (user/withdraw/page). withdrawStatus: 1 提现中, 2 提现成功, 3 提现失败;
 * withdrawMsg gives the failure reason.
 */
public class WithdrawVo {
    private String withdrawAmount;
    private String balance;
    private String withdrawTime;
    /**
     * 0 when the field is absent, which is none of the three states.
     */
    private int withdrawStatus;
    private String withdrawMsg;

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public String getBalance() {
        return balance;
    }

    public String getWithdrawTime() {
        return withdrawTime;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }

    public String getWithdrawMsg() {
        return withdrawMsg;
    }
}
