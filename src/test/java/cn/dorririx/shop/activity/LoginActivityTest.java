/*
 * Drives the SMS login screen end to end against the test server. The logIn helper fills the
 * phone, requests a code, waits for the sent toast, enters the code the server issued, accepts the
 * agreement and logs in. The tests check what UserUtil stores after a login, and how the screen
 * refuses an empty phone and a wrong code.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;
import cn.dorririx.shop.util.UserUtil;

public class LoginActivityTest extends AppTest {

    private static final String PHONE = "13900000002";

    /** Logs PHONE in through the screen's views; returns the screen. */
    private static LoginActivity logIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        click(login, R.id.tv_get_code);
        // The code request goes to the server, so the test waits for the sent toast before reading
        // the countdown label.
        idleUntil(() -> "验证码已发送至您的手机，请注意查收。".equals(toast()));
        assertEquals("60s后重新获取", text(login, R.id.tv_get_code));
        // smsCode(PHONE, 1) supplies the code the server sent for this phone, which is what makes
        // the login succeed.
        type(login, R.id.et_code, smsCode(PHONE, 1));
        click(login, R.id.iv_agree);
        click(login, R.id.tv_login);
        // A successful login finishes the screen, so isFinishing is the signal that the server
        // call has returned.
        idleUntil(login::isFinishing);
        assertEquals("登录成功", toast());
        return login;
    }

    @Test
    public void j02_logsInWithSmsCode() throws Exception {
        logIn();
        String token = UserUtil.getToken(App.getApp());
        String id = UserUtil.getUserId(App.getApp());
        assertEquals(PHONE, UserUtil.getData(App.getApp(), "phone"));
        // The stored token must work for user/info, and the server must return the same id and
        // phone that UserUtil saved.
        JSONObject info = api("user/info", new JSONObject(), token).getJSONObject("data");
        assertEquals(id, info.getString("id"));
        assertEquals(PHONE, info.getString("phone"));

        // After clearing local data, a second login for the same phone keeps the user id but must
        // be issued a different token.
        UserUtil.clearUserData(App.getApp());
        logIn();
        assertEquals(id, UserUtil.getUserId(App.getApp()));
        assertFalse(token.equals(UserUtil.getToken(App.getApp())));
    }

    @Test
    public void loginRefusesAnEmptyPhoneAndAWrongCode() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_get_code);
        assertEquals("请输入手机号", toast());
        click(login, R.id.tv_login);
        assertEquals("请输入手机号", toast());

        type(login, R.id.et_phone, PHONE);
        click(login, R.id.tv_get_code);
        idleUntil(() -> "验证码已发送至您的手机，请注意查收。".equals(toast()));
        String code = smsCode(PHONE, 1);
        // Picks a six-digit code that cannot match the one just sent: if the server sent 000000
        // the test types 111111, otherwise it types 000000.
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.iv_agree);
        click(login, R.id.tv_login);
        idleUntil(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // The refused login leaves the screen open and stores no token.
        assertEquals("", UserUtil.getToken(App.getApp()));
    }
}
