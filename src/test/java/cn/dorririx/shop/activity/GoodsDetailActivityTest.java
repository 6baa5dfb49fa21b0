/*
 * Tests the goods detail screen opened from the home page or from a purchasable goods item.
 * Helpers start it for a goods id, wait until the name view is filled, and search the buy sheet's
 * view tree for the SKU chip showing a value. The cases cover SKU and quantity choice in the buy
 * sheet, reuse of the screen through onNewIntent, and refusal of an incomplete SKU along with the
 * login a purchase needs. They also cover buying through the purchase note to the pay screen's
 * permission dialog, and adding a purchasable item to the purchase list or buying it at once.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;
import cn.dorririx.shop.bean.PurchaseGoodsVo;
import cn.dorririx.shop.fragment.BuyFragment;
import cn.dorririx.shop.widget.sku.view.SkuItemView;

public class GoodsDetailActivityTest extends AppTest {
    /**
     * Every case that needs a login uses this account.
     */
    private static final String PHONE = "13800000021";

    /**
     * Starts the detail as if from the home page and waits until it has loaded.
     */
    private static GoodsDetailActivity open(String goodsId) {
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent(App.getApp(), GoodsDetailActivity.class)
                .putExtra("source", GoodsDetailActivity.HOME_PAGE).putExtra("goodsId", goodsId));
        shown(detail);
        return detail;
    }

    /** Waits until the detail replaced the placeholder. */
    private static void shown(GoodsDetailActivity detail) {
        // The name view may not exist yet while a placeholder is shown, so both its presence and a
        // non-empty text are required.
        idleUntil(() -> detail.findViewById(R.id.tv_goods_name_detail) != null && !text(detail, R.id.tv_goods_name_detail).isEmpty());
    }

    /** The chip of the SKU picker showing value. */
    private static View chip(View root, String value) {
        // This is a depth-first search: a SkuItemView whose attribute value equals the text is the
        // match. Otherwise each child of a ViewGroup is searched in order, and the first hit wins.
        if (root instanceof SkuItemView && value.equals(((SkuItemView) root).getAttributeValue())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = chip(((ViewGroup) root).getChildAt(i), value);
            if (found != null) {
                return found;
            }
        }
        // A leaf view without a match, or a group with no matching descendant, yields null.
        return null;
    }

    @Test
    public void j08_showsTheGoodsAndChoosesSkuAndQuantity() {
        GoodsDetailActivity detail = open("2004");
        assertEquals("销售量 2310", text(detail, R.id.tv_sales_detail));
        assertEquals("45.00", text(detail, R.id.tv_price_detail));
        assertEquals("内蒙古草原食品", text(detail, R.id.tv_vendor_name));
        RecyclerView skus = detail.findViewById(R.id.recyclerView);
        assertEquals(3, skus.getAdapter().getItemCount()); // in stock only

        click(detail, R.id.tv_specification_num);
        Dialog buy = dialog(detail, BuyFragment.class);
        View sheet = buy.getWindow().getDecorView();
        // Three additions from the starting quantity of 1 give 4.
        click(buy.findViewById(R.id.btn_add));
        click(buy.findViewById(R.id.btn_add));
        click(buy.findViewById(R.id.btn_add));
        assertEquals("4", text(sheet, R.id.tv_num));
        // Changing the size alone keeps the quantity at 4.
        click(chip(sheet, "500g"));
        assertEquals("4", text(sheet, R.id.tv_num));
        click(chip(sheet, "五香"));
        assertEquals("85.00", text(sheet, R.id.tv_price_detail));
        assertEquals("1", text(sheet, R.id.tv_num)); // 4 is more than the 3 in stock
        assertFalse(chip(sheet, "250g").isEnabled()); // 五香 250g is sold out
    }

    @Test
    public void j08_aReusedScreenShowsTheNewGoodsSkusAlone() {
        GoodsDetailActivity detail = open("2004");
        // The same instance receives a new goods id, as when the screen is reused for another
        // goods.
        detail.onNewIntent(new Intent(App.getApp(), GoodsDetailActivity.class)
                .putExtra("source", GoodsDetailActivity.HOME_PAGE).putExtra("goodsId", "2001"));
        idleUntil(() -> detail.findViewById(R.id.tv_goods_name_detail) != null && text(detail, R.id.tv_goods_name_detail).startsWith("赣南"));
        // Only the two SKUs of goods 2001 remain, none of the three from 2004.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(detail, R.id.tv_specification_num);
        // The buy sheet is rebuilt for the new goods and shows its 29.90 price.
        assertEquals("29.90", text(dialog(detail, BuyFragment.class).getWindow().getDecorView(), R.id.tv_price_detail));
    }

    @Test
    public void incompleteSkuCannotBeBoughtAndBuyingNeedsALogin() {
        GoodsDetailActivity detail = open("2004");
        click(detail, R.id.tv_buy_detail);
        Dialog buy = dialog(detail, BuyFragment.class);
        View sheet = buy.getWindow().getDecorView();
        click(chip(sheet, "250g")); // deselects the preselected size
        click(buy.findViewById(R.id.tv_buy_attr));
        // With the size deselected, the sheet names the missing attribute.
        assertEquals("请选择 规格", toast());
        click(chip(sheet, "500g"));
        click(buy.findViewById(R.id.tv_buy_attr));
        // With a complete SKU but no logged-in user, buying leads to the login screen.
        next(detail, LoginActivity.class);
    }

    @Test
    public void j09_buyNowEndsAtThePurchasePermissionDialog() throws Exception {
        login(PHONE);
        GoodsDetailActivity detail = open("2001");
        click(detail, R.id.tv_buy_detail);
        Dialog buy = dialog(detail, BuyFragment.class);
        assertEquals("立即选购", text(buy.getWindow().getDecorView(), R.id.tv_buy_attr));
        click(buy.findViewById(R.id.tv_buy_attr));
        PurchaseNoteActivity note = next(detail, PurchaseNoteActivity.class);
        assertEquals("已选：1件", text(note, R.id.tv_num_vehicle));
        assertEquals("29.90", text(note, R.id.tv_total_amount));
        click(note, R.id.tv_go_shopping);
        Intent payIntent = shadowOf(note).peekNextStartedActivity();
        assertTrue(payIntent.getStringExtra("orderId").matches("S\\d{23}")); // no order on the server
        PayActivity pay = next(note, PayActivity.class);
        click(pay, R.id.tv_submit_pay);
        Dialog permission = latestDialog();
        assertTrue(permission.isShowing());
        // The close icon dismisses the permission dialog.
        click(permission.findViewById(R.id.iv_close));
        assertFalse(permission.isShowing());
    }

    @Test
    public void j12_addsAPurchasableGoodsToTheListOrBuysItAtOnce() throws Exception {
        String token = login(PHONE);
        PurchaseGoodsVo goods = purchasable(token, todo(PHONE, "200102", 2), 0);
        // The screen is opened with the item itself under "data" and PURCHASE_GOODS as the source,
        // so no goods id is passed.
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent(App.getApp(), GoodsDetailActivity.class)
                .putExtra("source", GoodsDetailActivity.PURCHASE_GOODS).putExtra("data", goods));
        shown(detail);
        assertEquals("36.50", text(detail, R.id.tv_price_detail));
        assertEquals("10斤装", text(detail, R.id.tv_specification_detail));

        click(detail, R.id.tv_add_detail);
        assertEquals("已加入采购单", toast());
        // The badge counts lines in the purchase list, not quantities: this one line has quantity
        // 2, shown as x2 in the cart.
        assertEquals("1", text(detail, R.id.tv_num_cart));
        click(detail, R.id.rl_purchase_order);
        CartActivity cart = next(detail, CartActivity.class);
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("x2", text(row(list, 0), R.id.tv_num_cart));

        click(detail, R.id.tv_buy_detail);
        PurchaseNoteActivity note = next(detail, PurchaseNoteActivity.class);
        ArrayList<PurchaseGoodsVo> items = note.getIntent().getParcelableArrayListExtra("data");
        assertEquals(goods.getOrderCode(), items.get(0).getOrderCode());
        // Buying at once passes the item as a parcelable list, and the total is its quantity times
        // its price: 2 × 36.50 = 73.00.
        assertEquals("73.00", text(note, R.id.tv_total_amount));
    }
}
