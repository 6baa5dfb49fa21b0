/*
 * Exercises the feedback goods screen started with refundAmount 501-1000. It covers the category
 * strip, the bean-range strip with that range preselected, and the search box that is only read on
 * a reload. It also covers the sales and price sort arrows and the detail intent a row starts. It
 * relies on the category and goods counts the test server returns.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;

public class FeedbackGoodsActivityTest extends AppTest {

    /**
     * Returns the resource id that a sort arrow's drawable was created from, so the arrow's state
     * can be compared with the polygon mipmaps.
     */
    private static int arrow(FeedbackGoodsActivity goods, int id) {
        return shadowOf(((ImageView) goods.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void j32_filtersByCategoryAndReadsTheSearchOnReload() {
        FeedbackGoodsActivity goods = start(FeedbackGoodsActivity.class,
                new Intent(App.getApp(), FeedbackGoodsActivity.class).putExtra("refundAmount", "501-1000"));
        RecyclerView list = shown(goods, R.id.recyclerView);
        RecyclerView types = goods.findViewById(R.id.rcv_goods_type);
        RecyclerView beans = goods.findViewById(R.id.rcv_bean_back);
        // The full first page holds 20 goods, and the strip holds 6 categories including 全部.
        idleUntil(() -> list.getAdapter().getItemCount() == 20 && types.getAdapter().getItemCount() == 6);
        assertEquals("全部", text(row(types, 0), R.id.textView));
        assertEquals(View.VISIBLE, row(types, 0).findViewById(R.id.iv_bottom_tag).getVisibility());
        // Range index 2 is the one preselected for the 501-1000 extra; index 0 is the fixed 我能兑换的
        // entry.
        assertTrue(row(beans, 2).findViewById(R.id.textView).isSelected());
        assertEquals("我能兑换的", text(row(beans, 0), R.id.textView));

        click(row(types, 3).findViewById(R.id.textView)); // 休闲零食
        idleUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, row(types, 3).findViewById(R.id.iv_bottom_tag).getVisibility());
        assertEquals("手撕牛肉干 麻辣味", text(row(list, 0), R.id.tv_goods_name));

        // Typing alone does not reload the list; the text is only used once a later action reloads
        // it.
        type(goods, R.id.editText, "麻");
        click(row(beans, 2).findViewById(R.id.textView)); // the chosen range again: no reload
        settle();
        assertEquals(5, list.getAdapter().getItemCount());
        click(goods, R.id.ll_sale_sort); // reloads with the typed text; the sort is not sent
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(R.mipmap.icon_polygon_down, arrow(goods, R.id.iv_sale_sort));
        assertEquals("手撕牛肉干 麻辣味", text(row(list, 0), R.id.tv_goods_name));
        assertEquals("手工麻花 400g", text(row(list, 1), R.id.tv_goods_name));
        click(row(beans, 7).findViewById(R.id.textView)); // 5000以上: a reload, the range is not sent
        settle();
        assertTrue(row(beans, 7).findViewById(R.id.textView).isSelected());
        assertFalse(row(beans, 2).findViewById(R.id.textView).isSelected());
        assertEquals(2, list.getAdapter().getItemCount());

        // A second sales-sort click turns its arrow up. Choosing price sort then resets the sales
        // arrow to neutral and points the price arrow down.
        click(goods, R.id.ll_sale_sort);
        assertEquals(R.mipmap.icon_polygon_up, arrow(goods, R.id.iv_sale_sort));
        click(goods, R.id.ll_price_sort);
        assertEquals(R.mipmap.icon_polygon, arrow(goods, R.id.iv_sale_sort));
        assertEquals(R.mipmap.icon_polygon_down, arrow(goods, R.id.iv_price_sort));
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        click(row(list, 1).findViewById(R.id.itemView));
        Intent detail = shadowOf(goods).getNextStartedActivity();
        // A row opens the goods detail with FEEDBACK_AREA as the source and the row's goodsId.
        assertEquals(GoodsDetailActivity.FEEDBACK_AREA, detail.getIntExtra("source", 0));
        assertEquals("2015", detail.getStringExtra("goodsId"));
    }
}
