/*
 * Checks that the licence detail screen shows the fields stored by licenses-add for a user built
 * up to status 6. It also checks that the cancel action opens the cancellation screen for the same
 * company.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.dorririx.shop.R;

public class LicenseDetailActivityTest extends LicenceFlow {

    @Test
    public void j54_showsTheVerifiedLicence() throws Exception {
        // Status 6 is the first level at which userAt runs licenses-add, so the licence fields
        // asserted below exist on the server.
        LicenseDetailActivity detail = open(LicenseDetailActivity.class, userInfo(userAt(true, 6)));
        assertEquals(COMPANY, text(detail, R.id.tv_company_name));
        assertEquals("91110101MA01ABCD2X", text(detail, R.id.tv_company_number));
        assertEquals("10万元", text(detail, R.id.tv_registered_capital));
        assertEquals(NAME, text(detail, R.id.tv_legal_person));
        assertEquals(PHONE, text(detail, R.id.tv_legal_phone));
        assertEquals("zw@example.com", text(detail, R.id.tv_legal_email));
        assertEquals("日用百货销售", text(detail, R.id.tv_business_scope));
        click(detail, R.id.iv_business_license);
        // Tapping the licence image opens a dialog; the test then taps that dialog's content view
        // before going on to the cancel action.
        click(latestDialog().findViewById(android.R.id.content));
        click(detail, R.id.tv_logout_license);
        CancelLicenseActivity cancel = next(detail, CancelLicenseActivity.class);
        assertEquals(COMPANY, text(cancel, R.id.tv_company_name));
    }
}
