/*
 * Tests withdrawing sale proceeds to the bank card. withBalance sets up PHONE with a confirmed
 * card and earnings. withdraw calls the server directly, lastRow reads the newest wallet ledger
 * entry, and open waits until the card, balance and limits are on screen. The tests cover a
 * withdrawal through the confirm dialog, the monthly records with a success and a failure and its
 * reason, the amount checks in both the screen and the server, and a user without a confirmed card
 * being sent to the card form.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import cn.dorririx.shop.R;

public class WithdrawActivityTest extends LicenceFlow {

    /** PHONE with a confirmed card and 105.60 of sale proceeds in the balance; its token. */
    static String withBalance() throws Exception {
        // userAt runs first so that the user and card exist before earn adds 105.60.
        String token = userAt(true, 0);
        PayActivityTest.earn(PHONE);
        return token;
    }

    static JSONObject withdraw(String token, double amount) throws Exception {
        // Goes to the server directly and skips the screen's checks; the response is returned
        // unchecked so callers can read its msg.
        return api("user/withdraw/withdrawal", new JSONObject().put("withdrawalAmount", amount), token);
    }

    static JSONObject lastRow() throws Exception {
        JSONArray ledger = PayActivityTest.wallet(PHONE).getJSONArray("ledger");
        // Takes the final element of the ledger array, which the tests treat as the latest entry.
        return ledger.getJSONObject(ledger.length() - 1);
    }

    /** The withdraw screen once its card, balance and limits are shown. */
    static WithdrawActivity open() {
        WithdrawActivity w = start(WithdrawActivity.class);
        // The card row and both texts fill in asynchronously; waiting for all three keeps the test
        // from reading a half-loaded screen.
        idleUntil(() -> w.findViewById(R.id.ll_bank_withdraw).getVisibility() == View.VISIBLE
                && !text(w, R.id.tv_account_balance).isEmpty() && !text(w, R.id.tv_limit_withdraw).isEmpty());
        return w;
    }

    @Test
    public void j40_withdrawsTheBalanceToTheCard() throws Exception {
        withBalance();
        WithdrawActivity w = open();
        assertEquals("工商银行     (****3445)", text(w, R.id.tv_bank));
        assertEquals("结算账户余额：¥105.60", text(w, R.id.tv_account_balance));
        assertEquals("最低提现¥10元，最高提现¥50000元", text(w, R.id.tv_limit_withdraw));
        type(w, R.id.et_money_withdraw, "50");
        click(w, R.id.tv_withdraw);
        Dialog confirm = latestDialog();
        assertEquals("50", text(confirm.getWindow().getDecorView(), R.id.tv_money_withdraw_dialog));
        // The fee is 0.60% of the amount: 50 times 0.006 is 0.30.
        assertEquals("¥0.30(费率0.60%)", text(confirm.getWindow().getDecorView(), R.id.tv_rate_withdraw_dialog));
        click(confirm.findViewById(R.id.tv_withdraw_dialog));
        WithdrawTipActivity tip = await(w, WithdrawTipActivity.class);
        assertEquals("提现成功", text(tip, R.id.tv_title_bar));
        // 105.60 minus 50 leaves 55.60, taken at once while the withdrawal is still in progress.
        assertEquals(55.6, PayActivityTest.wallet(PHONE).getDouble("settableAmount"), 0.001);
        assertEquals(2, lastRow().getInt("bizType"));
        assertEquals("-50.00", lastRow().getString("amount"));
        RecyclerView list = w.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("提现中", text(row(list, 0), R.id.tv_state_withdraw));
        assertEquals("50.00", text(row(list, 0), R.id.tv_money_withdraw));
        // The amount field is cleared after a withdrawal.
        assertEquals("", text(w, R.id.et_money_withdraw));
    }

    @Test
    public void j41_showsRecordsByMonthAndWhyOneFailed() throws Exception {
        String token = withBalance();
        ok(withdraw(token, 20));
        // The admin call settles the latest withdrawal: status 2 marks it a success, and status 3
        // below marks it a failure with a reason.
        ok(admin("withdraw-result", new JSONObject().put("phone", PHONE).put("status", 2)));
        ok(withdraw(token, 30));
        ok(admin("withdraw-result", new JSONObject().put("phone", PHONE).put("status", 3).put("reason", "银行卡已冻结")));
        // The failure adds a ledger row of bizType 7, where a withdrawal's row is 2.
        assertEquals(7, lastRow().getInt("bizType"));
        WithdrawActivity w = open();
        // The 20 went out and the failed 30 came back: 105.60 minus 20 is 85.60.
        assertEquals("结算账户余额：¥85.60", text(w, R.id.tv_account_balance));
        RecyclerView list = w.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View failed = row(list, 0);
        assertEquals("提现失败", text(failed, R.id.tv_state_withdraw));
        // The failed row shows the balance just after its amount was taken: 105.60 minus 20 minus
        // 30 is 55.60.
        assertEquals("账户余额 55.60", text(failed, R.id.tv_balance_withdraw));
        assertEquals("提现成功", text(row(list, 1), R.id.tv_state_withdraw));
        // Tapping the successful record opens nothing, and only the failed one shows its reason,
        // so exactly one message dialog exists.
        click(row(list, 1).findViewById(R.id.itemView));
        click(failed.findViewById(R.id.itemView));
        assertEquals("银行卡已冻结", text(latestDialog().getWindow().getDecorView(), R.id.message));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.message) != null).count());
        type(w, R.id.et_money_withdraw, "10"); // a new withdrawal heads the reloaded list, in the failed one's row
        click(w, R.id.tv_withdraw);
        click(latestDialog().findViewById(R.id.tv_withdraw_dialog));
        await(w, WithdrawTipActivity.class);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        click(row(list, 0).findViewById(R.id.itemView));
        // The new withdrawal, still in progress, shows no reason dialog either, so the count stays
        // at 1.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.message) != null).count());

        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        click(w, R.id.tv_time_withdraw);
        pickMonth(w, last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        // The heading follows the picked month, shown counting from 1.
        assertEquals(last.get(Calendar.YEAR) + "年" + (last.get(Calendar.MONTH) + 1) + "月", text(w, R.id.tv_time_withdraw1));
        idleUntil(() -> w.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void refusesAmountsBelowTheMinimumOrAboveTheBalance() throws Exception {
        String token = withBalance();
        WithdrawActivity w = open();
        click(w, R.id.tv_withdraw);
        assertEquals("请输入提现金额", toast());
        type(w, R.id.et_money_withdraw, "9.99");
        click(w, R.id.tv_withdraw);
        // 9.99 is under the minimum of 10.
        assertEquals("提现金额不能小于10元", toast());
        type(w, R.id.et_money_withdraw, "105.61");
        // Typing more than the balance switches the hint line to the withdrawable balance.
        assertEquals("可提现账户余额：¥105.60", text(w, R.id.tv_surplus_limit_withdraw));
        click(w, R.id.tv_withdraw);
        assertEquals("可提现余额：105.60元", toast());
        // The server repeats both limits, and neither refused call changed the balance.
        assertEquals("提现金额不能小于10元", withdraw(token, 9.99).getString("msg"));
        assertEquals("可提现余额不足", withdraw(token, 105.61).getString("msg"));
        assertEquals(105.6, PayActivityTest.wallet(PHONE).getDouble("settableAmount"), 0.001);
    }

    @Test
    public void withoutAConfirmedCardLeadsToTheCardForm() throws Exception {
        // false leaves the card unconfirmed, so the screen prompts for the card form instead of
        // showing the card.
        String token = userAt(false, 0);
        PayActivityTest.earn(PHONE);
        WithdrawActivity w = start(WithdrawActivity.class);
        idleUntil(() -> latestDialog().findViewById(R.id.tv_think_again) != null);
        assertEquals(View.GONE, w.findViewById(R.id.ll_bank_withdraw).getVisibility());
        // The server refuses the withdrawal as well.
        assertEquals("请先完善银行卡信息", withdraw(token, 50).getString("msg"));
        click(latestDialog().findViewById(R.id.tv_think_again));
        next(w, BankActivity.class);
    }
}
