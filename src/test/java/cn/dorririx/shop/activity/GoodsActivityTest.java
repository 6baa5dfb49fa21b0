/*
 * Tests the goods search screen. Typed text is trimmed and searched within the chosen category, a
 * category without matches shows the empty view, and a row starts the detail with its goods id. A
 * second case types before the category request answers and checks that the strip still fills.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;

public class GoodsActivityTest extends AppTest {

    @Test
    public void j07_searchesByTrimmedNameWithinACategory() {
        GoodsActivity goods = start(GoodsActivity.class, new Intent(App.getApp(), GoodsActivity.class)
                .putExtra("categoryId", "").putExtra("isShowSoftInput", true));
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        RecyclerView types = goods.findViewById(R.id.rcv_goods_type);
        idleUntil(() -> list.getAdapter().getItemCount() == 20 && types.getAdapter().getItemCount() == 6);
        assertEquals("全部", text(row(types, 0), R.id.textView));

        // The spaces are trimmed, so three tea goods match.
        type(goods, R.id.editText, " 茶 ");
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("西湖龙井 明前茶 250g", text(row(list, 0), R.id.tv_goods_name));

        click(row(types, 2).findViewById(R.id.textView)); // 粮油调味 holds no tea
        idleUntil(() -> goods.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        type(goods, R.id.editText, "米");
        // Both the count and the list's visibility are awaited, since the empty view shown before
        // had hidden the list.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getVisibility() == View.VISIBLE);
        assertEquals("五常稻花香大米 10kg", text(row(list, 0), R.id.tv_goods_name));
        assertEquals("东北黄小米 2.5kg", text(row(list, 1), R.id.tv_goods_name));

        click(row(list, 0).findViewById(R.id.itemView));
        // The first rice row carries goods id 2002.
        assertEquals("2002", shadowOf(goods).getNextStartedActivity().getStringExtra("goodsId"));
    }

    @Test
    public void j07_typingBeforeTheCategoriesArriveKeepsTheirStrip() {
        ActivityController<GoodsActivity> screen = Robolectric.buildActivity(GoodsActivity.class).create();
        type(screen.get(), R.id.editText, "茶"); // the category list has not answered yet
        screen.start().resume().visible();
        RecyclerView types = screen.get().findViewById(R.id.rcv_goods_type);
        // The typed search must not leave the strip empty once its six categories arrive.
        idleUntil(() -> types.getAdapter().getItemCount() == 6);
    }
}
