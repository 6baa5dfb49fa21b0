/*
 * Tests the payment result screen, which polls the server for a batch's payment state and shows
 * the verdict. verdict starts the screen with the choreographer paused and steps the main looper
 * forward in fixed slices until the wanted text appears. PayActivityTest uses it on the intents
 * its pay screen starts. j19 opens the screen for an unpaid balance batch, pays it by API while
 * the screen polls, then checks the shown rows and the jump to the order list.
 */
package cn.dorririx.shop.activity;

import static cn.dorririx.shop.activity.PayActivityTest.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;
import cn.dorririx.shop.bean.PayResultBean;
import cn.dorririx.shop.util.StringUtil;

public class PayResultActivityTest extends AppTest {

    /**
     * Opens the result screen and lets it poll until it shows the verdict. Its dots animation
     * restarts without end, so frames run only as the clock is moved on; 300 steps of 200 ms pass
     * the polling's 30 s limit.
     */
    static PayResultActivity verdict(Intent intent, String verdict) throws Exception {
        // Pausing must come before start, or the endless animation's frames would run along with
        // the looper.
        ShadowChoreographer.setPaused(true);
        return verdict(start(PayResultActivity.class, intent), verdict);
    }

    static PayResultActivity verdict(PayResultActivity result, String verdict) throws Exception {
        // Stops as soon as the text matches; 300 x 200 ms is 60 s of clock time, past the 30 s
        // polling limit.
        for (int i = 0; i < 300 && !verdict.equals(text(result, R.id.tv_result)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The short real sleep lets work off the main looper progress between clock steps.
            Thread.sleep(20);
        }
        assertEquals(verdict, text(result, R.id.tv_result));
        return result;
    }

    @Test
    public void j19_confirmsThePaymentByPolling() throws Exception {
        String token = login(PHONE);
        PayActivityTest.payPassword(PHONE, token, "246810");
        PayActivityTest.earn(PHONE);
        String cart = PayActivityTest.batch(PHONE, token, "200101", 1).getString("cartCode");
        ShadowChoreographer.setPaused(true);
        PayResultActivity result = start(PayResultActivity.class, new Intent(App.getApp(), PayResultActivity.class)
                .putExtra("data", new PayResultBean(true, "19.90", GoodsDetailActivity.PURCHASE_GOODS, cart)));
        settle(); // the first poll finds the batch still unpaid
        // The PIN check comes before the balance payment, as the pay screen calls them. The batch
        // becomes paid only now, after the screen's first poll.
        api("user/real/balance-pwd-check", new JSONObject().put("balancePwd", StringUtil.md5("246810")), token);
        api("pay/order-pay", new JSONObject().put("cartCode", cart).put("paySign", "balance"), token);

        verdict(result, "支付成功");
        assertEquals("支付结果", text(result, R.id.tv_title_bar));
        assertEquals("感谢您的购买", text(result, R.id.tv_tip_result));
        ViewGroup rows = result.findViewById(R.id.itemView);
        // Four rows: row 0 holds the order code and row 2 the pay type.
        assertEquals(4, rows.getChildCount());
        assertEquals("订单编号", text(rows.getChildAt(0), R.id.tv_key_result));
        assertEquals(cart, text(rows.getChildAt(0), R.id.tv_value_result));
        assertEquals("余额支付", text(rows.getChildAt(2), R.id.tv_value_result));

        click(result, R.id.tv_check_order);
        // Check order opens the order list on its first tab and closes the result screen.
        assertEquals(0, next(result, OrderActivity.class).getIntent().getIntExtra("currentItem", -1));
        assertTrue(result.isFinishing());
    }
}
