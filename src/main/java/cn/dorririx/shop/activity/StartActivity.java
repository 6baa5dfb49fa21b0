/*
 * Launch screen that gates entry to the app on a one-time agreement. initView checks a stored
 * flag: when it is 1, the app is initialised and MainActivity opens after 500 ms. Otherwise a
 * dialog that cannot be cancelled shows the agreement text with a tappable privacy link. Accepting
 * stores the flag so later launches skip the dialog, and declining ends the process. An exception
 * on either path clears user data and proceeds to the main screen anyway.
 */
package cn.dorririx.shop.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.util.PreferencesUtil;
import cn.dorririx.shop.util.Tool;
import cn.dorririx.shop.util.UserUtil;

public class StartActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_start;
    }

    @Override
    public void initView() {
        try {
            setTransparentStatusBar(true);
            int isReadAgreement = PreferencesUtil.getInstance().getIntValue("isReadAgreement", 0);
            // Only the exact value 1 counts as accepted; the default 0 or any other stored value
            // shows the dialog.
            if (isReadAgreement == 1) {
                App.init();
                gotoMain(500);
            } else {
                showAgreementDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            UserUtil.clearUserData(this);
            gotoMain(500);
        }
    }

    /**
     * Posts to a Handler on the calling thread's looper. After the delay it opens MainActivity and
     * finishes this activity, so Back does not return to the launch screen.
     */
    private void gotoMain(long millis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Tool.startActivity(StartActivity.this, MainActivity.class);
                finish();
            }
        }, millis);
    }

    private void showAgreementDialog() {
        try {
            final DisplayMetrics dm = this.getResources().getDisplayMetrics();
            final Dialog dialog = new Dialog(this, R.style.Dialog);
            View view = View.inflate(this, R.layout.dialog_agreement_layout, null);
            TextView tv_content_agreement = view.findViewById(R.id.tv_content_agreement);
            TextView tv_cancel_agreement = view.findViewById(R.id.tv_cancel_agreement);
            TextView tv_ok_agreement = view.findViewById(R.id.tv_ok_agreement);

            String content = getResources().getString(R.string.agreement);
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(content);
            // The link covers characters 80 to 86 of the agreement string resource, so editing
            // that text means moving these indices. A tap opens the privacy page through
            // Tool.toWebActivity.
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Tool.toWebActivity(StartActivity.this, "隐私协议", "https://shop.example/articleHtml/privacyPolicy.html");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Recolours the link text and drops the default underline.
                    ds.setColor(getResources().getColor(R.color.colorAgreement));
                    ds.setUnderlineText(false);
                }
            }, 80, 86, 0);

            // LinkMovementMethod routes taps to the ClickableSpan, and the transparent highlight
            // removes the tap background on the link.
            tv_content_agreement.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content_agreement.setHighlightColor(Color.TRANSPARENT);
            tv_content_agreement.setText(style, TextView.BufferType.SPANNABLE);

            tv_cancel_agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Declining dismisses the dialog and terminates the whole process.
                    System.exit(0);
                }
            });
            tv_ok_agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    App.init();
                    // App.init runs before the flag is saved, the same order as the accepted path
                    // in initView. The flag is written with a commit so the next launch reads 1.
                    PreferencesUtil.getInstance().setIntValueAndCommit("isReadAgreement", 1);
                    gotoMain(500);
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            // Neither Back nor an outside tap can close the dialog, so only the two buttons leave
            // it.
            dialog.setCancelable(false);
            // The dialog is 90 percent of the screen width, so a 1080 px screen gives 972.
            dialog.setContentView(view, new ViewGroup.LayoutParams(9 * dm.widthPixels / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {
            // Any failure while building the dialog skips the agreement step entirely.
            UserUtil.clearUserData(this);
            gotoMain(500);
        }
    }
}
