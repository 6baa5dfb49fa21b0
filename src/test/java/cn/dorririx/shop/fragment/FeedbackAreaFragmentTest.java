/*
 * Starts MainActivity and then sends it a second intent asking for page 3, which is the feedback
 * area whose tab is hidden. The test checks that the area's categories, goods, amount ranges and
 * sample zones load, and that each one starts the expected screen with the expected extras.
 */
package cn.dorririx.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.FeedbackGoodsActivity;
import cn.dorririx.shop.activity.FeedbackOrderDetailActivity;
import cn.dorririx.shop.activity.GoodsDetailActivity;
import cn.dorririx.shop.activity.MainActivity;
import cn.dorririx.shop.activity.RefundDetailsActivity;
import cn.dorririx.shop.base.App;

public class FeedbackAreaFragmentTest extends AppTest {

    @Test
    public void j31_pageIndex3OpensTheHiddenFeedbackArea() {
        // setup() takes the activity all the way to resumed, so the pageIndex extra arrives
        // through newIntent on a running activity rather than through the launch intent.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        c.newIntent(new Intent(App.getApp(), MainActivity.class).putExtra("pageIndex", 3));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // Tab 2 stays hidden even while its page is the current one.
        assertEquals(View.GONE, main.findViewById(R.id.ll_tab_2_main).getVisibility());

        View area = fragment(main.getSupportFragmentManager(), FeedbackAreaFragment.class).getView();
        RecyclerView types = area.findViewById(R.id.rcv_goods_type);
        // the goods list sits beside the empty view (the zone cards hold lists of the same id)
        RecyclerView goods = (RecyclerView) ((ViewGroup) area.findViewById(R.id.emptyLayout).getParent()).getChildAt(0);
        RecyclerView beans = area.findViewById(R.id.rcv_bean_back);
        // The test waits for five category rows and a full first page of 20 goods, because both
        // lists arrive asynchronously.
        idleUntil(() -> types.getAdapter().getItemCount() == 5 && goods.getAdapter().getItemCount() == 20);
        assertEquals("生鲜水果", text(row(types, 0), R.id.textView)); // shown-on-home categories, then 更多
        assertEquals("更多", text(row(types, 4), R.id.textView));
        assertEquals("赣南脐橙 新鲜当季", text(row(goods, 0), R.id.tv_goods_name));
        // There are seven amount-range rows; row 1 is the 501-1000 range that is clicked below.
        assertEquals(7, beans.getAdapter().getItemCount());
        assertEquals("爆品专区", text(row(area.findViewById(R.id.rcv_goods_zone), 0), R.id.tv_zone_name)); // fixed sample zones

        click(row(types, 1).findViewById(R.id.itemView));
        assertEquals("102", shadowOf(main).getNextStartedActivity().getStringExtra("categoryId"));
        click(row(beans, 1).findViewById(R.id.textView));
        assertEquals("501-1000", shadowOf(main).getNextStartedActivity().getStringExtra("refundAmount"));
        click(area.findViewById(R.id.tv_can_exchange));
        Intent exchange = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackGoodsActivity.class.getName(), exchange.getComponent().getClassName());
        // The exchange button reuses the refundAmount extra, carrying a label in place of a range.
        assertEquals("我能兑换的", exchange.getStringExtra("refundAmount"));
        click(area.findViewById(R.id.iv_refund_details));
        next(main, RefundDetailsActivity.class);
        click(area.findViewById(R.id.tv_back_order));
        next(main, FeedbackOrderDetailActivity.class);
        click(row(goods, 0).findViewById(R.id.itemView));
        Intent detail = shadowOf(main).getNextStartedActivity();
        // A goods row here sends the feedback-area source, whereas a home-tab row sends 1.
        assertEquals(GoodsDetailActivity.FEEDBACK_AREA, detail.getIntExtra("source", 0));
        assertEquals("2001", detail.getStringExtra("goodsId"));
    }
}
