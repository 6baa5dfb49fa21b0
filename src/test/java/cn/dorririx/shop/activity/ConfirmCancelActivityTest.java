/*
 * Tests the confirm step of licence cancellation. Opened with the licence as its extra, its no
 * button just finishes the screen. Confirming with a reason passed as an extra sends that reason,
 * which the server stores as the licence remark.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;

public class ConfirmCancelActivityTest extends LicenceFlow {

    @Test
    public void j56_opensWithTheLicenceAndGoesBack() throws Exception {
        ConfirmCancelActivity confirm = open(ConfirmCancelActivity.class, userInfo(userAt(true, 6)).getLicences());
        assertEquals("注销营业执照", text(confirm, R.id.tv_title_bar));
        click(confirm, R.id.tv_no_confirm);
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void j55_cancelsTheLicenceOnConfirm() throws Exception {
        String token = userAt(true, 6);
        // The reason travels as the "reason" extra, beside the licence under "data".
        ConfirmCancelActivity confirm = start(ConfirmCancelActivity.class, new Intent(App.getApp(), ConfirmCancelActivity.class)
                .putExtra("data", userInfo(token).getLicences()).putExtra("reason", "不再经营，申请注销"));
        click(confirm, R.id.tv_confirm);
        idleUntil(confirm::isFinishing);
        assertEquals("不再经营，申请注销", licenceUser(token).getJSONObject("licences").getString("remark"));
    }
}
