/*
 * Covers paying a home-delivery batch from the pay screen, once through UnionPay and once with the
 * balance plus payment PIN, and checks the screen's outcome and the server's batch and wallet. The
 * shared helpers build the fixture in order: batch checks a to-do order out into a batch,
 * payPassword sets the PIN and earn puts proceeds into the balance. Then pay opens the screen and
 * picks a pay type, and pin types on the keypad dialog. wallet and batchNow read server state
 * through admin calls, and other test classes reuse these helpers with the same PHONE.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.unionpay.UPPayAssistEx;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;
import cn.dorririx.shop.bean.PayResultBean;
import cn.dorririx.shop.util.StringUtil;

public class PayActivityTest extends AppTest {
    static final String PHONE = "13800000017";
    /**
     * Key ids indexed by digit, so KEYS[7] is the key for 7.
     */
    private static final int[] KEYS = {R.id.input_bu_num0, R.id.input_bu_num1, R.id.input_bu_num2, R.id.input_bu_num3,
            R.id.input_bu_num4, R.id.input_bu_num5, R.id.input_bu_num6, R.id.input_bu_num7, R.id.input_bu_num8, R.id.input_bu_num9};

    /** A home-delivery batch of skuId x num checked out by phone, confirmed and with an address: {cartCode, payAmount}. */
    static JSONObject batch(String phone, String token, String skuId, int num) throws Exception {
        realConfirm(phone);
        // The to-do order made here is the one bought; its code ties the batch's single item to
        // it.
        JSONObject item = new JSONObject().put("orderCode", todo(phone, skuId, num)).put("skuId", skuId).put("buyNum", "1");
        // saleType 2 with an addressId is the shipped checkout. The returned data carries
        // cartCode, which the pay screen gets as orderId, and payAmount.
        return api("shop/cart/purchase-now", new JSONObject().put("saleType", 2).put("itemDtoList", new JSONArray().put(item))
                .put("addressId", address(token, "李四", "浙江省/杭州市/西湖区", "文三路1号", true)), token).getJSONObject("data");
    }

    /** Sets phone's payment PIN through the SMS code, as the settings screen does. */
    static void payPassword(String phone, String token, String pin) throws Exception {
        // The code is requested with optionType 3 and read back with the same type, so both steps
        // must agree on it.
        api("user/sms-code", new JSONObject().put("phone", phone).put("optionType", 3), null);
        // The PIN goes to the server only as its MD5 hash, as the screen sends it.
        api("user/real/balance-pwd-set", new JSONObject().put("phone", phone).put("code", smsCode(phone, 3))
                .put("balancePwd", StringUtil.md5(pin)), token);
    }

    /** A customer buys 2 x 52.80 of phone's consigned goods: 105.60 proceeds in the balance. */
    static void earn(String phone) throws Exception {
        String id = admin("purchase-add", new JSONObject().put("phone", phone).put("skuId", "200102").put("buyNum", 2))
                .getJSONObject("data").getString("id");
        admin("purchase-sale", new JSONObject().put("phone", phone).put("id", id).put("num", 2));
    }

    static JSONObject wallet(String phone) throws Exception {
        return admin("wallet", new JSONObject().put("phone", phone)).getJSONObject("data");
    }

    static JSONObject batchNow(JSONObject batch) throws Exception {
        // Re-reads the batch by its cartCode, so assertions see the server's state at that moment
        // rather than the checkout answer.
        return admin("batch", new JSONObject().put("cartCode", batch.getString("cartCode"))).getJSONObject("data");
    }

    /** The pay screen as checkout opens it, with its pay types shown; row picks one (0 balance, 1 UnionPay). */
    static PayActivity pay(JSONObject batch, int row) throws Exception {
        PayActivity pay = start(PayActivity.class, new Intent(App.getApp(), PayActivity.class).putExtra("orderId", batch.getString("cartCode"))
                .putExtra("money", batch.getString("payAmount")).putExtra("source", GoodsDetailActivity.PURCHASE_GOODS));
        RecyclerView types = pay.findViewById(R.id.recyclerView);
        // The pay types load asynchronously; until both rows are there, row() could miss the one
        // wanted.
        idleUntil(() -> types.getAdapter().getItemCount() == 2);
        // Row 0 must read as the balance type and row 1 as UnionPay, so a reordered list fails
        // here instead of paying the wrong way.
        assertEquals(row == 0 ? "余额支付" : "云闪付", text(row(types, row), R.id.tv_name_pay));
        click(row(types, row).findViewById(R.id.itemView));
        return pay;
    }

    /** Types the PIN on the open keypad and taps pay. */
    static void pin(Dialog keypad, String digits) {
        for (char d : digits.toCharArray()) {
            // Maps the digit character to its key: '4' - '0' is 4, so KEYS[4]. A non-digit would
            // index outside the array.
            click(keypad.findViewById(KEYS[d - '0']));
        }
        // Pay is tapped after every call, so pin(keypad, "24681") submits just five digits.
        click(keypad.findViewById(R.id.tv_pay));
    }

    @Test
    public void j17_paysABatchWithUnionPay() throws Exception {
        String token = login(PHONE);
        JSONObject batch = batch(PHONE, token, "200101", 2);
        PayActivity pay = pay(batch, 1);
        assertEquals("订单编号-" + batch.getString("cartCode"), text(pay, R.id.tv_order_number_pay));
        // The UnionPay library is set to report success for the next payment.
        UPPayAssistEx.setNextResult("success");
        click(pay, R.id.tv_submit_pay);
        // The result screen is only recorded as started, not run, so the payment notice can be
        // posted before it polls.
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        JSONObject sent = batchNow(batch);
        // Status 1 is the batch after the UnionPay payment was sent but before its notice.
        assertEquals(1, sent.getInt("orderStatus"));
        // Posts the UnionPay payment notice for the batch's paySn through the admin endpoint; only
        // after it does the batch read as paid.
        admin("unionpay-notify", new JSONObject().put("paySn", sent.getString("paySn")));

        PayResultActivity result = PayResultActivityTest.verdict(shadowOf(pay).getNextStartedActivity(), "支付成功");
        // Two units at 19.90 give the shown 39.80.
        assertEquals("39.80", text(result, R.id.tv_money_result));
        JSONObject paid = batchNow(batch);
        assertEquals(3, paid.getInt("orderStatus"));
        assertEquals("云闪付", paid.getJSONArray("orders").getJSONObject(0).getString("paySign"));
        // Paying by UnionPay touches no balance, so settableAmount stays 0.
        assertEquals(0, wallet(PHONE).getDouble("settableAmount"), 0.001);
    }

    @Test
    public void unionPayLeavesTheBatchUnpaidWithoutItsNotice() throws Exception {
        String token = login(PHONE);
        JSONObject batch = batch(PHONE, token, "200101", 1);
        PayActivity pay = pay(batch, 1);
        click(pay, R.id.tv_submit_pay);
        // With no result set, UnionPay reports a cancel: the cancel toast shows and no result
        // screen starts.
        idleUntil(() -> "取消支付".equals(toast()));
        assertNull(shadowOf(pay).peekNextStartedActivity());

        UPPayAssistEx.setNextResult("success"); // reported paid, but no payment notice came
        Thread.sleep(1000); // past the button's debounce
        click(pay, R.id.tv_submit_pay);
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The client heard success but the server never got the notice, so polling ends in the
        // failure verdict and the batch stays at status 1.
        PayResultActivityTest.verdict(shadowOf(pay).getNextStartedActivity(), "支付失败");
        assertEquals(1, batchNow(batch).getInt("orderStatus"));
    }

    @Test
    public void j18_paysWithTheBalanceAndThePaymentPassword() throws Exception {
        String token = login(PHONE);
        payPassword(PHONE, token, "246810");
        earn(PHONE);
        JSONObject batch = batch(PHONE, token, "200101", 2);
        PayActivity pay = pay(batch, 0);
        click(pay, R.id.tv_submit_pay);
        Dialog keypad = latestDialog();
        // Five digits are refused on the client with the six-digit prompt. The digits stay typed,
        // so adding 0 makes 246810.
        pin(keypad, "24681");
        assertEquals("请输入6位支付密码", toast());
        pin(keypad, "0");
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The result intent already carries a PayResultBean marked successful, before any server
        // polling.
        assertTrue(((PayResultBean) result.getSerializableExtra("data")).isPaySuccess());

        assertEquals(3, batchNow(batch).getJSONArray("orders").getJSONObject(0).getInt("orderStatus"));
        JSONObject wallet = wallet(PHONE);
        // The balance was 105.60 from earn; paying 2 x 19.90 = 39.80 leaves 65.80.
        assertEquals(65.80, wallet.getDouble("settableAmount"), 0.001);
        // The ledger row at index 1 is this payment: bizType 6, minus 39.80, related to the
        // batch's cartCode.
        JSONObject row = wallet.getJSONArray("ledger").getJSONObject(1);
        assertEquals(6, row.getInt("bizType"));
        assertEquals("-39.80", row.getString("amount"));
        assertEquals(batch.getString("cartCode"), row.getString("relatedNo"));
    }

    @Test
    public void balancePaymentRefusesAWrongPasswordAndTooLittleBalance() throws Exception {
        String token = login(PHONE);
        payPassword(PHONE, token, "246810");
        JSONObject batch = batch(PHONE, token, "200101", 1);
        PayActivity pay = pay(batch, 0);
        click(pay, R.id.tv_submit_pay);
        Dialog keypad = latestDialog();
        pin(keypad, "135790");
        // A wrong PIN is refused by the server, and the keypad stays open for another try.
        idleUntil(() -> "支付密码错误".equals(toast()));
        assertTrue(keypad.isShowing());

        // input_bu_add is pressed once per typed digit before the correct PIN is typed again.
        for (int i = 0; i < 6; i++) {
            click(keypad.findViewById(R.id.input_bu_add));
        }
        pin(keypad, "246810");
        // earn was not called here, so the balance is 0 and the right PIN meets the
        // insufficient-balance refusal. No result screen starts and the batch stays unpaid.
        idleUntil(() -> "账户余额不足".equals(toast()));
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertEquals(1, batchNow(batch).getInt("orderStatus"));
        assertEquals(0, wallet(PHONE).getDouble("settableAmount"), 0.001);
    }
}
