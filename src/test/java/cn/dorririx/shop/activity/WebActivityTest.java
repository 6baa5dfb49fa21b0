/*
 * Checks that agreement links open WebActivity with the right title and URL, that its web view
 * refuses mixed content, and that Back closes it. page asserts on the screen started from a given
 * activity. The first test opens pages from the login agreement tip, the third tab of MainActivity
 * and the about screen. The second test hands a tapped link to the screen's own WebViewClient.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import java.lang.reflect.Proxy;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;

public class WebActivityTest extends AppTest {

    /** The page from opened: its title and URL; Back closes it. */
    private static void page(Activity from, String title, String url) {
        // next takes the activity that from started, so page must run right after the click that
        // opened it.
        WebActivity web = next(from, WebActivity.class);
        assertEquals(title, text(web, R.id.tv_title_bar));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) web.findViewById(R.id.webView)).getSettings().getMixedContentMode());
        click(web, R.id.rl_back_bar);
        assertTrue(web.isFinishing());
    }

    @Test
    public void j05_opensAgreementPages() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        TextView tip = login.findViewById(R.id.tv_tip_agreement);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        page(login, "云禾用户隐私协议", "https://backend.example/articleHtml/privacyPolicy.html");

        MainActivity main = start(MainActivity.class);
        login("13900000005");
        // Switches to the third tab, where the privacy link sits.
        click(main, R.id.ll_tab_3_main);
        click(main, R.id.tv_privacy_agreement);
        page(main, "隐私协议", "https://supply-test.shop.example/articleHtml/privacyPolicy.html");

        AboutUsActivity about = start(AboutUsActivity.class);
        click(about, R.id.tv_service_agreement);
        page(about, "服务协议", "https://api.shop.example/articleHtml/serviceAgreement.html");
        click(about, R.id.tv_number_about);
        // The about screen's record number opens the public ICP filing site.
        page(about, "ICP/IP地址/域名信息备案管理系统", "https://beian.miit.gov.cn/");
    }

    @Test
    public void j05_followsALinkOfThePage() {
        WebView view = start(WebActivity.class, new Intent(App.getApp(), WebActivity.class).putExtra("title", "服务协议")
                .putExtra("url", "https://api.shop.example/articleHtml/serviceAgreement.html")).findViewById(R.id.webView);
        // The proxy answers every WebResourceRequest method with the link's Uri, so getUrl returns
        // it.
        String link = "https://api.shop.example/articleHtml/privacyPolicy.html";
        // Robolectric's WebView loads nothing; the tapped link is told to the screen's own client.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(link)));
        // The client loads the tapped link in the same view, so it becomes the last loaded URL.
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
    }
}
