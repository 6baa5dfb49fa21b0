/*
 * Checks the main screen's tab guard and double-back exit. While logged out, three of the tabs
 * open the login screen and the pager stays on page 0. Once logged in, tab 3 selects pager page 4
 * and tab 5 returns to page 0 without starting anything.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.time.Duration;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;

public class MainActivityTest extends AppTest {

    @Test
    public void j03_tabsNeedALoginAndBackTwiceLeaves() throws Exception {
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewPager);
        for (int tab : new int[]{R.id.ll_tab_1_main, R.id.ll_tab_3_main, R.id.ll_tab_4_main}) {
            click(main, tab);
            next(main, LoginActivity.class);
            assertEquals(0, pager.getCurrentItem());
        }

        login("13800000001");
        click(main, R.id.ll_tab_3_main);
        // The tab views do not map to pager pages in order: tab 3 shows page 4 after login.
        assertEquals(4, pager.getCurrentItem());
        click(main, R.id.ll_tab_5_main);
        assertEquals(0, pager.getCurrentItem());
        assertNull(shadowOf(main).getNextStartedActivity());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", toast());
        assertFalse(main.isFinishing());
        // After idling 3.1 seconds the next back press again counts as a first press and does not
        // finish, so the exit window is shorter than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        // A second press right after the first, inside the window, finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
