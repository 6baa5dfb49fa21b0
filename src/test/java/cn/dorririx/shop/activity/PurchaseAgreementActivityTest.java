/*
 * Walks through signing the consignment agreement for a batch. The batch screen opens the
 * agreement for a result, and the agreement lists the goods and the buyer's ID, loads its page and
 * needs a drawn signature before it submits. Its result is handed back to the batch screen, which
 * marks the agreement signed. Checkout then makes a consigned batch carrying the uploaded
 * signature and the trustee seal.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.json.JSONObject;
import android.webkit.WebSettings;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.fragment.SignatureFragment;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseAgreementActivityTest extends AppTest {

    @Test
    public void j16_signsTheConsignmentAgreementForTheBatch() throws Exception {
        String phone = "13800000042";
        String token = login(phone);
        realConfirm(phone);
        PurchaseNoteActivity note = PurchaseNoteActivityTest.note(pick(token, todo(phone, "200101", 2), 0));
        click(note, R.id.tv_agreement_order);
        // The request intent is kept so the agreement's result can be handed back against it
        // later.
        Intent request = shadowOf(note).getNextStartedActivity();
        PurchaseAgreementActivity agreement = start(PurchaseAgreementActivity.class, request);
        LinearLayout rows = agreement.findViewById(R.id.ll_goods_layout);
        // Goods rows are added when the data arrives: one row for the one ticked item.
        idleUntil(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("附件1：代售商品信息", text(row, R.id.tv_title_agreement));
        assertEquals("¥19.90", text(row, R.id.tv_purchase_price_agreement)); // unit prices
        assertEquals("¥29.90", text(row, R.id.tv_sale_price_agreement));
        assertEquals("2", text(row, R.id.tv_number_agreement));
        // The sold amount is the sale unit price times the count: 29.90 x 2 = 59.80.
        assertEquals("¥59.80", text(row, R.id.tv_sold_money_agreement));
        assertEquals("330106199001011234", text(agreement, R.id.tv_idCard_ratify));
        WebView page = agreement.findViewById(R.id.webView);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // Fires the page-finished callback by hand; only after it does the submit button show.
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        assertEquals(View.VISIBLE, agreement.findViewById(R.id.tv_submit_ratify).getVisibility());

        click(agreement, R.id.tv_submit_ratify);
        // Submitting without a signature is refused, and so is committing an empty pad.
        assertEquals("您还没有签字哦！", toast());
        click(agreement, R.id.tv_signature_ratify);
        Dialog pad = dialog(agreement, SignatureFragment.class);
        click(pad.findViewById(R.id.tv_commit_signature));
        assertEquals("您还没有签字哦！", toast());
        View signature = pad.findViewById(R.id.signatureView);
        // One stroke of down, move and up, with event times 0, 10 and 20 ms, gives the pad
        // something to commit.
        signature.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 30, 0));
        click(pad.findViewById(R.id.tv_commit_signature));
        assertEquals(View.VISIBLE, agreement.findViewById(R.id.iv_signature_ratify).getVisibility());
        click(agreement, R.id.tv_submit_ratify);
        assertTrue(agreement.isFinishing());

        // The finished agreement's result is fed to the batch screen as an OK result for the
        // original request.
        shadowOf(note).receiveResult(request, Activity.RESULT_OK, shadowOf(agreement).getResultIntent());
        idleUntil(() -> "已签署".equals(text(note, R.id.tv_agreement_order)));
        JSONObject batch = PurchaseNoteActivityTest.checkOut(note);
        // saleType 1 is the consigned checkout, unlike saleType 2 for shipping in PayActivityTest.
        assertEquals(1, batch.getInt("saleType"));
        // The signature was uploaded and its address stored on the batch.
        assertTrue(batch.getString("signImage").startsWith("https://cdn.example/"));
        assertEquals("https://cdn.example/seed/trustee-seal.png", batch.getString("trusteeImage"));
    }
}
