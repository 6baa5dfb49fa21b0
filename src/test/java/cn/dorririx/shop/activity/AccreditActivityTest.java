/*
 * Logs in, taps authorise on the accredit screen and expects it to finish and hand on to an
 * editable real-name form, with the server's real-name record then at editStatus 1.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.dorririx.shop.R;

public class AccreditActivityTest extends LicenceFlow {

    @Test
    public void j43_authorisesRealName() throws Exception {
        String token = login(PHONE);
        AccreditActivity accredit = start(AccreditActivity.class);
        click(accredit, R.id.tv_accredit);
        RealNameActivity real = await(accredit, RealNameActivity.class);
        assertTrue(accredit.isFinishing());
        assertEquals("实名认证", text(real, R.id.tv_title_bar));
        assertTrue(real.findViewById(R.id.tv_name_real).isEnabled());
        assertEquals(1, licenceUser(token).getJSONObject("real").getInt("editStatus"));
    }
}
