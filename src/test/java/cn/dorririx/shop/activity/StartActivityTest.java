/*
 * Tests the launch screen. With the agreement flag reset to 0, the agreement dialog shows.
 * Accepting it closes the dialog and stores 1, and after half a second the screen moves on to
 * MainActivity and finishes. A second launch opens no new dialog and also moves on after the
 * delay.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.util.PreferencesUtil;

public class StartActivityTest extends AppTest {

    @Test
    public void j01_acceptsTheAgreementOnceThenSkipsIt() {
        PreferencesUtil.getInstance().setIntValueAndCommit("isReadAgreement", 0);
        StartActivity start = start(StartActivity.class);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // Characters 80 to 86 of the dialog text must be the privacy agreement's title.
        assertEquals("《隐私协议》", text(dialog.getWindow().getDecorView(), R.id.tv_content_agreement).substring(80, 86));

        click(dialog.findViewById(R.id.tv_ok_agreement));
        assertFalse(dialog.isShowing());
        assertEquals(1, PreferencesUtil.getInstance().getIntValue("isReadAgreement", 0));
        // Advances the main looper by 500 ms so the delayed switch to MainActivity runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        next(start, MainActivity.class);
        assertTrue(start.isFinishing());

        StartActivity again = start(StartActivity.class);
        // latestDialog still returns the first dialog, which shows that the second launch opened
        // none.
        assertSame(dialog, latestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        next(again, MainActivity.class);
    }
}
