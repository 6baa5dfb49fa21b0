/*
 * Tests confirming an order for feedback goods. buy opens the goods detail as if from a feedback
 * card, taps buy, raises the quantity in the BuyFragment sheet and taps its buy button, then
 * returns the order screen once its address request has settled. One test checks the order shown
 * with a default address and that submitting creates no order. The other shows that submitting
 * without an address is refused until one is picked from the address manager.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;
import cn.dorririx.shop.fragment.BuyFragment;
import cn.dorririx.shop.util.UserUtil;

public class SubmitOrderActivityTest extends AppTest {
    /**
     * Both tests log in with this phone, so they share one server user.
     */
    private static final String PHONE = "13800000031";

    /** From a feedback goods card: detail, 立即购买, the sheet's 立即购买. */
    private static SubmitOrderActivity buy(String goodsId) {
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent(App.getApp(), GoodsDetailActivity.class)
                .putExtra("source", GoodsDetailActivity.FEEDBACK_AREA).putExtra("goodsId", goodsId));
        // The null check covers a layout that is not inflated yet, and the empty check covers a
        // name that has not loaded yet.
        idleUntil(() -> detail.findViewById(R.id.tv_goods_name_detail) != null && !text(detail, R.id.tv_goods_name_detail).isEmpty());
        assertEquals("立即购买", text(detail, R.id.tv_buy_detail));
        click(detail, R.id.tv_buy_detail);
        Dialog sheet = dialog(detail, BuyFragment.class);
        assertEquals("立即购买", text(sheet.getWindow().getDecorView(), R.id.tv_buy_attr));
        click(sheet.findViewById(R.id.btn_add)); // the sheet's quantity is not carried over
        click(sheet.findViewById(R.id.tv_buy_attr));
        SubmitOrderActivity order = next(detail, SubmitOrderActivity.class);
        idleUntil(() -> !latestDialog().isShowing()); // the loading dialog of the address call
        return order;
    }

    @Test
    public void j33_confirmsAFeedbackGoodsUpToTheAddressCheck() throws Exception {
        String token = login(PHONE);
        // A default address, so the order screen fills it in without a pick.
        address(token, "李四", "浙江省/杭州市/西湖区", "文三路1号", true);
        SubmitOrderActivity order = buy("2004");
        assertEquals("确认订单", text(order, R.id.tv_title_bar));
        assertEquals("手撕牛肉干 麻辣味", text(order, R.id.tv_name_submit_order));
        assertEquals("浙江省杭州市西湖区文三路1号", text(order, R.id.tv_address_submit_order));
        assertEquals("1", text(order, R.id.tv_num));
        // One unit at 45.00 gives a total of 45.00.
        assertEquals("45.00", text(order, R.id.tv_goods_price));
        assertEquals("45.00", text(order, R.id.tv_total_amount));

        // Cleared so that a null toast below means the submit click raised none.
        ShadowToast.reset();
        click(order, R.id.tv_submit_order); // the check passes and the click ends there
        settle();
        assertNull(toast());
        assertNull(shadowOf(order).getNextStartedActivity());
        assertFalse(order.isFinishing());
        // The server lists no retail order for the user, so no order was created.
        assertEquals(0, api("order/retail/page", new JSONObject().put("userId", UserUtil.getUserId(App.getApp())).put("pageNum", 1)
                .put("pageSize", 20), token).getJSONObject("data").getInt("total"));
    }

    @Test
    public void submitNeedsAnAddress() throws Exception {
        String token = login(PHONE);
        SubmitOrderActivity order = buy("2001");
        // With no address, the screen shows its edit-address row.
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_edit_address).getVisibility());
        click(order, R.id.tv_submit_order);
        assertEquals("请选择收件地址", toast());

        // A non-default address, which appears on the order only once it is picked from the list.
        address(token, "王五", "上海市/上海市/徐汇区", "漕溪路2号", false);
        click(order, R.id.rl_edit_address);
        AddressManagerActivity picker = next(order, AddressManagerActivity.class);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        click(row(list, 0).findViewById(R.id.itemView));
        // Tapping a row closes the picker and fills the order screen with that address.
        assertTrue(picker.isFinishing());
        assertEquals("上海市上海市徐汇区漕溪路2号", text(order, R.id.tv_address_submit_order));
        ShadowToast.reset();
        click(order, R.id.tv_submit_order);
        assertNull(toast());
    }
}
