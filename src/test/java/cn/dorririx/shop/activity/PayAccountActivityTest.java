/*
 * Drives the licence fee payment. An account whose licence awaits payment goes from the audit
 * result screen to the payment account screen, uploads a transfer screenshot and submits, after
 * which the server's licence status moves from 1 to 2. The other tests show that without a
 * screenshot both the screen and the server refuse and the status stays 1. They also show that an
 * empty permission result counts as a refusal.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import cn.dorririx.shop.R;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayAccountActivityTest extends LicenceFlow {

    @Test
    public void j49_paysTheFeeWithATransferScreenshot() throws Exception {
        String token = userAt(true, 1);
        AuditResultActivity audit = open(AuditResultActivity.class, userInfo(token));
        assertEquals("待支付", text(audit, R.id.tv_state_audit));
        click(audit, R.id.tv_ok_audit);
        PayAccountActivity pay = await(audit, PayAccountActivity.class);
        assertEquals("299", text(pay, R.id.tv_amount_account));
        assertEquals("收款人：杭州市西湖区企业服务有限公司", text(pay, R.id.tv_payer_account));
        click(pay, R.id.tv_save_receipt_code);
        assertEquals("已保存到相册", toast());
        click(pay, R.id.ll_upload_image);
        pickImage(pay, textImage("转账成功 299.00"));
        // Waiting for the upload prompt to hide keeps the submit from racing the image pick.
        idleUntil(() -> pay.findViewById(R.id.ll_upload_image).getVisibility() == View.GONE);
        click(pay, R.id.tv_submit_documents);
        await(pay, SubmitResultActivity.class);
        // Status 2 is the licence after the fee screenshot was accepted; before submitting it read
        // 1.
        assertEquals(2, licenceUser(token).getJSONObject("licences").getInt("status"));
    }

    @Test
    public void refusesTheFeeWithoutItsScreenshot() throws Exception {
        String token = userAt(true, 1);
        PayAccountActivity pay = open(PayAccountActivity.class, config());
        click(pay, R.id.tv_submit_documents);
        assertEquals("请上传支付截图", toast());
        assertEquals(1, licenceUser(token).getJSONObject("licences").getInt("status"));
        JSONObject none = new JSONObject().put("payImage", "");
        // The server applies the same rule on its own: an empty payImage gets the same message.
        assertEquals("请上传支付截图", api("user/licenses/fee-add", none, token).getString("msg"));
    }

    @Test
    public void aCancelledPermissionRequestIsTakenAsRefused() throws Exception {
        userAt(true, 1);
        PayAccountActivity pay = open(PayAccountActivity.class, config());
        pay.onRequestPermissionsResult(100, new String[0], new int[0]); // what the system delivers when cancelled
        assertEquals("请打开设备相关权限，否则无法正常使用该功能", toast());
    }
}
