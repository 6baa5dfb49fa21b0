/*
 * Checks the Wait tab's empty state for a new user. It then adds two to-do orders and checks the
 * title count and the fields of the older order's row.
 */
package cn.dorririx.shop.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.MainActivity;

public class WaitFragmentTest extends AppTest {

    @Test
    public void j10_listsTheOrdersWaitingForAPurchase() throws Exception {
        String phone = "13800000031";
        login(phone);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_tab_1_main);
        View wait = fragment(main.getSupportFragmentManager(), WaitFragment.class).getView();
        idleUntil(() -> wait.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        assertEquals("暂无待办", text(wait, R.id.emptyLayout));

        String first = todo(phone, "200101", 2);
        todo(phone, "200301", 1);
        // Leaving for tab 5 and coming back makes the tab load again, which picks up the two new
        // orders.
        click(main, R.id.ll_tab_5_main);
        click(main, R.id.ll_tab_1_main);
        RecyclerView list = wait.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("待办区(2)", text(wait, R.id.tv_title_wait));
        // Row 1 holds the order created first, so newer orders are listed above older ones.
        View row = row(list, 1);
        assertEquals(first, text(row, R.id.tv_order_wait));
        assertEquals("赣南脐橙 新鲜当季", text(row, R.id.tv_goods_name));
        assertEquals("5斤装", text(row, R.id.tv_specification_wait));
        assertEquals("x2", text(row, R.id.tv_goods_num));
        assertEquals("59.80", text(row, R.id.tv_price_wait));
        assertEquals("立即选购", text(row, R.id.tv_purchase_wait));
    }
}
