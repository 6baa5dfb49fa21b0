/*
 * Loads the home tab and checks its first page of 20 goods and its 5 category rows. It then pulls
 * up for the one remaining goods item and follows a category row and a goods row. Finally it
 * starts MainActivity again to see the first page drawn at once.
 */
package cn.dorririx.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.MainActivity;
import cn.dorririx.shop.base.BaseListFragment;

public class HomeFragmentTest extends AppTest {

    @Test
    public void j06_showsCategoriesAndGoodsPagesAndCachesThem() {
        MainActivity main = start(MainActivity.class);
        View home = fragment(main.getSupportFragmentManager(), HomeFragment.class).getView();
        RecyclerView types = home.findViewById(R.id.rcv_goods_type);
        RecyclerView goods = home.findViewById(R.id.recyclerView);
        idleUntil(() -> goods.getAdapter().getItemCount() == 20 && types.getAdapter().getItemCount() == 5);
        assertEquals("生鲜水果", text(row(types, 0), R.id.textView));
        assertEquals("更多", text(row(types, 4), R.id.textView));
        assertEquals("赣南脐橙 新鲜当季", text(row(goods, 0), R.id.tv_goods_name));

        // Pulling up loads the second (last) page: 21 goods are on shelf.
        ((BaseListFragment<?>) fragment(main.getSupportFragmentManager(), HomeFragment.class)).onLoadmore(null);
        idleUntil(() -> goods.getAdapter().getItemCount() == 21);

        click(row(types, 1).findViewById(R.id.itemView));
        assertEquals("102", shadowOf(main).getNextStartedActivity().getStringExtra("categoryId"));
        click(row(goods, 0).findViewById(R.id.itemView));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("2001", detail.getStringExtra("goodsId"));
        // Source 1 marks a detail opened from a home-tab row.
        assertEquals(1, detail.getIntExtra("source", 0));

        // The next launch draws the cached first page at once.
        MainActivity again = start(MainActivity.class);
        RecyclerView cached = fragment(again.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.recyclerView);
        // This is asserted without any wait, so the 20 rows must already be there when the second
        // activity starts.
        assertEquals(20, cached.getAdapter().getItemCount());
    }
}
