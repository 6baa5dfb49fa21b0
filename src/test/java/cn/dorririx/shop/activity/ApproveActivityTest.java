/*
 * Opens the approve screen without a login and checks the fixed name and masked card it shows, and
 * that the licence row opens DatumActivity.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;

public class ApproveActivityTest extends AppTest {

    @Test
    public void j56_opensWithItsSampleName() {
        ApproveActivity approve = start(ApproveActivity.class);
        assertEquals("王小明，您已完成实名认证", text(approve, R.id.tv_name_approve));
        assertEquals("500***********2519", text(approve, R.id.tv_card_number_approve));
        click(approve, R.id.ll_license_approve);
        next(approve, DatumActivity.class);
    }
}
