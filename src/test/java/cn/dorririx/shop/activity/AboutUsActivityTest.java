/*
 * Covers the about screen. The first test opens it from settings as a logged-in user, checks the
 * local version, waits for hotline and ICP texts from the server, then checks that tapping the
 * hotline starts a dial intent and that the version check reports no update. The second test calls
 * UpdateManager directly on a fresh screen and checks that the update dialog shows a newer version
 * and that its close button dismisses it.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.util.UpdateManager;

public class AboutUsActivityTest extends AppTest {

    @Test
    public void j67_showsVersionHotlineAndIcp() throws Exception {
        login("13900000067");
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.ll_about_us_setting);
        AboutUsActivity about = next(setting, AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_title_bar));
        assertEquals("V1.0.0", text(about, R.id.tv_version_name));
        // Waits on the hotline text because it arrives only after the server replies, while the
        // version name is set from the app itself.
        idleUntil(() -> text(about, R.id.tv_phone_about).equals("官方客服热线：400-860-1234"));
        assertEquals("ICP备案号：浙ICP备2023018765号-1", text(about, R.id.tv_number_about));

        click(about, R.id.tv_phone_about);
        Intent dial = shadowOf(about).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; nothing is called.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-860-1234", dial.getDataString());
        click(about, R.id.tv_update_version);
        assertEquals("您当前使用的已是最新版本", toast());
    }

    @Test
    public void j69_updateDialogOpensWhenCalled() throws Exception {
        AboutUsActivity about = start(AboutUsActivity.class);
        // Runs without logging in; the dialog's version comes from the server and differs from the
        // V1.0.0 shown by the app.
        UpdateManager.getNewVersion(about);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("V1.0.2", text(dialog.getWindow().getDecorView(), R.id.tv_version_name));
        click(dialog.findViewById(R.id.iv_close_update));
        assertFalse(dialog.isShowing());
    }
}
