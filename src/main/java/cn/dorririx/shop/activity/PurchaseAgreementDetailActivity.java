/*
 * Shows a consignment agreement page, loaded into a WebView from the "url" intent extra, and lets
 * the user export it as PDF. initView configures the WebView, reveals the page half a second after
 * loading reaches 100, and wires the back area and the download label. The download label hands
 * the page to the system print framework. A separate path measures the WebView at full content
 * size, draws it onto one PDF page and writes it into the app's external Downloads folder; it is
 * reached through checkPermission or through a permission result with request code 100. Back
 * navigation steps through web history before closing the screen.
 */
package cn.dorririx.shop.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.pdf.PdfDocument;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.util.DialogUtil;
import cn.dorririx.shop.util.Logger;
import cn.dorririx.shop.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 代售协议详情
 */
public class PurchaseAgreementDetailActivity extends BaseActivity {

    ProgressBar progressBar;
    WebView webView;
    TextView tv_download_agreement;//协议下载
    /**
     * Address of the agreement page; initView reads it from the "url" extra and loads it once.
     */
    private String agreementUrl = "";
    /**
     * Kept as a field so the dialog's own confirm listener can dismiss it.
     */
    private Dialog permissionDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_purchase_agreement_detail;
    }

    @Override
    public void initView() {
        try {
            setColorStatusBar(R.color.white, true);
            final Intent intent = getIntent();
            setTitle("代售协议");
            agreementUrl = intent.getStringExtra("url");
            // Settings are applied before the chrome client is set and before loadUrl, so the
            // first load already uses them.
            setWebView();
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    try {
                        // At 100 the bar is hidden and the page and download label are revealed
                        // after a delay. Any lower value only moves the bar, e.g. 45 sets the bar
                        // to 45.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                            setWebViewVisibility();
                        } else {
                            progressBar.setProgress(newProgress);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            webView.loadUrl(agreementUrl);
            findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
            tv_download_agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //协议下载
                    createFullPdfWithPrint();
                }
            });
        } catch (Exception e) {
        }

    }


    private void setWebViewVisibility() {
        try {
            // The Handler binds to the looper of the calling thread, here the UI thread that runs
            // the progress callback, so the runnable can touch views. The 500 ms delay holds the
            // reveal back until after loading reports 100.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.VISIBLE);
                    tv_download_agreement.setVisibility(View.VISIBLE);
                }
            }, 500);
        } catch (Exception e) {

        }

    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);//启用JS脚本
            webSettings.setDomStorageEnabled(true);//启用dom缓存(通用)

            webSettings.setDatabaseEnabled(false);//数据库存储

            webSettings.setAppCacheEnabled(false);
            // Text is drawn one size smaller and the layout is forced into a single column to suit
            // a narrow screen.
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(false);
            webSettings.supportMultipleWindows();
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，始终从网络加载
            webSettings.setAllowFileAccess(false);//是否允许访问文件
            webSettings.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点

            webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
            webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片 (通用)
            webSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and later, a secure page may not load any insecure subresource.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Exception e) {

        }
    }


    /**
     * 通过系统打印框架将此 WebView 的当前内容导出为 PDF
     * 用户在打印预览中选择“保存为 PDF”即可完成导出
     */
    private void createFullPdfWithPrint() {
        try {
            PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
            // The job name carries the current time in milliseconds, so each press submits a
            // differently named job.
            String jobName = "代售协议PDF_" + System.currentTimeMillis();

            // 设置 A4 尺寸 + 无边距
            PrintAttributes printAttrs = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build();

            webView.createPrintDocumentAdapter(jobName);
            //定义打印适配器
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);

            // 提交打印任务
            printManager.print(jobName, printAdapter, printAttrs);
            // This toast appears as soon as the job is submitted, before the user has done
            // anything in the print preview.
            ToastUtil.show(PurchaseAgreementDetailActivity.this, "PDF生成中，请在打印预览中选择【保存为PDF】保存至本地");
        } catch (Exception e) {
            ToastUtil.show(PurchaseAgreementDetailActivity.this, "生成失败");
        }

    }

    private void checkPermission() {
        try {
            // The prompt is shown only when both write and read storage are denied; if either one
            // is granted, conversion starts at once.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //提示需要存储权限
                permissionDialog = DialogUtil.showPromptDialog(PurchaseAgreementDetailActivity.this,
                        "APP需要申请文件读取权限，以便您能正常使保存该协议，请您确认授权，否则无法使用该功能", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                permissionDialog.dismiss();
                                // The dialog is dismissed first, so it is gone while the page is
                                // drawn.
                                convertWebToPdf();
                            }
                        });
                permissionDialog.show();
            } else {// 有读权限了
                convertWebToPdf();
            }
        } catch (Exception e) {

        }

    }

    private void convertWebToPdf() {
        try {
            // Below API 21 the method returns without any message to the user.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return; // PDF API 只支持 Android 5.0+
            }
            // Measuring with UNSPECIFIED in both directions lets the WebView report its full
            // content size rather than the screen size. layout then sizes the view to that, so the
            // later draw covers the whole page.
            webView.measure(View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View
                    .MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View
                    .MeasureSpec.UNSPECIFIED));
            webView.layout(0, 0, webView.getMeasuredWidth(), webView
                    .getMeasuredHeight()); // 让 WebView 自动计算尺寸
            // 获取 WebView 内容尺寸
            int width = webView.getMeasuredWidth();
            int height = webView.getMeasuredHeight();
            Logger.e("sss", "width=" + width + "    height=" + height);

            // 设置 PDF 尺寸（A4 纸张）
            PrintAttributes printAttrs = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(new PrintAttributes.Resolution("pdf", "pdf",
                            300, 300))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build();

            // 创建 PdfDocument
            PrintedPdfDocument printedPdfDocument = new PrintedPdfDocument(this,
                    printAttrs);
            // The page takes the measured WebView size, not the A4 size from printAttrs, so all
            // content lands on page 1. For example, a 1080 by 6000 measure gives a single 1080 by
            // 6000 page.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo
                    .Builder(width, height, 1)
                    .create();

            // 开始写入 PDF
            PdfDocument.Page page = printedPdfDocument.startPage(pageInfo);
            // draw renders the laid-out WebView onto the page canvas, and the page must be
            // finished before the document is written.
            webView.draw(page.getCanvas());
            printedPdfDocument.finishPage(page);

            // 保存 PDF
            savePdfToLocal(printedPdfDocument);

        } catch (Exception e) {
            // Failures print the stack trace and show the exception message, which reads "null"
            // when the exception carries none.
            e.printStackTrace();
            ToastUtil.show(PurchaseAgreementDetailActivity.this,
                    "生成PDF失败：" + e.getMessage());

        }

    }

    // 保存到本地
    private void savePdfToLocal(PdfDocument pdfDocument) {
        try {
            // 获取应用专属外部存储的下载目录
            File pdfDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // A missing folder is created, together with any missing parents, before the file is
            // opened.
            if (!pdfDir.exists()) {
                pdfDir.mkdirs();
            }

            // PDF 文件路径
             File pdfFile = new File(pdfDir, "代售协议_" +
                    System.currentTimeMillis() + ".pdf");
            // try-with-resources closes the stream before the catch and finally blocks run, so the
            // partial file can then be deleted and the document closed.
            try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
                // writeTo writes the finished page to the file. The document is closed in finally
                // whether the write succeeds or fails, so callers must not reuse it after this
                // call.
                pdfDocument.writeTo(fos);
            } catch (IOException e) {
                // A file only partly written is not left behind.
                pdfFile.delete();
                // Rethrowing sends the error to the outer catch, which shows the save-failed
                // toast.
                throw e;
            } finally {
                // 关闭文档
                pdfDocument.close();
            }

            // 通知媒体库刷新，让系统文件管理器可见
            MediaScannerConnection.scanFile(this,
                    new String[]{pdfFile.getAbsolutePath()},
                    new String[]{"application/pdf"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // The scan callback may arrive on a thread other than the UI thread,
                            // so the toast with the saved path is posted through runOnUiThread.
                            runOnUiThread(() -> {
                                ToastUtil.show(PurchaseAgreementDetailActivity.this,

                                        "PDF已保存至：" +
                                                pdfFile.getAbsolutePath());
                                Logger.e("sss",pdfFile.getAbsolutePath());
                            });
                        }
                    });

        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(PurchaseAgreementDetailActivity.this, "保存失败");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 is the only one handled, and both the first and second results must be
        // granted before conversion runs.
        if (requestCode == 100) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //权限申请通过
                convertWebToPdf();
            } else {
                //APP应用部分功能无法使用
                ToastUtil.show(PurchaseAgreementDetailActivity.this, "请打开设备存储权限，否则无法正常保存");
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key calls back(), and false is returned, so the
        // event is not marked as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //监控/拦截/屏蔽返回键
            back();
        }
        return false;
    }

    private void back() {
        // The back area and the back key both end here. Pages opened inside the WebView are
        // stepped back one at a time, and the screen closes only when no history is left.
        if (webView.canGoBack()) {//返回上一个网页
            webView.goBack();
        } else {//没有可返回的网页时关闭当前页面
            finish();
        }
    }
}
