/*
 * Drives the cart tab of MainActivity with two purchase-list items: 2 of sku 200101 (the orange)
 * and 1 of sku 200301 (the oil), each picked at goods index 0. It then checks the empty-selection
 * toast, ticking by row and by the all box, the total and count on the checkout button, deletion
 * in management mode, and what checkout passes on. Ticks survive switching modes, so each step
 * depends on the ones before it.
 */
package cn.dorririx.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.MainActivity;
import cn.dorririx.shop.bean.PurchaseGoodsVo;

public class CartFragmentTest extends AppTest {

    /** The row of the purchase list holding the order's goods. */
    static View rowOf(RecyclerView list, String orderCode) {
        // Rows are found by order number, not by position, because the test does not fix the order
        // of the two items; the AssertionError fails the test when no row has the code.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (orderCode.equals(text(row, R.id.tv_order_number))) {
                return row;
            }
        }
        throw new AssertionError(orderCode + " is not on the list");
    }

    @Test
    public void j13_ticksTotalsAndDeletesItems() throws Exception {
        String phone = "13800000033";
        String token = login(phone);
        PurchaseGoodsVo orange = pick(token, todo(phone, "200101", 2), 0);
        PurchaseGoodsVo oil = pick(token, todo(phone, "200301", 1), 0);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_tab_4_main);
        View cart = fragment(main.getSupportFragmentManager(), CartFragment.class).getView();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the row lookups below wait until both items are
        // present.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        click(cart.findViewById(R.id.tv_go_buy));
        assertEquals("您未勾选任何商品哦！", toast());
        click(rowOf(list, orange.getOrderCode()).findViewById(R.id.iv_check));
        click(rowOf(list, oil.getOrderCode()).findViewById(R.id.iv_check));
        assertTrue(cart.findViewById(R.id.tv_all_check).isSelected()); // both ticked one by one
        // The all box is already selected, so this click unticks both items and the button drops
        // its count.
        click(cart.findViewById(R.id.tv_all_check));
        assertEquals("去结算", text(cart, R.id.tv_go_buy));
        click(rowOf(list, orange.getOrderCode()).findViewById(R.id.iv_check));
        // Only the orange is ticked now: 2 × 19.90 = 39.80.
        assertEquals("¥39.80", text(cart, R.id.tv_total_amount));
        assertEquals("去结算(1)", text(cart, R.id.tv_go_buy));

        click(cart.findViewById(R.id.tv_management_cart));
        assertEquals("退出管理", text(cart, R.id.tv_management_cart));
        // The orange tick from before management mode is still on, so two items are now ticked,
        // which the dialog's count of 2 bears out.
        click(rowOf(list, oil.getOrderCode()).findViewById(R.id.iv_check));
        click(cart.findViewById(R.id.tv_delete_cart));
        Dialog ask = latestDialog();
        assertEquals("是否将这2个商品删除？", text(ask.getWindow().getDecorView(), R.id.message));
        click(ask.findViewById(R.id.negativeButton)); // 我再想想
        // This unticks the orange so that only the oil is deleted.
        click(rowOf(list, orange.getOrderCode()).findViewById(R.id.iv_check));
        click(cart.findViewById(R.id.tv_delete_cart));
        click(latestDialog().findViewById(R.id.positiveButton)); // 删除 the oil
        assertEquals(1, list.getAdapter().getItemCount());

        click(cart.findViewById(R.id.tv_management_cart));
        // The remaining item is ticked again after leaving management mode, so checkout has
        // exactly one entry to pass.
        click(rowOf(list, orange.getOrderCode()).findViewById(R.id.iv_check));
        click(cart.findViewById(R.id.tv_go_buy));
        Intent note = shadowOf(main).getNextStartedActivity();
        ArrayList<PurchaseGoodsVo> items = note.getParcelableArrayListExtra("data");
        assertEquals(1, items.size());
        assertEquals(orange.getOrderCode(), items.get(0).getOrderCode());
    }
}
