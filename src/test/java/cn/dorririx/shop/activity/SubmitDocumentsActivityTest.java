/*
 * Tests the business licence documents form. fill types the legal person's phone and email and the
 * recipient's name, phone and address, and sign and submitDocs come from LicenceFlow. The first
 * test submits a complete form and checks the payment screen and what the server stored. The
 * second walks through the screen's checks in order and shows that the server repeats the email
 * check. The third reopens a rejected application, which comes prefilled, and resubmits it with a
 * new signature.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import cn.dorririx.shop.R;

public class SubmitDocumentsActivityTest extends LicenceFlow {

    private static void fill(SubmitDocumentsActivity docs, String mobile, String email, String recipientMobile) {
        type(docs, R.id.et_mobile_documents, mobile);
        type(docs, R.id.et_email_documents, email);
        type(docs, R.id.et_contacts_documents, "李娜");
        type(docs, R.id.et_phone_document, recipientMobile);
        type(docs, R.id.et_address_documents, "朝阳路8号");
    }

    @Test
    public void j47_submitsTheOpeningDocuments() throws Exception {
        String token = userAt(true, 0);
        SubmitDocumentsActivity docs = newDocs(token);
        // Waits for the prefilled capital and name to load before they are read.
        settle();
        assertEquals("10万元", text(docs, R.id.et_capital_documents));
        assertEquals(NAME, text(docs, R.id.et_name_documents));
        fill(docs, PHONE, "zw@example.com", "13700000002");
        sign(docs);
        click(docs, R.id.tv_area_documents);
        pickRegion(docs, "上海市", "上海市", "徐汇区");
        submitDocs(docs);
        PayAccountActivity pay = await(docs, PayAccountActivity.class);
        assertEquals("收款人：杭州市西湖区企业服务有限公司", text(pay, R.id.tv_payer_account));
        // Status is 1 after a first submit; the edit test below ends with 2.
        JSONObject licence = licenceUser(token).getJSONObject("licences");
        assertEquals(1, licence.getInt("status"));
        assertEquals("zw@example.com", licence.getString("email"));
        JSONObject saved = ok(api("user/licenses/open-info", "{}", token)).getJSONObject("data");
        assertEquals("徐汇区", saved.getString("area"));
        assertEquals("13700000002", saved.getString("recipientMobile"));
        assertTrue(saved.getString("signature").startsWith("https://cdn.example/wholesale_images/"));
    }

    @Test
    public void refusesAWrongEmailOrPhoneAndAnUnsignedAgreement() throws Exception {
        String token = userAt(true, 0);
        SubmitDocumentsActivity docs = newDocs(token);
        // Each row holds the legal phone, the email, the recipient phone and the expected toast.
        // Each row corrects the previous row's fault, so the checks fire in order: the ten-digit
        // phone first, then the email, then the missing signature.
        String[][] cases = {{"1390000000", "zw@example.com", PHONE, "请输入正确的法人手机号"},
                {PHONE, "zw.example.com", PHONE, "请输入正确的法人邮箱"},
                {PHONE, "zw@example.com", PHONE, "请签署营业执照办理协议"}};
        for (String[] c : cases) {
            fill(docs, c[0], c[1], c[2]);
            click(docs, R.id.tv_submit_documents);
            assertEquals(c[3], toast());
        }
        sign(docs);
        // Only the recipient phone is wrong now, since it ends in a letter, so the check that
        // comes last is reached.
        fill(docs, PHONE, "zw@example.com", "1370000000x");
        submitDocs(docs);
        assertEquals("请输入正确的联系人手机号", toast());
        // None of the refused submits reached the server.
        assertTrue(licenceUser(token).isNull("licences"));
        // docs() builds a valid body and only the email is broken, to show that the server checks
        // it too.
        JSONObject bad = docs().put("email", "zw.example.com");
        assertEquals("请输入正确的法人邮箱", api("user/licenses/submit-open", bad, token).getString("msg"));
    }

    @Test
    public void j52_editsARejectedApplication() throws Exception {
        String token = userAt(true, 4);
        AuditResultActivity audit = open(AuditResultActivity.class, userInfo(token));
        assertEquals("去修改", text(audit, R.id.tv_ok_audit));
        click(audit, R.id.tv_ok_audit);
        SubmitDocumentsActivity docs = next(audit, SubmitDocumentsActivity.class);
        // The form fills itself from the saved application asynchronously, and the email appearing
        // marks that as done.
        idleUntil(() -> text(docs, R.id.et_email_documents).equals("zw@example.com"));
        assertEquals("编辑开户资料", text(docs, R.id.tv_title_bar));
        assertEquals("已签署", text(docs, R.id.tv_ratify_accord));
        assertEquals("北京市/北京市/东城区", text(docs, R.id.tv_area_documents));
        type(docs, R.id.et_email_documents, "zhangwei@example.com");
        sign(docs); // signs anew: the old signature is not sent while the new one uploads
        click(docs, R.id.tv_submit_documents);
        // The new signature is still uploading, so this submit is refused; submitDocs below goes
        // through to the result screen.
        assertEquals("请签署营业执照办理协议", toast());
        submitDocs(docs);
        await(docs, SubmitResultActivity.class);
        JSONObject licence = licenceUser(token).getJSONObject("licences");
        assertEquals(2, licence.getInt("status"));
        assertEquals("zhangwei@example.com", licence.getString("email"));
        assertTrue(ok(api("user/licenses/open-info", "{}", token)).getJSONObject("data").getString("signature")
                .startsWith("https://cdn.example/wholesale_images/"));
    }
}
