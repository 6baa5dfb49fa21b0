/*
 * Checks the agreement screen reached from an order's detail. It loads the agreement page for the
 * order's purchaseCode with mixed content blocked and shows its download button once loading
 * completes. A tap on download answers with the PDF-print toast.
 */
package cn.dorririx.shop.activity;

import static cn.dorririx.shop.activity.OrderActivityTest.PHONE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import android.webkit.WebSettings;
import org.junit.Test;

import java.time.Duration;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;

public class PurchaseAgreementDetailActivityTest extends AppTest {

    @Test
    public void j28_printsTheConsignmentAgreement() throws Exception {
        String token = login(PHONE);
        String id = OrderActivityTest.order(PHONE, 1, 6);
        OrderDetailActivity detail = OrderDetailActivityTest.detail(token, id);
        click(detail, R.id.tv_download_detail);
        PurchaseAgreementDetailActivity agreement = next(detail, PurchaseAgreementDetailActivity.class);
        assertEquals("代售协议", text(agreement, R.id.tv_title_bar));
        WebView web = agreement.findViewById(R.id.webView);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The purchaseCode sits in double quotes inside the query, exactly as the screen builds
        // the address.
        assertEquals("https://supply-test.shop.example/articleHtml/purchaseAgreementDetail.html?purchaseCode=\""
                + OrderActivityTest.info(token, id).getString("purchaseCode") + "\"", shadowOf(web).getLastLoadedUrl());
        // Progress is driven to 100 by hand, then the looper runs 500 ms; the download button is
        // visible only after both.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, agreement.findViewById(R.id.tv_download_agreement).getVisibility());
        click(agreement, R.id.tv_download_agreement);
        assertEquals("PDF生成中，请在打印预览中选择【保存为PDF】保存至本地", toast());
    }
}
