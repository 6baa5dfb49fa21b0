/*
 * Puts one purchase item in the cart: 3 of sku 200402, picked at goods index 2. The test opens
 * that item's related-order dialog from its link icon and checks the retail order shown there. It
 * then confirms, which closes the dialog.
 */
package cn.dorririx.shop.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.CartActivity;

public class RelatedOrderFragmentTest extends AppTest {

    @Test
    public void j14_showsTheRetailOrderOfAPurchaseItem() throws Exception {
        String phone = "13800000034";
        String token = login(phone);
        String code = pick(token, todo(phone, "200402", 3), 2).getOrderCode();
        CartActivity cart = start(CartActivity.class);
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        click(row(list, 0).findViewById(R.id.iv_link_cart));

        Dialog related = dialog(cart, RelatedOrderFragment.class);
        View v = related.getWindow().getDecorView();
        // The test waits for the name to appear before reading any field of the dialog.
        idleUntil(() -> !text(v, R.id.tv_name_relate).isEmpty());
        assertEquals(code, text(v, R.id.tv_order_number));
        assertEquals("手撕牛肉干 麻辣味", text(v, R.id.tv_name_relate));
        assertEquals("麻辣,500g", text(v, R.id.tv_size_relate));
        assertEquals("x3", text(v, R.id.tv_num_relate));
        // 255.00 for three units works out to 85.00 each.
        assertEquals("255.00", text(v, R.id.tv_price_relate));
        click(related.findViewById(R.id.tv_confirm_relate));
        assertEquals(false, related.isShowing());
    }
}
