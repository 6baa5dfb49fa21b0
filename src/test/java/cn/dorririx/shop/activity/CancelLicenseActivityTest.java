/*
 * Covers licence cancellation for a user whose licence has status 6. The preselected reason
 * submits after a confirm dialog and opens the audit result showing a pending cancellation,
 * leaving status 7 with that reason as the remark. Choosing the other reason needs typed text, and
 * both the screen and the licenses-cancel endpoint refuse it when empty.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.json.JSONObject;
import org.junit.Test;

import cn.dorririx.shop.R;

public class CancelLicenseActivityTest extends LicenceFlow {

    @Test
    public void j55_cancelsTheLicence() throws Exception {
        String token = userAt(true, 6);
        CancelLicenseActivity cancel = open(CancelLicenseActivity.class, userInfo(token));
        click(cancel, R.id.tv_submit_cancel);
        click(latestDialog().findViewById(R.id.tv_confirm));
        AuditResultActivity audit = await(cancel, AuditResultActivity.class);
        assertEquals("营业执照注销申请中", text(audit, R.id.tv_state_audit));
        JSONObject licence = licenceUser(token).getJSONObject("licences");
        assertEquals(7, licence.getInt("status"));
        // No radio button was clicked, so this remark comes from the preselected reason.
        assertEquals("不再经营，申请注销", licence.getString("remark"));
    }

    @Test
    public void refusesACancellationWithoutAReason() throws Exception {
        String token = userAt(true, 6);
        CancelLicenseActivity cancel = open(CancelLicenseActivity.class, userInfo(token));
        click(cancel, R.id.radioButton2);
        assertEquals(View.VISIBLE, cancel.findViewById(R.id.et_reason_cancel).getVisibility());
        click(cancel, R.id.tv_submit_cancel);
        assertEquals("请输入注销原因", toast());
        // The server check is called directly with an empty remark, and the licence status must
        // stay 6.
        JSONObject none = new JSONObject().put("remark", "");
        assertEquals("请输入注销原因", api("user/licenses/licenses-cancel", none, token).getString("msg"));
        assertEquals(6, licenceUser(token).getJSONObject("licences").getInt("status"));
    }
}
