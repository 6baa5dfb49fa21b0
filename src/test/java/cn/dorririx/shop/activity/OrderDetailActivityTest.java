/*
 * Tests the purchase detail screen with orders seeded through OrderActivityTest's helpers for the
 * same phone. The detail helper opens the screen the way a list row does, passing the server's
 * order as a MySalesBean, and waits until the detail section is shown. The tests cover buyer rows
 * and revenue after a sale, extending a sale, the goods-change screen, and the server's refusal of
 * actions on orders in the wrong status.
 */
package cn.dorririx.shop.activity;

import static cn.dorririx.shop.activity.OrderActivityTest.PHONE;
import static cn.dorririx.shop.activity.OrderActivityTest.info;
import static cn.dorririx.shop.activity.OrderActivityTest.open;
import static cn.dorririx.shop.activity.OrderActivityTest.order;
import static cn.dorririx.shop.activity.OrderActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;
import cn.dorririx.shop.bean.MySalesBean;

public class OrderDetailActivityTest extends AppTest {

    /** The detail as a list row opens it, once the server's detail is shown. */
    static OrderDetailActivity detail(String token, String id) throws Exception {
        // The server's info JSON is mapped onto the list row type, so the screen starts with the
        // same extra a tapped row would pass.
        MySalesBean row = new Gson().fromJson(info(token, id).toString(), MySalesBean.class);
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent(App.getApp(), OrderDetailActivity.class).putExtra("data", row));
        // The order info section becomes visible only once the screen's own detail call has
        // returned.
        idleUntil(() -> detail.findViewById(R.id.ll_order_info).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void j22_showsTheOrderWithItsBuyers() throws Exception {
        String token = login(PHONE);
        String id = order(PHONE, 1, 6);
        // The admin sale sells 1 of the order's 2 items to a named buyer, which gives the partly
        // sold state and the 1/2 count below.
        admin("purchase-sale", new JSONObject().put("phone", PHONE).put("id", id).put("num", 1).put("userName", "王小明"));
        OrderActivity list = open(R.id.rl_order_3);
        click(row(tab(list, 2, 1), 0).findViewById(R.id.itemView));
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        idleUntil(() -> detail.findViewById(R.id.ll_order_info).getVisibility() == View.VISIBLE);
        assertEquals("采购详情", text(detail, R.id.tv_title_bar));
        assertEquals("部分售出", text(detail, R.id.tv_state_order));
        assertEquals("已售出1/2", text(detail, R.id.tv_num_order));
        assertEquals("你的1件商品还未售出，赶紧邀请朋友来买", text(detail, R.id.tv_order_state_tip));
        // Only the buyer's first character is shown; the rest of the name is masked.
        assertEquals("王******", text(detail, R.id.tv_name_item));
        assertEquals("52.80元", text(detail, R.id.tv_earn_item));
        assertEquals("已支付", text(detail, R.id.tv_state_item));
        assertEquals("余额支付", text(detail, R.id.tv_pay_type));
        idleUntil(() -> "29天".equals(text(detail, R.id.tv_days_order)));
        // The same 52.80 shown as this buyer's earning must be credited to the seller's wallet
        // revenue.
        assertEquals(52.80, PayActivityTest.wallet(PHONE).getDouble("revenue"), 0.001);
    }

    @Test
    public void j24_extendsTheSale() throws Exception {
        String token = login(PHONE);
        String id = order(PHONE, 1, 6);
        // The sale end is read before extending, so the new end can be checked as exactly 30 days
        // later.
        long end = info(token, id).getLong("expectedSaleTime");
        OrderDetailActivity detail = detail(token, id);
        click(detail, R.id.tv_delayed_sales);
        assertTrue(text(latestDialog().getWindow().getDecorView(), R.id.tv_content_postpone).startsWith("注意啦！您的订单销售倒计时开始啦，截止日期是"));
        click(latestDialog().findViewById(R.id.tv_postpone_sale));
        idleUntil(() -> "已延期".equals(toast()));
        idleUntil(() -> "延期销售".equals(text(detail, R.id.tv_state_order)));
        // The old end lay just under 30 days ahead; adding 30 days puts it just under 60, so the
        // tip shows 59 whole days.
        assertTrue(text(detail, R.id.tv_order_state_tip).startsWith("距离发货时间还有 59")); // the days of the new end
        JSONObject now = info(token, id);
        assertEquals(9, now.getInt("orderStatus"));
        assertEquals(end + 30 * 86400000L, now.getLong("expectedSaleTime"));
    }

    @Test
    public void j26_opensTheGoodsChangeScreenWithItsEmptyList() throws Exception {
        String token = login(PHONE);
        OrderDetailActivity detail = detail(token, order(PHONE, 1, 6));
        click(detail, R.id.tv_delayed_sales);
        click(latestDialog().findViewById(R.id.tv_change_goods));
        SignPurchaseActivity change = next(detail, SignPurchaseActivity.class);
        assertEquals("签约采购", text(change, R.id.tv_title_bar));
        assertEquals(View.GONE, change.findViewById(R.id.ll_bottom_bar).getVisibility());
        assertEquals(View.VISIBLE, change.findViewById(R.id.emptyLayout).getVisibility());
    }

    @Test
    public void actionsRefuseAnOrderInTheWrongStatus() throws Exception {
        String token = login(PHONE);
        String waiting = order(PHONE, 1, 3);
        String stopped = order(PHONE, 1, 11);
        OrderDetailActivity detail = detail(token, waiting);
        // The order is listed through the API after the screen has loaded it, so the screen still
        // offers an action the server now refuses.
        api("order/purchase/stocked", new JSONObject().put("id", waiting), token); // listed meanwhile
        click(detail, R.id.tv_send_to_me);
        click(latestDialog().findViewById(R.id.positiveButton));
        idleUntil(() -> "当前订单状态不可铺货".equals(toast()));

        // The order stopped at status 11 must be refused for delay, stop and an admin sale, each
        // with its own message.
        assertEquals("当前订单状态不可延期", api("order/purchase/delay-sold", new JSONObject().put("id", stopped), token).getString("msg"));
        assertEquals("当前订单状态不可停止销售", api("order/purchase/stop-sold", new JSONObject().put("id", stopped), token).getString("msg"));
        assertEquals("当前订单不在销售中", admin("purchase-sale", new JSONObject().put("phone", PHONE).put("id", stopped)).getString("msg"));
        // Another user's token gets a not-found answer for this order instead of a status refusal.
        assertEquals("订单不存在", api("order/purchase/stop-sold", new JSONObject().put("id", stopped), login("13800000022")).getString("msg"));
        // None of the refused calls may have changed the stopped order's status.
        assertEquals(11, info(token, stopped).getInt("orderStatus"));
    }
}
