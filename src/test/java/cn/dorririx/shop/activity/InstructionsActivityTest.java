/*
 * Walks the three-step video instructions screen. It checks that back on the first page stays put,
 * that forward stops at the last page, and that the step list marks the current step while earlier
 * steps keep their icon shown.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;

public class InstructionsActivityTest extends AppTest {

    @Test
    public void j45_walksTheThreeVideoSteps() {
        InstructionsActivity steps = start(InstructionsActivity.class);
        ViewPager pager = steps.findViewById(R.id.viewPager);
        ViewGroup list = steps.findViewById(R.id.recyclerView);
        assertEquals("第一步  渝快办注册实名+确认", text(pager.getChildAt(0), R.id.tv_step_name));
        // Back on page 0 has no earlier page, so the pager stays at 0.
        click(steps, R.id.tv_last_real);
        assertEquals(0, pager.getCurrentItem());
        // Three forward taps from page 0 would reach index 3 if nothing stopped them; the pager
        // ends at 2, so the last tap does not move past the final page.
        for (int i = 0; i < 3; i++) {
            click(steps, R.id.tv_commit_real);
        }
        assertEquals(2, pager.getCurrentItem());
        assertEquals("第三步  个人所得税APP", text(pager.getChildAt(2), R.id.tv_step_name));
        // Only the step at the current index is selected; step 0 is already passed and keeps its
        // icon visible.
        assertTrue(list.getChildAt(2).findViewById(R.id.tv_step).isSelected());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_step).getVisibility());
        click(steps, R.id.tv_last_real);
        assertEquals(1, pager.getCurrentItem());
    }
}
