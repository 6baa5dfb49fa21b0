/*
 * Base for the app's screens: onCreate sets the subclass's layout, binds its views and then calls
 * initView, so subclasses build their UI there with bound fields already set. It also offers
 * shared helpers for the title bar, for status bar colouring and for one reusable loading dialog,
 * and onDestroy closes that dialog and unbinds before the window goes.
 */
package cn.dorririx.shop.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import cn.dorririx.shop.R;
import cn.dorririx.shop.util.DialogUtil;

/**
 * Sets the content view, binds the views with the subclass's view binder and calls initView().
 * The views are unbound in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Dialog loadingDialog;

    public abstract int getContentViewId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before binding, because binding looks the views up in it; in
        // the other order no view would be found.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The shared title bar's back button finishes the screen.
     */
    public void setBack() {
        View back = findViewById(R.id.rl_back_bar);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void setTitle(String title) {
        TextView tv_title = findViewById(R.id.tv_title_bar);
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * Colours the status bar with a colour resource; darkFont asks for dark status bar icons.
     */
    public void setColorStatusBar(int colorRes, boolean darkFont) {
        Window window = getWindow();
        // Clearing the translucent flag and asking the window to draw the bar background are both
        // needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
        // Base flags of 0 clear any layout-fullscreen flags that an earlier
        // setTransparentStatusBar set, so the content goes back below the bar.
        setDarkFont(darkFont, 0);
    }

    public void setColorStatusBar(int colorRes, boolean darkFont, int gravity) {
        setColorStatusBar(colorRes, darkFont);
    }

    /**
     * Lets the content draw under a transparent status bar; callers size their own spacer views.
     */
    public void setTransparentStatusBar(boolean darkFont) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE keeps
        // the insets the same while system bars show or hide.
        setDarkFont(darkFont, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private void setDarkFont(boolean darkFont, int flags) {
        // The light-status-bar flag exists only from API 23 (M); below that the icons stay light
        // whatever darkFont asks for.
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // setSystemUiVisibility replaces the whole flag set, so every flag that should stay has to
        // be in flags.
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * One loading dialog per screen: repeated calls keep the dialog that is already up.
     */
    public void showDialog() {
        // Showing a dialog on the window of a finishing or destroyed activity throws a bad-token
        // error, so a late request is dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        // Posted to the UI thread so that callbacks running on another thread, such as a network
        // callback, can call this directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed here because a dialog still showing when its activity is destroyed leaks its
        // window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
