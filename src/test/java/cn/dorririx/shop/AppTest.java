/*
 * Base class for the app's Robolectric screen tests. Before each test it resets the server through
 * the back-office call, clears the static state the app keeps between tests (the preferences
 * holder, the EventBus default bus, the toast holder and the cart map) and runs App.init again.
 * After each test it cancels every call OkGo still holds. The helpers fall into three groups:
 * server setup over plain HttpURLConnection POSTs, driving the main looper to which network
 * replies are posted, and screen handling that starts activities, clicks views and reads texts,
 * fragments and dialogs.
 */
package cn.dorririx.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import okhttp3.Call;

import cn.dorririx.shop.base.App;
import cn.dorririx.shop.bean.PurchaseGoodsVo;
import cn.dorririx.shop.bean.User;
import cn.dorririx.shop.fragment.RegionFragment;
import cn.dorririx.shop.util.CartUtil;
import cn.dorririx.shop.util.PreferencesUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.UserUtil;

/**
 * Runs the app in Robolectric against the stand-in server: each test starts from the seed state,
 * with the privacy agreement accepted and nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Base of every api() path. The back office uses a separate admin root and is not reached
     * through this constant.
     */
    protected static final String API = "https://api.shop.example/prod-api/app/v1/";

    @Before
    public void resetApp() throws Exception {
        // The server is reset first, so every app step below already sees the seed state; the
        // empty JSON body carries no options.
        admin("reset", new JSONObject());
        // Clears the static mUtil field by reflection, so the preferences holder of an earlier
        // test is not reused; the getInstance call further down goes through it again.
        Field util = PreferencesUtil.class.getDeclaredField("mUtil");
        util.setAccessible(true);
        util.set(null, null);
        // Screens of earlier tests stay alive: their event subscriptions go with them.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ToastUtil drops a text it showed last; its state would outlive the test.
        Field toast = ToastUtil.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
        // The cart map is static and shared by all screens; emptying it keeps goods picked in an
        // earlier test out of this test's purchase list.
        CartUtil.getCartMap().clear();
        // Written before App.init, so init runs with the agreement flag already set to 1.
        PreferencesUtil.getInstance().setIntValueAndCommit("isReadAgreement", 1);
        App.init();
    }

    /** Drops the test's pending requests, so that no answer reaches its screens once the next test is being set up. */
    @After
    @SuppressWarnings("unchecked")
    public void cancelRequests() throws Exception {
        // PENDING is a static set of okhttp Calls read by reflection from OkGo's Request class.
        Field pending = com.lzy.okgo.request.base.Request.class.getDeclaredField("PENDING");
        pending.setAccessible(true);
        Set<Call> calls = (Set<Call>) pending.get(null);
        // Locks the set itself while looping, so it is not changed under the iteration; every call
        // is cancelled and then the set is emptied for the next test.
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
    }

    /** Runs the main looper until the condition holds; network callbacks arrive on it. */
    protected static void idleUntil(BooleanSupplier condition) {
        // The deadline is 15 seconds. The condition is checked after each idle pass and before the
        // deadline test, so a condition that already holds returns after one pass.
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
                // The 20 ms pause gives network threads time to post their replies before the next
                // idle pass runs them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending network calls and their callbacks finish. */
    protected static void settle() {
        // Waits a fixed 400 ms, about 20 idle passes, with no condition to stop early; for steps
        // whose outcome shows nothing to wait for.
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
        // The default intent targets the activity with the application as context and carries no
        // extras.
        return start(type, new Intent(App.getApp(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity the screen asked for last, the way the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // can be opened by next() only once. A missing intent or one for another class fails the
        // test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // The new activity is built from the captured intent, so its extras reach the screen.
        return start(type, intent);
    }

    /** The view once it is on screen; a skeleton placeholder stands in for it until the first load ends. */
    protected static <T extends View> T shown(Activity activity, int id) {
        idleUntil(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    protected static void click(View view) {
        // Idling after the click runs work the click posted to the main looper; replies from the
        // network still need idleUntil.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the title of a tab screen's tab, as a user turns to its page. */
    protected static void clickTab(Activity screen, int tab) {
        // Clicks the title's parent view, the tab itself, rather than the title text.
        click((View) ((SlidingTabLayout) screen.findViewById(R.id.tabLayout)).getTitleView(tab).getParent());
    }

    /** The view of a tab screen's page at tab. */
    protected static View tabPage(Activity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Asks the pager's adapter for the fragment at tab; getView is null while that fragment
        // has no view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /**
     * Sets the text only; no click or idle follows.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // Searches from the activity window's decor view, so views anywhere in that window are
        // found.
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text a screen copied last. */
    protected static String copied() {
        // Reads the first item of the primary clip; fails when nothing was copied.
        return ((ClipboardManager) App.getApp().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A back-office call on the stand-in server. */
    protected static JSONObject admin(String path, JSONObject body) throws Exception {
        // No token is sent to the back office.
        return post("https://api.shop.example/admin/" + path, body.toString(), null);
    }

    /** A direct app call on the stand-in server, to check what it now holds. */
    protected static JSONObject api(String path, Object body, String token) throws Exception {
        // body is turned to text with toString, so a JSONObject or a ready JSON string (as
        // realConfirm passes) both work.
        return post(API + path, body.toString(), token);
    }

    /**
     * Any non-null token goes into the Authorization header as is, with no prefix.
     * HttpURLConnection's getInputStream throws on an error status, so a failed call ends the test
     * instead of returning a body. The reply is read whole and parsed as UTF-8 JSON.
     */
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
        // Returns the code carried in the reply's data field as a string.
        return admin("sms-code", new JSONObject().put("phone", phone).put("optionType", optionType)).getString("data");
    }

    /** Logs phone in on the server and stores the login as the app does; returns the token. */
    protected static String login(String phone) throws Exception {
        // A code is requested first so the server has one to hand back; app-login then uses it.
        // Gson builds the User from the reply's data, and UserUtil stores it, so call this before
        // starting a screen that needs a logged-in user.
        api("user/sms-code", new JSONObject().put("phone", phone).put("optionType", 1), null);
        JSONObject data = api("user/app-login", new JSONObject().put("phone", phone)
                .put("code", smsCode(phone, 1)), null).getJSONObject("data");
        User user = new com.google.gson.Gson().fromJson(data.toString(), User.class);
        UserUtil.saveUserData(App.getApp(), user);
        return user.getToken();
    }

    /** The shown row of the list at position, after pending layouts and delayed reveals ran. */
    protected static View row(RecyclerView list, int position) {
        // Scrolling first makes the list lay out and bind the row. idleFor advances the main
        // looper clock by one second, so delayed runnables posted up to then also run.
        // findViewHolderForAdapterPosition is null when the row was not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " of " + list.getAdapter().getItemCount() + " is not shown");
        }
        return holder.itemView;
    }

    /** The added fragment of the type, searching child fragments too; null when none. */
    protected static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        // Depth first: each fragment is tested before its children, and only added fragments'
        // child managers are searched; the first match in list order wins.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The dialog of the activity's dialog fragment of the type. */
    protected static Dialog dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        // Throws a NullPointerException when the activity holds no such fragment.
        return fragment(activity.getSupportFragmentManager(), type).getDialog();
    }

    /** A customer's order of skuId x buyNum on phone's to-do list (a back-office step); its code. */
    protected static String todo(String phone, String skuId, int buyNum) throws Exception {
        // Returns the order code taken from the reply's data.
        return admin("retail-add", new JSONObject().put("phone", phone).put("skuId", skuId).put("buyNum", buyNum))
                .getJSONObject("data").getString("orderCode");
    }

    /** The back office confirms phone's real name and bank card. */
    protected static void realConfirm(String phone) throws Exception {
        // Uses the token login stored, so login must come first. The three calls run in a fixed
        // order, real auth, real add, bank add, all using the same photo address.
        String token = UserUtil.getToken(App.getApp());
        String photo = "https://cdn.example/seed/seal.png";
        api("user/real/auth", "{}", token);
        api("user/real/add", new JSONObject().put("frontUrl", photo).put("backUrl", photo).put("userName", "张三")
                .put("identityCard", "330106199001011234").put("phoneNumber", phone).put("province", "北京市")
                .put("city", "北京市").put("area", "东城区").put("address", "长安街1号"), token);
        api("user/bank/add", new JSONObject().put("frontUrl", photo).put("code", "6222021234567890123")
                .put("address", "工商银行").put("userName", "张三").put("card", "330106199001011234").put("phone", phone), token);
    }

    /** The purchasable goods at index for the to-do order, as the to-do dialog hands it on. */
    protected static PurchaseGoodsVo purchasable(String token, String orderCode, int index) throws Exception {
        // Reads the first page of up to 20 records; an index past the records throws a
        // JSONException.
        JSONObject page = api("goods/purchase-page", new JSONObject().put("orderCode", orderCode)
                .put("pageNum", 1).put("pageSize", 20), token).getJSONObject("data");
        PurchaseGoodsVo vo = new com.google.gson.Gson().fromJson(
                page.getJSONArray("records").getJSONObject(index).toString(), PurchaseGoodsVo.class);
        // The page record lacks the order code and the bought quantity; both are set from the
        // order, the quantity kept as the string buyNum.
        vo.setOrderCode(orderCode);
        vo.setBuyQuantity(api("order/retail/info", new JSONObject().put("orderCode", orderCode), token)
                .getJSONObject("data").getString("buyNum"));
        return vo;
    }

    /** Puts that goods on the purchase list, as the to-do dialog does. */
    protected static PurchaseGoodsVo pick(String token, String orderCode, int index) throws Exception {
        PurchaseGoodsVo vo = purchasable(token, orderCode, index);
        // Adds to the static cart map that resetApp empties before each test.
        CartUtil.add(vo);
        return vo;
    }

    /** Picks province, city and area by name in the activity's open region picker, then submits. */
    protected static void pickRegion(FragmentActivity activity, String... names) {
        // One level is clicked per name given, in order. For each level the child fragment whose
        // level argument matches is used (the last match wins), its list is awaited, and rows are
        // walked through row() until one shows the name. A name that no row shows leaves found
        // null and fails with a NullPointerException.
        RegionFragment picker = fragment(activity.getSupportFragmentManager(), RegionFragment.class);
        for (int level = 0; level < names.length; level++) {
            RecyclerView list = null;
            for (Fragment f : picker.getChildFragmentManager().getFragments()) {
                if (f.getArguments().getInt("level") == level) {
                    list = f.getView().findViewById(R.id.recyclerView);
                }
            }
            // An effectively final copy so the lambda below can read it.
            RecyclerView shown = list;
            String name = names[level];
            idleUntil(() -> shown.getAdapter().getItemCount() > 0);
            View found = null;
            for (int i = 0; i < shown.getAdapter().getItemCount() && found == null; i++) {
                View row = row(shown, i);
                found = name.equals(text(row, R.id.tv_name_region)) ? row : null;
            }
            click(found.findViewById(R.id.itemView));
        }
        click(picker.getDialog().findViewById(R.id.tv_submit));
    }

    /** Adds an address for the token's user; region is "province/city/area". Returns its id. */
    protected static String address(String token, String name, String region, String detail, boolean isDefault) throws Exception {
        // region must split on "/" into at least three parts; fewer throws an
        // ArrayIndexOutOfBoundsException. The contact phone is fixed, and isDefault goes to the
        // server as 1 or 0.
        String[] r = region.split("/");
        return api("user/address/add", new JSONObject().put("nickName", name).put("phoneNumber", "13912345678")
                .put("province", r[0]).put("city", r[1]).put("area", r[2]).put("address", detail)
                .put("isDefault", isDefault ? 1 : 0), token).getJSONObject("data").getString("id");
    }

    /** A PNG of black text lines on white for the OCR stand-in; the test class needs @GraphicsMode(NATIVE). */
    protected static File textImage(String... lines) throws Exception {
        // Plain (not anti-aliased) text keeps the file small, so Luban passes it on untouched.
        Paint paint = new Paint();
        // Each line takes 80 px and 40 px are added; baselines sit at 80 times the line number.
        // Two lines give a 200 px high bitmap with baselines at 80 and 160.
        paint.setTextSize(48);
        paint.setTypeface(Typeface.createFromFile("/usr/share/fonts/truetype/wqy/wqy-microhei.ttc"));
        Bitmap bitmap = Bitmap.createBitmap(1000, 80 * lines.length + 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 40, 80 * (i + 1), paint);
        }
        // A new temp file per call, ending in .png.
        File file = File.createTempFile("picked", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the image picker (ImageUtil.uploadImage) the activity opened last with file. */
    protected static void pickImage(Activity activity, File file) {
        // Takes the picker request from the for-result queue, then also drains the plain
        // started-activity queue, so a later next() on this activity does not find the picker
        // intent.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        // The result is matched to the request by its intent and carries the file's Uri as data
        // with RESULT_OK; idling then runs what the screen does with it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the open month picker (year and month wheels) of the activity and confirms it. */
    protected static void pickMonth(Activity activity, int year, int month) {
        // Breadth first from the content view: children are appended while the list is being read,
        // so the loop visits the whole tree. The first NumberPicker found is taken as the year
        // wheel and the second as the month; month is 1 to 12, as callers add 1 to Calendar.MONTH.
        // Only the activity's content view is searched, and when several views show the confirm
        // label the last one found is clicked.
        List<View> views = new ArrayList<>();
        views.add(activity.findViewById(android.R.id.content));
        List<NumberPicker> wheels = new ArrayList<>();
        View submit = null;
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
                views.add(((ViewGroup) v).getChildAt(c));
            }
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            } else if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                submit = v;
            }
        }
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        click(submit);
    }
}
