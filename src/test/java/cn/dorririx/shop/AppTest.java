package cn.dorririx.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.dorririx.shop.base.App;
import cn.dorririx.shop.bean.User;
import cn.dorririx.shop.util.CartUtil;
import cn.dorririx.shop.util.PreferencesUtil;
import cn.dorririx.shop.util.UserUtil;

/**
 * Runs the app in Robolectric against the stand-in server: each test starts from the seed state,
 * with the privacy agreement accepted and nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String API = "https://api.shop.example/prod-api/app/v1/";

    @Before
    public void resetApp() throws Exception {
        admin("reset", new JSONObject());
        Field util = PreferencesUtil.class.getDeclaredField("mUtil");
        util.setAccessible(true);
        util.set(null, null);
        CartUtil.getCartMap().clear();
        PreferencesUtil.getInstance().setIntValueAndCommit("isReadAgreement", 1);
        App.init();
    }

    /** Runs the main looper until the condition holds; network callbacks arrive on it. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending network calls and their callbacks finish. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(App.getApp(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Opens the activity the screen asked for last, the way the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A back-office call on the stand-in server. */
    protected static JSONObject admin(String path, JSONObject body) throws Exception {
        return post("https://api.shop.example/admin/" + path, body.toString(), null);
    }

    /** A direct app call on the stand-in server, to check what it now holds. */
    protected static JSONObject api(String path, Object body, String token) throws Exception {
        return post(API + path, body.toString(), token);
    }

    private static JSONObject post(String url, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return new JSONObject(bytes.toString("UTF-8"));
        }
    }

    /** The SMS code the stand-in gateway sent last to phone for the purpose. */
    protected static String smsCode(String phone, int optionType) throws Exception {
        return admin("sms-code", new JSONObject().put("phone", phone).put("optionType", optionType)).getString("data");
    }

    /** Logs phone in on the server and stores the login as the app does; returns the token. */
    protected static String login(String phone) throws Exception {
        api("user/sms-code", new JSONObject().put("phone", phone).put("optionType", 1), null);
        JSONObject data = api("user/app-login", new JSONObject().put("phone", phone)
                .put("code", smsCode(phone, 1)), null).getJSONObject("data");
        User user = new com.google.gson.Gson().fromJson(data.toString(), User.class);
        UserUtil.saveUserData(App.getApp(), user);
        return user.getToken();
    }

    /** A PNG of black text lines on white for the OCR stand-in; the test class needs @GraphicsMode(NATIVE). */
    protected static File textImage(String... lines) throws Exception {
        // Plain (not anti-aliased) text keeps the file small, so Luban passes it on untouched.
        Paint paint = new Paint();
        paint.setTextSize(48);
        paint.setTypeface(Typeface.createFromFile("/usr/share/fonts/truetype/wqy/wqy-microhei.ttc"));
        Bitmap bitmap = Bitmap.createBitmap(1000, 80 * lines.length + 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 40, 80 * (i + 1), paint);
        }
        File file = File.createTempFile("picked", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the image picker (ImageUtil.uploadImage) the activity opened last with file. */
    protected static void pickImage(Activity activity, File file) {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks province, city and district in the open region picker (RegionFragment) and confirms. */
    protected static void pickRegion(String... names) {
        Dialog dialog = latestDialog();
        ViewGroup pager = dialog.findViewById(R.id.viewPager);
        String[] labels = {"请选择省份/地区", "请选择城市", "请选择区/县"};
        for (int i = 0; i < 3; i++) {
            View[] row = new View[1];
            String label = labels[i];
            String name = names[i];
            idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                for (int p = 0; p < pager.getChildCount(); p++) {
                    View page = pager.getChildAt(p);
                    ViewGroup list = page.findViewById(R.id.recyclerView);
                    for (int r = 0; text(page, R.id.tv_label).equals(label) && r < list.getChildCount(); r++) {
                        if (text(list.getChildAt(r), R.id.tv_name_region).equals(name)) {
                            row[0] = list.getChildAt(r);
                        }
                    }
                }
                return row[0] != null;
            });
            click(row[0]);
        }
        click(dialog.findViewById(R.id.tv_submit));
    }
}
