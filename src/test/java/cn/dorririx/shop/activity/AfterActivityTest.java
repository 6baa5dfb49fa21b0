/*
 * Checks that a shipped order offers after sales. An order is made and then shipped through the
 * back office, the detail screen shows it awaiting receipt, and the after-sales screen it opens
 * shows the purchase code from the server together with the goods' name and quantity.
 */
package cn.dorririx.shop.activity;

import static cn.dorririx.shop.activity.OrderActivityTest.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;

public class AfterActivityTest extends AppTest {

    @Test
    public void j30_opensAfterSalesForAReceivedOrder() throws Exception {
        String token = login(PHONE);
        String id = OrderActivityTest.order(PHONE, 2, 3);
        // Shipping through the back office is what moves the order to awaiting receipt.
        admin("purchase-ship", new JSONObject().put("phone", PHONE).put("id", id));
        OrderDetailActivity detail = OrderDetailActivityTest.detail(token, id);
        assertEquals("待收货", text(detail, R.id.tv_state_order));
        // On this state the address button shows the after-sales label and opens the after-sales
        // screen.
        assertEquals("申请售后", text(detail, R.id.tv_change_address));
        click(detail, R.id.tv_change_address);

        AfterActivity after = next(detail, AfterActivity.class);
        assertFalse(after.isFinishing());
        assertEquals("售后", text(after, R.id.tv_title_bar));
        assertEquals(OrderActivityTest.info(token, id).getString("purchaseCode"), text(after, R.id.tv_order_number));
        assertEquals("赣南脐橙 新鲜当季", text(after, R.id.tv_name_order));
        assertEquals("x2", text(after, R.id.tv_num_order));
    }
}
