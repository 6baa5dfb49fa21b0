/*
 * Checks that an order created from another order links back to it. A parent to-do order is made,
 * and a second purchase is added against its code. That second order's detail screen opens the
 * original's screen, which shows the parent code and copies it.
 */
package cn.dorririx.shop.activity;

import static cn.dorririx.shop.activity.OrderActivityTest.PHONE;
import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;

public class OriginalOrderDetailActivityTest extends AppTest {

    @Test
    public void j29_showsTheParentOrderCode() throws Exception {
        String token = login(PHONE);
        String parent = todo(PHONE, "200102", 2);
        // Passing the parent's code as orderCode is what gives this purchase an original order to
        // link to.
        String id = admin("purchase-add", new JSONObject().put("phone", PHONE).put("skuId", "200102").put("buyNum", 2)
                .put("orderCode", parent)).getJSONObject("data").getString("id");
        OrderDetailActivity detail = OrderDetailActivityTest.detail(token, id);
        click(detail, R.id.tv_original_order);
        OriginalOrderDetailActivity original = next(detail, OriginalOrderDetailActivity.class);
        assertEquals(parent, text(original, R.id.tv_order_number));
        click(original, R.id.iv_copy);
        assertEquals("已复制", toast());
    }
}
