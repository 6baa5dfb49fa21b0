/*
 * Shared helpers for the real-name and business-licence tests. The central method, userAt, uses
 * the app API and the admin API to put a fixed test phone's user through real-name entry, an
 * optional bank card, and a chain of licence steps up to a chosen status. The other helpers open
 * screens with the extras their callers pass and drive the agreement, signature and submit steps
 * of the documents form in the order the form needs them. Each call to ok stops the test at the
 * first server answer whose code is not 200.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Field;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;
import cn.dorririx.shop.bean.LicenseDeployVo;
import cn.dorririx.shop.bean.UserInfo;
import cn.dorririx.shop.util.ToastUtil;

/** Steps the real-name and licence tests share: the server driven to a state, screens opened as their callers open them. */
public abstract class LicenceFlow extends AppTest {
    /**
     * All helpers act for this one phone, so a test gets one user and may build only one licence
     * history.
     */
    static final String PHONE = "13900000001";
    static final String NAME = "张伟";
    static final String ID = "110101199003071234";
    static final String SEED_IMAGE = "https://cdn.example/seed/seal.png";
    static final String COMPANY = "北京张伟商贸有限公司";

    /**
     * Runs before every test in subclasses and grants storage and camera permissions to the app
     * under Robolectric.
     */
    @Before
    public void grantPhotos() {
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Forgets earlier toasts; ToastUtil drops a text it showed last (its state outlives a test). */
    static void freshToast() {
        try {
            // The field is static and read through reflection; a missing or renamed field surfaces
            // as an AssertionError that fails the test.
            Field toast = ToastUtil.class.getDeclaredField("toast");
            toast.setAccessible(true);
            toast.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Clears Robolectric's own record of shown toasts too, so a later toast() read sees only
        // what follows.
        ShadowToast.reset();
    }

    /**
     * Asserts code 200 with the answer's msg as the failure message, then returns the same object
     * so calls can chain into getJSONObject("data").
     */
    static JSONObject ok(JSONObject answer) throws Exception {
        assertEquals(answer.optString("msg"), 200, answer.getInt("code"));
        return answer;
    }

    /**
     * Fetches user/info with the token and maps its data object onto UserInfo through Gson; a
     * non-200 answer fails in ok first.
     */
    static UserInfo userInfo(String token) throws Exception {
        return new Gson().fromJson(ok(api("user/info", "{}", token)).getJSONObject("data").toString(), UserInfo.class);
    }

    /** The user as user/info answers it now. */
    static JSONObject licenceUser(String token) throws Exception {
        return ok(api("user/info", "{}", token)).getJSONObject("data");
    }

    /**
     * Starts the screen with the Serializable under the "data" extra, which is where the tested
     * screens read their input.
     */
    static <T extends Activity> T open(Class<T> type, Serializable data) {
        return start(type, new Intent(App.getApp(), type).putExtra("data", data));
    }

    /**
     * The licence configuration is fetched with a null token, so this call needs no logged-in
     * user.
     */
    static LicenseDeployVo config() throws Exception {
        return new Gson().fromJson(ok(api("config/license/info", "{}", null)).getJSONObject("data").toString(), LicenseDeployVo.class);
    }

    /**
     * The application body sent to submit-open; the signature is the seed image URL, and
     * signingDate is a fixed millisecond timestamp, so repeated runs send the same data.
     */
    static JSONObject docs() throws Exception {
        return new JSONObject().put("mobile", PHONE).put("email", "zw@example.com").put("fee", "10万元")
                .put("business", "日用百货销售").put("signature", SEED_IMAGE).put("signingDate", 1700000000000L)
                .put("recipient", NAME).put("recipientMobile", PHONE).put("province", "北京市")
                .put("city", "北京市").put("area", "东城区").put("address", "长安街1号");
    }

    /**
     * Moves the licence to the given status through the admin API, always with the same reason
     * text and company name.
     */
    static void review(int status) throws Exception {
        ok(admin("licence-review", new JSONObject().put("phone", PHONE).put("status", status)
                .put("reason", "邮箱无法联系").put("companyName", COMPANY)));
    }

    /** Logs PHONE in with a confirmed real name (and bank card); its licence then goes to status (0 none). */
    static String userAt(boolean bank, int status) throws Exception {
        // Real-name auth and real-name add run unconditionally, so every returned user has a
        // confirmed real name.
        String token = login(PHONE);
        ok(api("user/real/auth", "{}", token));
        ok(api("user/real/add", new JSONObject().put("frontUrl", SEED_IMAGE).put("backUrl", SEED_IMAGE)
                .put("userName", NAME).put("identityCard", ID).put("phoneNumber", PHONE).put("province", "北京市")
                .put("city", "北京市").put("area", "东城区").put("address", "长安街1号"), token));
        if (bank) {
            ok(api("user/bank/add", new JSONObject().put("frontUrl", SEED_IMAGE).put("code", "6222020200112233445").put("address", "工商银行")
                    .put("userName", NAME).put("card", ID).put("phone", PHONE), token));
        }
        // Each status threshold adds one more step, so higher statuses replay the lower ones. For
        // example, userAt(true, 6) runs submit-open, fee-add, review(3), review(5) and
        // licenses-add.
        if (status >= 1) {
            ok(api("user/licenses/submit-open", docs(), token));
        }
        if (status >= 2) {
            ok(api("user/licenses/fee-add", new JSONObject().put("payImage", SEED_IMAGE), token));
        }
        if (status >= 3) {
            review(3);
        }
        // Status 4 is reached only as an exact match: 4 runs review(3) then review(4), while 5 and
        // above skip review(4) and go from 3 straight to 5.
        if (status == 4) {
            review(4);
        }
        if (status >= 5) {
            review(5);
        }
        if (status >= 6) {
            ok(api("user/licenses/licenses-add", new JSONObject().put("licenseImg", SEED_IMAGE).put("companyName", COMPANY)
                    .put("validityAddress", "北京市东城区长安街1号").put("name", NAME).put("business", "日用百货销售")
                    .put("validityCode", "91110101MA01ABCD2X").put("fee", "10万元").put("mobile", PHONE)
                    .put("email", "zw@example.com"), token));
        }
        if (status >= 7) {
            ok(api("user/licenses/licenses-cancel", new JSONObject().put("remark", "不再经营"), token));
        }
        if (status >= 8) {
            review(8);
        }
        // Above 8 the last review uses the requested status itself, after review(8) has run; for
        // example 9 ends with review(8) then review(9).
        if (status >= 9) {
            review(status);
        }
        return token;
    }

    /** The documents form as DatumActivity opens it for a new application. */
    static SubmitDocumentsActivity newDocs(String token) throws Exception {
        // Passes the three extras the form reads: the licence configuration, the user's real-name
        // record, and type 1 for a new application.
        return start(SubmitDocumentsActivity.class, new Intent(App.getApp(), SubmitDocumentsActivity.class)
                .putExtra("licenseDeployVo", config()).putExtra("data", userInfo(token).getReal()).putExtra("type", 1));
    }

    /** Opens the agreement from the documents form, as its page finishes loading. */
    static RatifyAccordActivity openAgreement(SubmitDocumentsActivity docs) {
        click(docs, R.id.tv_ratify_accord);
        // Peeking does not consume the pending start, so next can still open it; request code 119
        // is what the form later matches when the signed result comes back.
        ShadowActivity.IntentForResult request = shadowOf(docs).peekNextStartedActivityForResult();
        assertEquals(119, request.requestCode);
        RatifyAccordActivity ratify = next(docs, RatifyAccordActivity.class);
        WebView web = ratify.findViewById(R.id.webView);
        // Robolectric's WebView loads nothing; the page's end is told to the screen's own client.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return ratify;
    }

    /** Draws a stroke on the signature pad RatifyAccordActivity opened and commits it. */
    static void drawSignature() {
        Dialog pad = latestDialog();
        View view = pad.findViewById(R.id.signatureView);
        // A down, move and up sequence with rising event times makes one continuous stroke, so the
        // pad holds a non-empty signature before commit.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 30, 0));
        click(pad.findViewById(R.id.tv_commit_signature));
    }

    /** Signs the agreement and hands the signature back to the documents form. */
    static void sign(SubmitDocumentsActivity docs) {
        RatifyAccordActivity ratify = openAgreement(docs);
        click(ratify, R.id.tv_signature_ratify);
        drawSignature();
        click(ratify, R.id.tv_submit_ratify);
        // Robolectric does not pass a finished activity's result back to its caller, so the
        // agreement's result code and intent are handed to the form by hand.
        shadowOf(docs).receiveResult(new Intent(docs, RatifyAccordActivity.class), shadowOf(ratify).getResultCode(),
                shadowOf(ratify).getResultIntent());
    }

    /** Taps submit until the signature's upload has finished (the form says 请签署 until then). */
    static void submitDocs(SubmitDocumentsActivity docs) {
        // Each round clears the toast before tapping, so the check reads only that tap's toast;
        // the loop ends as soon as the toast is anything other than the sign prompt, including no
        // toast at all.
        idleUntil(() -> {
            freshToast();
            click(docs, R.id.tv_submit_documents);
            return !"请签署营业执照办理协议".equals(toast());
        });
    }

    /** Waits for the screen from to start another (after a server call), then opens it. */
    static <T extends Activity> T await(Activity from, Class<T> type) {
        // Polls until the source screen has queued a start, then hands over to next, which opens
        // the screen as the given type.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }
}
