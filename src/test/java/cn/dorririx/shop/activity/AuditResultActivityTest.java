/*
 * Opens the audit result screen for each licence status tested and checks its label, with extra
 * checks for some statuses.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;

import cn.dorririx.shop.R;

public class AuditResultActivityTest extends LicenceFlow {

    @Test
    public void j51_showsEveryLicenceStatus() throws Exception {
        // Indexed by status; entries 0 and 6 are empty and those statuses are not tested.
        String[] states = {"", "待支付", "提交审核中", "申请中", "审核未通过", "审核通过", "", "营业执照注销申请中",
                "营业执照注销中", "营业执照注销完成", "营业执照注销失败"};
        for (int status : new int[]{1, 2, 3, 4, 5, 7, 8, 9, 10}) {
            // Reset on every round, so each status starts from seed data before userAt sets up its
            // user.
            admin("reset", new JSONObject());
            AuditResultActivity audit = open(AuditResultActivity.class, userInfo(userAt(true, status)));
            assertEquals(states[status], text(audit, R.id.tv_state_audit));
            // Status 5 shows the company row and the licence upload button; on 10 the button turns
            // to the service label and a toast is shown; on 1 and 4 the button is not clicked;
            // every other status hands on to MainActivity.
            if (status == 5) {
                ViewGroup rows = audit.findViewById(R.id.itemView);
                assertEquals(COMPANY, text(rows.getChildAt(0), R.id.tv_value_audit));
                assertEquals("去上传营业执照", text(audit, R.id.tv_ok_audit));
            } else if (status == 10) {
                click(audit, R.id.tv_ok_audit);
                assertEquals("联系客服", text(audit, R.id.tv_ok_audit));
                assertEquals("客服小助手：在线客服暂不可用", toast());
            } else if (status != 1 && status != 4) {
                click(audit, R.id.tv_ok_audit);
                assertEquals(MainActivity.class.getName(), shadowOf(audit).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }
}
