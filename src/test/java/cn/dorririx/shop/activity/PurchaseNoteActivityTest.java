/*
 * Tests the batch screen that turns ticked purchase-list items into a checkout. note opens it as
 * the purchase list does and waits for its loading dialog to close. checkOut taps pay, reads the
 * started pay intent, fetches the server's batch for its cartCode and checks that the amount
 * handed over matches. The tests cover a shipped checkout and the refusals for a missing
 * agreement, address or real-name check. They also cover a retry when the first user-info load got
 * no answer, and an address picked from the list through pickAddress.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;
import cn.dorririx.shop.bean.PurchaseGoodsVo;

public class PurchaseNoteActivityTest extends AppTest {
    private static final String PHONE = "13800000041";

    /** The batch screen for the ticked items, as the purchase list opens it, once its data came. */
    static PurchaseNoteActivity note(PurchaseGoodsVo... ticked) {
        PurchaseNoteActivity note = start(PurchaseNoteActivity.class, new Intent(App.getApp(), PurchaseNoteActivity.class)
                .putExtra("source", GoodsDetailActivity.PURCHASE_GOODS)
                .putParcelableArrayListExtra("data", new ArrayList<>(Arrays.asList(ticked))));
        // The loading dialog closes when the screen's data arrives; settle then lets the rest of
        // the main looper's work run.
        idleUntil(() -> !latestDialog().isShowing());
        settle();
        return note;
    }

    /** Taps "去支付" and answers the batch the server made for it. */
    static JSONObject checkOut(PurchaseNoteActivity note) throws Exception {
        click(note, R.id.tv_go_shopping);
        // The pay screen is recorded as started, not run; its intent holds orderId and money.
        idleUntil(() -> shadowOf(note).peekNextStartedActivity() != null);
        Intent pay = shadowOf(note).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        JSONObject batch = admin("batch", new JSONObject().put("cartCode", pay.getStringExtra("orderId"))).getJSONObject("data");
        // The money handed to the pay screen must equal the server's payAmount for the batch.
        assertEquals(batch.getString("payAmount"), pay.getStringExtra("money"));
        return batch;
    }

    @Test
    public void j15_createsTheBatchOfTheTickedItems() throws Exception {
        String token = login(PHONE);
        realConfirm(PHONE);
        String home = address(token, "李四", "浙江省/杭州市/西湖区", "文三路1号", true);
        PurchaseGoodsVo orange = pick(token, todo(PHONE, "200101", 2), 0);
        PurchaseGoodsVo oil = pick(token, todo(PHONE, "200301", 1), 0);
        PurchaseGoodsVo tea = pick(token, todo(PHONE, "200501", 1), 0);
        // Only two of the three to-do orders are ticked, so tea stays on the purchase list.
        PurchaseNoteActivity note = note(orange, oil);
        // The oranges are 2 x 19.90 = 39.80 of the 138.80, so the oil makes up 99.00.
        assertEquals("138.80", text(note, R.id.tv_total_amount));
        // The second tab picks shipping and shows the default address.
        click(note, R.id.ll_tab2_note);
        assertEquals("浙江省杭州市西湖区文三路1号", text(note, R.id.tv_address_submit_order));

        JSONObject batch = checkOut(note);
        assertEquals(2, batch.getInt("saleType"));
        assertEquals(home, batch.getString("addressId"));
        assertEquals("138.80", batch.getString("payAmount"));
        JSONArray orders = batch.getJSONArray("orders");
        assertEquals(2, orders.length());
        assertEquals(orange.getOrderCode(), orders.getJSONObject(0).getString("orderCode"));
        assertEquals(2, orders.getJSONObject(0).getInt("buyNum"));
        assertEquals("19.90", orders.getJSONObject(0).getString("goodsAmount"));
        assertEquals(oil.getOrderCode(), orders.getJSONObject(1).getString("orderCode"));

        CartActivity cart = start(CartActivity.class); // the bought items left the purchase list
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(tea.getOrderCode(), text(row(list, 0), R.id.tv_order_number));
    }

    @Test
    public void checkoutNeedsASignatureAnAddressAndARealName() throws Exception {
        String token = login(PHONE);
        PurchaseGoodsVo orange = pick(token, todo(PHONE, "200101", 1), 0);
        PurchaseNoteActivity consigned = note(orange);
        // The default tab is the consigned one, so the first refusal asks for the agreement.
        click(consigned, R.id.tv_go_shopping);
        assertEquals("请签署采购协议", toast());
        // A fresh screen is opened for each case, so no earlier tab choice carries over.
        PurchaseNoteActivity shipped = note(orange);
        click(shipped, R.id.ll_tab2_note);
        click(shipped, R.id.tv_go_shopping);
        assertEquals("请选择收货地址", toast());

        String home = address(token, "李四", "浙江省/杭州市/西湖区", "文三路1号", true);
        PurchaseNoteActivity again = note(orange);
        click(again, R.id.ll_tab2_note);
        click(again, R.id.tv_go_shopping);
        // With an address but no real-name check, a dialog asks for it, and its button opens the
        // accreditation screen.
        Dialog real = latestDialog();
        assertEquals("请先实名认证", text(real.getWindow().getDecorView(), R.id.tv_title_dialog));
        click(real.findViewById(R.id.tv_go_real));
        assertEquals(AccreditActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        JSONObject item = new JSONObject().put("orderCode", orange.getOrderCode()).put("skuId", orange.getSkuId()).put("buyNum", "1");
        JSONObject body = new JSONObject().put("saleType", 2).put("addressId", home).put("itemDtoList", new JSONArray().put(item));
        // The server also refuses this checkout when it is sent directly.
        assertEquals("请先完成实名认证", api("shop/cart/purchase-now", body, token).getString("msg"));
    }

    @Test
    public void checkoutAsksForTheUserInfoAgainWhenItFailedToLoad() throws Exception {
        String token = login(PHONE);
        realConfirm(PHONE);
        String home = address(token, "李四", "浙江省/杭州市/西湖区", "文三路1号", true);
        // Only create runs at first, so the requests it starts can be cancelled before any answer
        // comes.
        ActivityController<PurchaseNoteActivity> opening = Robolectric.buildActivity(PurchaseNoteActivity.class, new Intent(App.getApp(), PurchaseNoteActivity.class)
                .putExtra("source", GoodsDetailActivity.PURCHASE_GOODS)
                .putParcelableArrayListExtra("data", new ArrayList<>(Arrays.asList(pick(token, todo(PHONE, "200101", 1), 0))))).create();
        OkGo.getInstance().cancelTag("PurchaseNoteActivity"); // the screen's first requests get no answer
        // The rest of the lifecycle then runs with no user info and no default address loaded.
        PurchaseNoteActivity note = opening.start().postCreate(null).resume().visible().get();
        Dialog loading = latestDialog();
        click(note, R.id.ll_tab2_note);
        // The address is picked by hand because the default never loaded; the list holds one row.
        pickAddress(note, R.id.rl_edit_address, 1, 0);
        // This first tap makes the screen load the user info again, which the loading dialog
        // closing marks.
        click(note, R.id.tv_go_shopping);
        idleUntil(() -> !loading.isShowing());
        Thread.sleep(1000); // past the button's debounce
        // checkOut taps pay again, which now goes through with the picked address.
        assertEquals(home, checkOut(note).getString("addressId"));
    }

    @Test
    public void j59_usesTheAddressPickedForTheBatch() throws Exception {
        String token = login(PHONE);
        realConfirm(PHONE);
        address(token, "李四", "浙江省/杭州市/西湖区", "文三路1号", true);
        // The second address is not the default, so the screen starts with the first.
        String office = address(token, "王五", "上海市/上海市/徐汇区", "漕溪路2号", false);
        PurchaseNoteActivity note = note(pick(token, todo(PHONE, "200101", 1), 0));
        click(note, R.id.ll_tab2_note);
        // The picker closes once a row is tapped; row 1 of the two is the second address.
        assertTrue(pickAddress(note, R.id.ll_address_order, 2, 1).isFinishing());
        assertEquals("上海市上海市徐汇区漕溪路2号", text(note, R.id.tv_address_submit_order));
        assertEquals(office, checkOut(note).getString("addressId"));
    }

    /** Opens the address list from the screen and picks the row at index once count rows are there. */
    private static AddressManagerActivity pickAddress(PurchaseNoteActivity note, int opener, int count, int index) {
        // opener is the view id that opens the list. The click only records the picker as started,
        // next opens it, and the tap goes to the row's itemView.
        click(note, opener);
        AddressManagerActivity picker = next(note, AddressManagerActivity.class);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == count);
        click(row(list, index).findViewById(R.id.itemView));
        return picker;
    }
}
