/*
 * Tests the settings screen for a freshly logged-in user. open logs in and waits until the name
 * appears, since the account loads asynchronously. One test checks how unset states read. Another
 * picks a new avatar through the system picker and checks that it is uploaded byte for byte and
 * then shown. The last logs out, follows the app back through MainActivity to the login screen,
 * and checks that the old token stops working on the server.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;
import cn.dorririx.shop.util.UserUtil;

/**
 * Native graphics so the avatar bitmap is really encoded and its pixels can be read back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest extends AppTest {

    private static SettingActivity open(String phone) throws Exception {
        login(phone);
        SettingActivity setting = start(SettingActivity.class);
        idleUntil(() -> !text(setting, R.id.tv_name_setting).isEmpty());
        return setting;
    }

    @Test
    public void j62_showsAccountStates() throws Exception {
        SettingActivity setting = open("13900000062");
        assertEquals("用户0062", text(setting, R.id.tv_name_setting));
        assertEquals("139****0062", text(setting, R.id.tv_phone_setting));
        TextView pwd = setting.findViewById(R.id.tv_pay_password_setting);
        // An unset pay password leaves the text empty and shows its state only as the hint.
        assertEquals("", pwd.getText().toString());
        assertEquals("未设置", pwd.getHint().toString());
        assertEquals("未授权", text(setting, R.id.tv_real_name_setting));
        assertEquals("未认证", text(setting, R.id.tv_bank_setting));
        assertEquals("未认证", text(setting, R.id.tv_license_setting));
        assertEquals("", text(setting, R.id.tv_area_setting));
    }

    @Test
    public void j63_changesTheAvatar() throws Exception {
        SettingActivity setting = open("13900000063");
        click(setting, R.id.ll_edit_avatar);
        click(latestDialog().findViewById(R.id.positiveButton));
        // The confirm button starts a picker for a result, and the test answers it below in place
        // of a gallery.
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File file = new File(setting.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A solid red 40 by 30 image, so the pixel at 20, 20 checked below is red only if this
            // image reached the view.
            Bitmap face = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            face.eraseColor(Color.RED);
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idleUntil(() -> "头像修改成功".equals(toast()));

        String avatar = api("user/info", new JSONObject(), UserUtil.getToken(App.getApp())).getJSONObject("data").getString("avatar");
        assertTrue(avatar, avatar.startsWith("https://cdn.example/wholesale_images/"));
        // The file stored behind the returned URL must equal the PNG written above, byte for byte.
        assertArrayEquals(Files.readAllBytes(file.toPath()), new URL(avatar).openStream().readAllBytes());
        ImageView view = setting.findViewById(R.id.iv_avatar_setting);
        idleUntil(() -> view.getDrawable() instanceof RoundedDrawable
                && ((RoundedDrawable) view.getDrawable()).getSourceBitmap().getPixel(20, 20) == Color.RED);
    }

    @Test
    public void j65_logsOut() throws Exception {
        // MainActivity must already exist so that the intent started by logout can be delivered to
        // it through newIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity setting = open("13900000065");
        String token = UserUtil.getToken(App.getApp());
        click(setting, R.id.tv_logout);
        assertEquals("确定要退出登录吗？", text(latestDialog().getWindow().getDecorView(), R.id.message));
        click(latestDialog().findViewById(R.id.positiveButton));
        // The token is cleared locally as soon as logout is confirmed.
        assertEquals("", UserUtil.getToken(App.getApp()));
        Intent home = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        main.newIntent(home);
        next(main.get(), LoginActivity.class);
        // Retried until user/info answers 401 with the old token. A failing call is wrapped in
        // AssertionError so that it fails the test.
        idleUntil(() -> {
            try {
                return api("user/info", new JSONObject(), token).getInt("code") == 401;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
