/*
 * Checks the feedback gold screen, which lists sample entries by month. It opens on the current
 * month with fixed totals and ten rows. After a month is set on the year and month wheels and
 * confirmed, the heading changes and the list still has ten rows. find walks the whole view tree
 * because the wheels and the confirm button are located by type and text, not by id.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;

public class RefundDetailsActivityTest extends AppTest {

    /** The views under root that are of the type, in layout order, into found. */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // Walks depth-first with each parent before its children, so results come in layout order
        // and the first NumberPicker found is the year wheel. The instanceof test in the loop
        // condition ends the loop at once on leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            find(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    @Test
    public void j34_showsSampleFeedbackGoldByMonth() {
        RefundDetailsActivity gold = start(RefundDetailsActivity.class);
        Calendar now = Calendar.getInstance();
        assertEquals("回馈金", text(gold, R.id.tv_title_bar));
        // Calendar.MONTH counts from 0, so March is 2 and is shown as 3月.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(gold, R.id.tv_time_account));
        assertEquals("支出¥120  收入¥521", text(gold, R.id.tv_statistics_account));
        assertEquals(10, ((RecyclerView) gold.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        click(gold, R.id.tv_time_account);
        View content = gold.findViewById(android.R.id.content);
        List<NumberPicker> wheels = find(content, NumberPicker.class, new ArrayList<>());
        // The lowest year offered is 2024, so the picker cannot go back before it.
        assertEquals(2, wheels.size()); // year and month
        assertEquals(2024, wheels.get(0).getMinValue());
        wheels.get(0).setValue(2024);
        wheels.get(1).setValue(1);
        // The confirm button is found by its text, and the loop stops at the first match so only
        // one click fires.
        for (TextView t : find(content, TextView.class, new ArrayList<>())) {
            if ("确定".contentEquals(t.getText())) {
                click(t);
                break;
            }
        }
        assertEquals("2024年1月", text(gold, R.id.tv_time_account));
        assertEquals(10, ((RecyclerView) gold.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
