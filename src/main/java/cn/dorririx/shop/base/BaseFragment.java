/*
 * Base for the app's fragments: onCreateView inflates the layout into contentView, binds the
 * views, calls initView and returns the view. It also gives a visibility check for paged tabs and
 * a loading dialog that is created lazily and closed together with the view.
 */
package cn.dorririx.shop.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import cn.dorririx.shop.util.DialogUtil;

/**
 * Inflates getViewId(), binds the views with the subclass's view binder and calls initView().
 * The views are unbound in onDestroyView.
 */
public abstract class BaseFragment extends Fragment {

    private Dialog loadingDialog;
    /**
     * Package-private so that subclasses in this package, such as BaseListFragment, can look up
     * views in it; it is null before onCreateView runs.
     */
    View contentView;

    protected abstract int getViewId();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getViewId(), container, false);
        ButterKnife.bind(this, contentView);
        initView();
        return contentView;
    }

    /**
     * True only while this fragment is the page the user sees.
     */
    protected boolean isRealVisible() {
        // getUserVisibleHint covers ViewPager pages kept alive offscreen, and isHidden covers
        // fragments hidden by a transaction.
        return isAdded() && isResumed() && !isHidden() && getUserVisibleHint();
    }

    protected void showDialog() {
        // With no activity attached there is no window to show the dialog in, so the call is
        // ignored.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
