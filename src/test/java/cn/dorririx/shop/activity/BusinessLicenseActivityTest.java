/*
 * Drives the business licence upload under Robolectric, starting from the audit result screen.
 * Picking an image whose text lines are read by OCR fills the credit code, legal person, capital
 * and address fields. A ten-digit mobile is refused, and a valid one submits. The server's stored
 * licence is then checked for status 6, the company name the form showed, the credit code and an
 * image URL under the CDN's wholesale_images path.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import cn.dorririx.shop.R;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessLicenseActivityTest extends LicenceFlow {

    @Test
    public void j53_uploadsTheLicenceReadByOcr() throws Exception {
        String token = userAt(true, 5);
        AuditResultActivity audit = open(AuditResultActivity.class, userInfo(token));
        click(audit, R.id.tv_ok_audit);
        BusinessLicenseActivity upload = next(audit, BusinessLicenseActivity.class);
        click(upload, R.id.ll_tag_business_license);
        pickImage(upload, textImage("名称 张伟商贸有限公司", "统一社会信用代码 911101010000123456", "注册资本 10万元",
                "住所 无锡市梁溪区中山路1号", "法定代表人 张伟", "经营范围 日用百货销售"));
        // OCR finishes asynchronously, so the test idles until the credit-code field is filled
        // before it reads any field.
        idleUntil(() -> !text(upload, R.id.et_company_number).isEmpty());
        assertEquals("911101010000123456", text(upload, R.id.et_company_number));
        assertEquals(NAME, text(upload, R.id.et_legal_person));
        assertEquals("10万元", text(upload, R.id.et_registered_capital));
        assertEquals("无锡市梁溪区中山路1号", text(upload, R.id.et_company_address));
        String company = text(upload, R.id.et_company_name);
        // Ten digits is one short of an eleven-digit mobile, and the client must refuse it before
        // any request is sent.
        type(upload, R.id.et_legal_mobile, "1390000000");
        click(upload, R.id.tv_submit_license);
        assertEquals("手机号格式错误", toast());
        type(upload, R.id.et_legal_mobile, PHONE);
        click(upload, R.id.tv_submit_license);
        idleUntil(upload::isFinishing);
        assertEquals("营业执照已上传", toast());
        JSONObject licence = licenceUser(token).getJSONObject("licences");
        assertEquals(6, licence.getInt("status"));
        assertEquals(company, licence.getString("companyName"));
        assertEquals("911101010000123456", licence.getString("validityCode"));
        assertTrue(licence.getString("licenseImage").startsWith("https://cdn.example/wholesale_images/"));
    }
}
