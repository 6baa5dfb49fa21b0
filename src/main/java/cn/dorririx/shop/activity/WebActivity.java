/*
 * Shows a web page in a WebView whose title and address come from the Intent extras "title" and
 * "url". initView sets up the WebView, loads the url, keeps followed links inside the same WebView
 * and drives a progress bar from load progress. The back bar and the hardware back key both call
 * back(), which steps back through WebView history. The activity is finished only when no history
 * is left.
 */
package cn.dorririx.shop.activity;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;

public class WebActivity extends BaseActivity {

    // bound by WebActivity$$ViewBinder
    WebView webView;
    ProgressBar progressBar;

    private String url = "";

    @Override
    public void initView() {
        try {
            setColorStatusBar(R.color.white, true);
            Intent intent = getIntent();
            setTitle(intent.getStringExtra("title"));
            // A missing "url" extra leaves url null.
            url = intent.getStringExtra("url");
            setWebView();
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Loading the request here and returning true keeps each followed link in this
                    // WebView instead of passing it to another app.
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    try {
                        // 100 means the page has finished loading, so the bar is hidden; any lower
                        // value shows it with that percentage.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                        } else {
                            progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                            progressBar.setProgress(newProgress);//设置进度值
                        }
                    } catch (Exception e) {
                    }
                }
            });
            findViewById(R.id.rl_back_bar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });
        } catch (Exception e) {
        }
    }

    private void setWebView() {
        try {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);

            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(false);
            settings.setAppCacheEnabled(false);
            settings.setTextSize(WebSettings.TextSize.SMALLER);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);

            settings.setUseWideViewPort(false);
            settings.supportMultipleWindows();
            // Every load goes to the network, so no cached copy of a page is shown.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            settings.setAllowFileAccess(false);
            settings.setNeedInitialFocus(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setDefaultTextEncodingName("UTF-8");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // An https page loads no http resources.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats from a held key have a repeat count above 0 and are ignored, so holding back
        // steps back only once.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            back();
            return false;
        }
        return false;
    }

    private void back() {
        // Example: after the first page and two followed links, two presses return to the first
        // page and a third finishes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
