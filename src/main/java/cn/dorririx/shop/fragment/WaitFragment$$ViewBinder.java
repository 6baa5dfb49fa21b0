/*
 * Binds the two views WaitFragment reads, the status bar spacer and the title text, into its
 * fields by view id, throwing if either is missing from the layout, and clears both fields again
 * on unbind.
 */
package cn.dorririx.shop.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class WaitFragment$$ViewBinder<T extends WaitFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.viewStateBar = (View) finder.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
        target.tv_title_wait = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_wait, "field 'tv_title_wait'"),
                R.id.tv_title_wait, "field 'tv_title_wait'");
    }

    @Override
    public void unbind(T target) {
        target.viewStateBar = null;
        target.tv_title_wait = null;
    }
}
