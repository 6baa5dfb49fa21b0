package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.dorririx.shop.R;

public class ConfirmCancelActivityTest extends LicenceFlow {

    @Test
    public void j56_opensWithTheLicenceAndGoesBack() throws Exception {
        ConfirmCancelActivity confirm = open(ConfirmCancelActivity.class, userInfo(userAt(true, 6)).getLicences());
        assertEquals("注销营业执照", text(confirm, R.id.tv_title_bar));
        click(confirm, R.id.tv_no_confirm);
        assertTrue(confirm.isFinishing());
    }
}
