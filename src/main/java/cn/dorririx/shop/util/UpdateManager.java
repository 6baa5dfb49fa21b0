/*
 * Offers an app update through a dialog and downloads it with XUpdate. getNewVersion builds a
 * hard-coded update record and hands it to showUpdateDialog, which shows the dialog only when the
 * record is newer than the installed app. Tapping the update button runs startDownload, whose
 * callbacks swap the button for a progress bar, install the file on completion, or restore the
 * button on failure. Context, record, dialog and views live in static fields, so getNewVersion
 * must run before any click, and a later call replaces what earlier calls stored.
 */
package cn.dorririx.shop.util;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorririx.shop.R;

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;

public class UpdateManager {

    private static String TAG = "UpdateManager";

    public static void getNewVersion(Context context) {
        try {
            // Kept statically because startDownload and its callbacks read it later.
            UpdateManager.context = context;
            // The arguments run: version code, version name, force flag, download address, update
            // text.
            updateVo = new UpdateVo(1, "1.0.2", false, "https://files.example/uploads/20250609/update.apk", "1.部分互联网支持云闪付支付。\n2.优化分享体验，试试把你喜欢的内容分享给好友吧!\n3.部分互联网支持云闪付支付。\n4.优化分享体验，试试把你喜欢的内容分享给好友吧!");
            //判断是否显示更新界面
            showUpdateDialog(UpdateManager.context, updateVo);
        } catch (Exception e) {
        }
    }


    /***********************************************   版本更新   **********************************************/

    static class UpdateVo {
        public UpdateVo(int versionCode, String versionName, boolean isForceUpdate, String downloadUrl, String updateContent) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.isForceUpdate = isForceUpdate;
            this.downloadUrl = downloadUrl;
            this.updateContent = updateContent;
        }

        int versionCode;//新版本code
        String versionName;//新版本名称
        boolean isForceUpdate;//是否强制更新
        String downloadUrl;//下载地址
        String updateContent;//更新内容

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public boolean isForceUpdate() {
            return isForceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            isForceUpdate = forceUpdate;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }
    }

    /**
     * Assigned by showUpdateDialog and read by the click listener and the download callbacks.
     */
    private static Dialog updateDialog;//版本更新显示数据
    private static ImageView iv_close_update;
    private static TextView tv_update;
    private static LinearLayout ll_progress_layout;
    private static ProgressBar progressBar;

    private static Context context;
    private static UpdateVo updateVo;//版本更新数据

    /**
     * 判断是否显示更新界面
     */
    private static void showUpdateDialog(Context context, UpdateVo updateVo_) {
        // A null record shows nothing.
        if (updateVo_ == null) {
            return;
        }
        try {
            // The leading V is stripped before comparing and added back for display. Either test
            // is enough, e.g. a higher installed code still shows the dialog when the remote name
            // 2.1 compares above an installed 2.0.
            String new_versionName = removeVersionPrefix(updateVo_.getVersionName());
            if (updateVo_.getVersionCode() > UpdateUtils.getVersionCode(context) || UpdateUtils.compareVersionName(new_versionName, UpdateUtils.getVersionName(context)) > 0) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                updateDialog = new Dialog(context, R.style.Dialog);
                View view = View.inflate(context, R.layout.dialog_update_layout, null);
                TextView tv_version_name = view.findViewById(R.id.tv_version_name);//版本号
                TextView tv_update_content = view.findViewById(R.id.tv_update_content);//更新内容
                tv_update = view.findViewById(R.id.tv_update);
                ll_progress_layout = view.findViewById(R.id.ll_progress_layout);
                progressBar = view.findViewById(R.id.progressBar);
                iv_close_update = view.findViewById(R.id.iv_close_update);//关闭按钮

                tv_version_name.setText("V" + new_versionName);
                tv_update_content.setText(updateVo_.getUpdateContent());
                // With the close button gone and cancelling disabled below, a forced update leaves
                // the dialog only when a download completes.
                iv_close_update.setVisibility(updateVo_.isForceUpdate() ? View.GONE : View.VISIBLE);

                tv_update_content.setMovementMethod(LinkMovementMethod.getInstance());//要支持内容可以点击

                iv_close_update.setOnClickListener(clickListener);
                tv_update.setOnClickListener(clickListener);
                updateDialog.setCanceledOnTouchOutside(false);//禁止手指点击外部消失界面
                updateDialog.setCancelable(false);//禁止返回键
                // The width is 85% of the screen, capped at dp_340 rounded to whole pixels, e.g. a
                // 1080 px screen gives 918 px unless the cap is smaller.
                updateDialog.setContentView(view, new ViewGroup.LayoutParams(Math.min(dm.widthPixels * 85 / 100, (int) (context.getResources().getDimension(R.dimen.dp_340) + 0.5)), ViewGroup.LayoutParams.MATCH_PARENT));

                updateDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shared by the close icon and the update button, which are told apart by view id.
     */
    static View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close_update:
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    break;
                case R.id.tv_update:
                    startDownload();
                    break;
            }
        }
    };

    //开始下载
    private static void startDownload() {
        try {
            // Files are cached under the app's external files directory "Update". If that
            // directory is unavailable, the call throws, the exception is caught, and no download
            // starts.
            XUpdate.newBuild(context)
                    .apkCacheDir(context.getExternalFilesDir("Update").getAbsolutePath()) //设置下载缓存目录
                    .build()
                    .download(updateVo.getDownloadUrl(), new OnFileDownloadListener() { //监听下载进度
                        @Override
                        public void onStart() {
                            Logger.e(TAG, "新版本开始下载");
                            // The button is hidden while the download runs, so it cannot be tapped
                            // to start a second one.
                            tv_update.setVisibility(View.GONE);
                            ll_progress_layout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onProgress(float progress, long total) {
                            // The reported fraction is scaled to a percentage, e.g. 0.456 gives
                            // 46.
                            progressBar.setProgress(Math.round(progress * 100));
                        }

                        @Override
                        public boolean onCompleted(File file) {
                            Logger.e(TAG, "新版本下载完成");
                            updateDialog.dismiss(); //关闭弹窗

                            //参数1：上下文，参数2：下载好的文件
                            _XUpdate.startInstallApk(context, file);

                            return false;
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Logger.e(TAG, "新版本下载失败");
                            ToastUtil.show(context, "新版本下载失败");
                            // Restores the button with a retry label and resets the bar, so
                            // another tap calls startDownload again.
                            tv_update.setVisibility(View.VISIBLE);
                            ll_progress_layout.setVisibility(View.GONE);
                            progressBar.setProgress(0);
                            tv_update.setText("重新下载");
                        }
                    });
        } catch (Exception e) {
        }
    }
    public static String removeVersionPrefix(String tag) {
        // Null or empty is returned as is, and only one leading V or v is removed, e.g. "vV2"
        // becomes "V2".
        if (tag == null || tag.isEmpty()) {
            return tag;
        }
        return tag.replaceFirst("^[Vv]", "");
    }
}
