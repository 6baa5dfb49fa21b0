/*
 * Creates one to-do order for 2 of sku 200101 and opens its pick dialog from the Wait tab. It
 * checks that adding with nothing ticked only shows a toast. It then ticks the first goods and
 * adds it, and checks that the dialog closes and that the order row now shows the picked goods and
 * offers a re-pick.
 */
package cn.dorririx.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.MainActivity;

public class SignPurchaseFragmentTest extends AppTest {

    @Test
    public void j11_picksGoodsForAToDoOrderOntoThePurchaseList() throws Exception {
        String phone = "13800000032";
        login(phone);
        todo(phone, "200101", 2);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_tab_1_main);
        RecyclerView orders = fragment(main.getSupportFragmentManager(), WaitFragment.class).getView().findViewById(R.id.recyclerView);
        idleUntil(() -> orders.getAdapter().getItemCount() == 1);
        click(row(orders, 0).findViewById(R.id.tv_purchase_wait));

        Dialog pick = dialog(main, SignPurchaseFragment.class);
        RecyclerView goods = pick.findViewById(R.id.recyclerView);
        idleUntil(() -> goods.getAdapter().getItemCount() == 20);
        click(pick.findViewById(R.id.tv_add_detail));
        // Nothing is ticked yet, so the add button only shows a toast.
        assertEquals("未选择商品", toast());
        View first = row(goods, 0); // the ordered goods comes first
        assertEquals("赣南脐橙 新鲜当季", text(first, R.id.tv_goods_name));
        assertEquals("19.90", text(first, R.id.tv_goods_price));
        click(first.findViewById(R.id.iv_check));
        click(pick.findViewById(R.id.tv_add_detail));
        assertFalse(pick.isShowing());

        View order = row(orders, 0);
        assertEquals("重新选择", text(order, R.id.tv_purchase_wait));
        assertEquals("赣南脐橙 新鲜当季", text(order.findViewById(R.id.goodsItems), R.id.tv_name_submit_order));
        // The quantity comes from the to-do order, which asked for 2; the pick dialog itself only
        // sets a tick.
        assertEquals("x2", text(order.findViewById(R.id.goodsItems), R.id.tv_num_note));
    }
}
