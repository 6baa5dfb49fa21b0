/*
 * Checks account deletion from Settings. A verification code is sent, entered and confirmed in a
 * dialog. Afterwards the screen finishes, the app returns to the main screen with an empty stored
 * token, the old token gets 401 from user/info, and logging in again yields a new user id. A
 * second case shows that an empty code and a wrong code are both refused while the account stays
 * usable.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.json.JSONObject;
import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;
import cn.dorririx.shop.util.UserUtil;

public class CancelAccountActivityTest extends AppTest {

    private static final String PHONE = "13900000066";

    /** Opens the screen from Settings and has the code sent; returns the code. */
    private static String sendCode(CancelAccountActivity cancel) throws Exception {
        assertEquals("注销账号", text(cancel, R.id.tv_title_bar));
        click(cancel, R.id.tv_get_code);
        idleUntil(() -> "验证码已发送至您的手机，请注意查收。".equals(toast()));
        return smsCode(PHONE, 2);
    }

    private static void submit(CancelAccountActivity cancel, String code) {
        type(cancel, R.id.et_code, code);
        click(cancel, R.id.tv_cancel_account);
        // The first click only opens a confirmation dialog; deletion goes ahead from the dialog's
        // own button.
        click(latestDialog().findViewById(R.id.tv_cancel_account));
    }

    @Test
    public void j66_deletesTheAccount() throws Exception {
        String token = login(PHONE);
        String id = UserUtil.getUserId(App.getApp());
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.ll_close_account);
        CancelAccountActivity cancel = next(setting, CancelAccountActivity.class);
        submit(cancel, sendCode(cancel));
        idleUntil(cancel::isFinishing);
        assertEquals("账号已注销", toast());
        next(cancel, MainActivity.class);
        assertEquals("", UserUtil.getToken(App.getApp()));

        // The server itself must reject the old token, not just the client forgetting it.
        assertEquals(401, api("user/info", new JSONObject(), token).getInt("code"));
        login(PHONE);
        // A new id shows the old account is gone rather than restored.
        assertNotEquals(id, UserUtil.getUserId(App.getApp()));
    }

    @Test
    public void cancelNeedsTheRightCode() throws Exception {
        String token = login(PHONE);
        CancelAccountActivity cancel = start(CancelAccountActivity.class);
        click(cancel, R.id.tv_cancel_account);
        assertEquals("请输入验证码", toast());
        String code = sendCode(cancel);
        // Picks whichever of two fixed codes differs from the one sent, so the submitted code is
        // sure to be wrong.
        submit(cancel, code.equals("000000") ? "111111" : "000000");
        idleUntil(() -> "验证码错误".equals(toast()));
        assertFalse(cancel.isFinishing());
        assertEquals(200, api("user/info", new JSONObject(), token).getInt("code"));
    }
}
