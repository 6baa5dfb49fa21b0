/*
 * Binds InstructionsActivity's step list, previous and next buttons, video pager and status-bar
 * spacer from the layout into the target's fields. Each lookup fails with the quoted field
 * description when its id is missing from source, and unbind sets the same five fields back to
 * null.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;
import cn.dorririx.shop.widget.NoScrollViewPager;

public class InstructionsActivity$$ViewBinder<T extends InstructionsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.tv_last_real = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_last_real, "field 'tv_last_real'"), R.id.tv_last_real, "field 'tv_last_real'");
        target.tv_commit_real = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commit_real, "field 'tv_commit_real'"), R.id.tv_commit_real, "field 'tv_commit_real'");
        target.viewPager = (NoScrollViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
        // The spacer is used as a plain View, so no castView step is needed.
        target.viewStateBar = (View) finder.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
    }

    @Override
    public void unbind(T target) {
        // Drops the references so the target no longer holds the views once unbound.
        target.recyclerView = null;
        target.tv_last_real = null;
        target.tv_commit_real = null;
        target.viewPager = null;
        target.viewStateBar = null;
    }
}
