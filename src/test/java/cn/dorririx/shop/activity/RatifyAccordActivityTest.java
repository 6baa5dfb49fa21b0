/*
 * Signs the licence agreement through its screen. A user from userAt opens the documents form, and
 * the agreement screen opened from it shows the other party, the user's ID and phone, and a web
 * view that refuses mixed content. Submitting is refused until a signature is drawn, from the
 * screen or from the signature dialog's commit. The screen then finishes with RESULT_OK and bytes
 * that BitmapFactory can decode, and the test hands that result to the documents form, which
 * labels the agreement signed.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;

import android.webkit.WebSettings;
import android.webkit.WebView;
import org.junit.Test;

import cn.dorririx.shop.R;

public class RatifyAccordActivityTest extends LicenceFlow {

    @Test
    public void j48_signsTheAgreement() throws Exception {
        String token = userAt(true, 0);
        SubmitDocumentsActivity docs = newDocs(token);
        RatifyAccordActivity ratify = openAgreement(docs);
        assertEquals("甲方：杭州市西湖区企业服务有限公司", text(ratify, R.id.tv_first_party));
        assertEquals("身份证号：" + ID, text(ratify, R.id.tv_idCard_ratify));
        assertEquals("联系电话：" + PHONE, text(ratify, R.id.tv_mobile_ratify));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) ratify.findViewById(R.id.webView)).getSettings().getMixedContentMode());
        click(ratify, R.id.tv_submit_ratify);
        assertEquals("您还没有签字哦！", toast());
        click(ratify, R.id.tv_signature_ratify);
        // Without this, the next assertion could pass on the toast left by the first submit click,
        // which has the same text.
        freshToast();
        click(latestDialog().findViewById(R.id.tv_commit_signature));
        assertEquals("您还没有签字哦！", toast());
        drawSignature();
        assertEquals(View.VISIBLE, ratify.findViewById(R.id.iv_signature_ratify).getVisibility());
        click(ratify, R.id.tv_submit_ratify);
        assertTrue(ratify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ratify).getResultCode());
        byte[] signature = shadowOf(ratify).getResultIntent().getByteArrayExtra("bitmapBytes");
        assertNotNull(BitmapFactory.decodeByteArray(signature, 0, signature.length));
        // Robolectric does not route a finished activity's result back to its caller, so the
        // result intent is given to the documents form directly.
        shadowOf(docs).receiveResult(new android.content.Intent(docs, RatifyAccordActivity.class), Activity.RESULT_OK,
                shadowOf(ratify).getResultIntent());
        assertEquals("已签署", text(docs, R.id.tv_ratify_accord));
    }
}
