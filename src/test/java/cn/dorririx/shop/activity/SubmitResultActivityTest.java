/*
 * Opens the payment screen and then the result screen with the config. It checks the service phone
 * text and that saving the QR code raises a toast. Back from the result closes both screens, and
 * the licence status stays 2.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.dorririx.shop.R;

public class SubmitResultActivityTest extends LicenceFlow {

    @Test
    public void j50_showsTheServicePhoneAndSavesItsQrCode() throws Exception {
        String token = userAt(true, 2);
        PayAccountActivity pay = open(PayAccountActivity.class, config());
        SubmitResultActivity result = open(SubmitResultActivity.class, config());
        assertEquals("您将接收到 400-860-1234 为您办理相关营业执照服务，其余来电请勿理会，以防上当",
                text(result, R.id.tv_service_result));
        click(result, R.id.tv_save_result);
        assertEquals("已保存到相册", toast());
        click(result, R.id.rl_back);
        assertTrue(result.isFinishing());
        // Back from the result also finishes the payment screen opened beneath it.
        assertTrue(pay.isFinishing());
        assertEquals(2, licenceUser(token).getJSONObject("licences").getInt("status"));
    }
}
