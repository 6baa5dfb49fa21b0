/*
 * Tests setting the balance payment PIN on its own screen. A phone and SMS code are entered and a
 * six-digit PIN is submitted, after which the server reports the PIN as masked. A short PIN or a
 * wrong code leaves it unset. withCode requests the code and waits for the sent toast before the
 * code is read back, and pwd reads the stored value through user/info with the saved token.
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

public class PayPasswordActivityTest extends AppTest {

    private static final String PHONE = "13900000064";

    /** The screen with a code sent to PHONE. */
    private static PayPasswordActivity withCode(PayPasswordActivity pay) {
        type(pay, R.id.et_phone, PHONE);
        click(pay, R.id.tv_get_code);
        idleUntil(() -> "验证码已发送至您的手机，请注意查收。".equals(toast()));
        return pay;
    }

    private static String pwd() throws Exception {
        // The server answers "******" once a PIN is set and an empty string when none is, and the
        // tests compare against these.
        return api("user/info", new JSONObject(), UserUtil.getToken(App.getApp())).getJSONObject("data").getString("balancePwd");
    }

    @Test
    public void j64_setsThePaymentPassword() throws Exception {
        login(PHONE);
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.ll_pay_password);
        PayPasswordActivity pay = withCode(next(setting, PayPasswordActivity.class));
        assertEquals("余额支付密码", text(pay, R.id.tv_title_bar));
        type(pay, R.id.et_code, smsCode(PHONE, 3));
        type(pay, R.id.et_new_password, "246810");
        click(pay, R.id.tv_submit_phone);
        // Success closes the screen, and the settings screen then refreshes its PIN row to the
        // masked value.
        idleUntil(pay::isFinishing);
        assertEquals("密码已修改", toast());
        assertEquals("******", pwd());
        idleUntil(() -> "******".equals(text(setting, R.id.tv_pay_password_setting)));
    }

    @Test
    public void payPasswordRefusesAShortPasswordAndAWrongCode() throws Exception {
        login(PHONE);
        PayPasswordActivity pay = withCode(start(PayPasswordActivity.class));
        String code = smsCode(PHONE, 3);
        type(pay, R.id.et_code, code);
        type(pay, R.id.et_new_password, "24681");
        click(pay, R.id.tv_submit_phone);
        // A five-digit PIN is refused before the code is checked.
        assertEquals("请设置6位数字密码", toast());

        // Whichever of 000000 and 111111 differs from the real code is typed, so the entered code
        // is always wrong.
        type(pay, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(pay, R.id.et_new_password, "246810");
        click(pay, R.id.tv_submit_phone);
        idleUntil(() -> "验证码错误".equals(toast()));
        // A wrong code keeps the screen open and the stored PIN still empty.
        assertFalse(pay.isFinishing());
        assertEquals("", pwd());
    }
}
