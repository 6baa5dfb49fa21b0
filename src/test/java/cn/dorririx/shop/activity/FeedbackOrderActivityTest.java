/*
 * Tests the feedback order list. Orders are created through an admin retail-add call for a buyer
 * phone, SKU and status, and each tab pages those orders by status under the search box's
 * goods-name filter. Helpers open a tab and wait for rows or its empty view, read the empty text,
 * and click a row's action to read and dismiss its dialog. The cases check that another buyer's
 * order is hidden, the per-row actions, copying and opening the detail, and filtering by tab and
 * by trimmed search text.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;

import org.json.JSONObject;
import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.bean.FeedbackOrderBean;

public class FeedbackOrderActivityTest extends AppTest {
    private static final String PHONE = "13800000035";

    /** A retail order of skuId bought by phone, in the status; its code. */
    private static String bought(String phone, String skuId, int status) throws Exception {
        return admin("retail-add", new JSONObject().put("buyerPhone", phone).put("skuId", skuId).put("orderStatus", status))
                .getJSONObject("data").getString("orderCode");
    }

    /** The list of the tab's page, once it shows rows or its empty view. */
    private static RecyclerView page(FeedbackOrderActivity orders, int tab) {
        clickTab(orders, tab);
        RecyclerView list = tabPage(orders, tab).findViewById(R.id.recyclerView);
        // A page is ready once it either hides its list for the empty view or shows at least one
        // row; settle then lets pending work finish.
        idleUntil(() -> list.getVisibility() != View.VISIBLE || list.getAdapter().getItemCount() > 0);
        settle();
        return list;
    }

    /**
     * Answers "rows" when the list is visible, and otherwise the text of the empty layout.
     */
    private static String empty(FeedbackOrderActivity orders, int tab) {
        return page(orders, tab).getVisibility() == View.VISIBLE ? "rows"
                : text(tabPage(orders, tab), R.id.emptyLayout);
    }

    /** Clicks the row's view and answers the text of the dialog it opens. */
    private static String ask(View row, int id) {
        click(row.findViewById(id));
        Dialog d = latestDialog();
        String message = text(d.getWindow().getDecorView(), R.id.message);
        // The dialog is dismissed so it does not stay over the screen for the next click.
        d.dismiss();
        return message;
    }

    @Test
    public void j35_listsMyRetailOrdersAndActsOnThem() throws Exception {
        login("13800000036");
        // Another buyer logs in and orders first, giving an order the list must leave out, so tab
        // 0 shows exactly the three orders below.
        bought("13800000036", "200301", 1); // someone else's
        login(PHONE);
        String waiting = bought(PHONE, "200401", 1);
        bought(PHONE, "200101", 2);
        bought(PHONE, "201501", 3);
        FeedbackOrderActivity orders = start(FeedbackOrderActivity.class);
        assertEquals("回馈订单", text(orders, R.id.tv_title_bar));
        SlidingTabLayout tabs = orders.findViewById(R.id.tabLayout);
        assertEquals(6, tabs.getTabCount()); // the 7th title has no page
        assertEquals("已完成", tabs.getTitleView(5).getText().toString());

        RecyclerView list = page(orders, 0);
        // Rows come newest first: the status-3 order on top and the status-1 order last.
        assertEquals(3, list.getAdapter().getItemCount());
        View done = row(list, 0);
        assertEquals("手工麻花 400g", text(done, R.id.tv_name_order));
        assertEquals("已完成", text(done, R.id.tv_state_order));
        View shipping = row(list, 2);
        assertEquals(waiting, text(shipping, R.id.tv_order_number));
        assertEquals("待发货", text(shipping, R.id.tv_state_order));
        assertEquals("45.00", text(shipping, R.id.tv_goods_price));
        // The same button acts by status: for the status-1 row it urges shipping, and for the
        // status-2 row it asks to confirm receipt.
        assertEquals("已为您催促商家发货，请耐心等待", ask(shipping, R.id.tv_received_order));
        assertEquals("是否要确认收货？", ask(row(list, 1), R.id.tv_received_order));
        // On a completed row the barter button offers deletion.
        assertEquals("是否要删除该订单？", ask(done, R.id.tv_barter_order));
        click(shipping.findViewById(R.id.iv_copy));
        assertEquals(waiting, copied());
        click(shipping.findViewById(R.id.itemView));
        FeedbackOrderDetailActivity detail = next(orders, FeedbackOrderDetailActivity.class);
        assertEquals(waiting, ((FeedbackOrderBean) detail.getIntent().getSerializableExtra("data")).getOrderCode());

        RecyclerView toShip = page(orders, 2); // 待发货: the status-1 order alone
        assertEquals(1, toShip.getAdapter().getItemCount());
        assertEquals(waiting, text(row(toShip, 0), R.id.tv_order_number));
        assertEquals("已完成", text(row(page(orders, 5), 0), R.id.tv_state_order));
        // No order falls in tab 1, so its empty view text is shown.
        assertEquals("您还没有订单", empty(orders, 1));
    }

    @Test
    public void j35_aRowThatHeldAnUnknownStatusShowsTheNextOrdersStatus() throws Exception {
        login(PHONE);
        bought(PHONE, "200401", 8);
        FeedbackOrderActivity orders = start(FeedbackOrderActivity.class);
        RecyclerView all = page(orders, 0);
        bought(PHONE, "200401", 1);
        type(orders, R.id.editText, "牛肉"); // the reload puts the newer order in the first row
        idleUntil(() -> all.getAdapter().getItemCount() == 2);
        // The row first bound to the status-8 order must still show its state view after it is
        // rebound to the status-1 order.
        assertEquals(View.VISIBLE, row(all, 0).findViewById(R.id.tv_state_order).getVisibility());
    }

    @Test
    public void tabsSendTheirStatusAndTheSearchBoxTheGoodsName() throws Exception {
        login(PHONE);
        bought(PHONE, "200401", 1);
        bought(PHONE, "200101", 1);
        bought(PHONE, "200501", 5);
        FeedbackOrderActivity orders = start(FeedbackOrderActivity.class);
        assertEquals(2, page(orders, 2).getAdapter().getItemCount());
        assertEquals("您还没有订单", empty(orders, 5)); // 售后中 is not 已完成

        // The spaces around the term are trimmed before the goods name is sent.
        type(orders, R.id.editText, " 牛肉 ");
        RecyclerView all = page(orders, 0);
        idleUntil(() -> all.getAdapter().getItemCount() == 1);
        assertEquals("手撕牛肉干 麻辣味", text(row(all, 0), R.id.tv_name_order));
        // The search also narrows the status tabs, so only one of the two status-1 orders matches.
        assertEquals(1, page(orders, 2).getAdapter().getItemCount());
        assertEquals("您还没有订单", empty(orders, 4));
    }
}
