/*
 * Looks up each view that RatifyAccordActivity needs, by resource id in the given source, and
 * stores it cast to its widget type in the activity's package-visible fields. ButterKnife supplies
 * the finder that searches the source and calls bind to fill the twelve fields. It calls unbind to
 * clear those same fields again. Adding a field means adding a lookup in bind and a matching null
 * assignment in unbind.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class RatifyAccordActivity$$ViewBinder<T extends RatifyAccordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup, and each result is cast before the
        // next lookup overwrites it.
        View view;
        // findRequiredView fails with an error that quotes the description string when the layout
        // has no view with this id. Every id listed here must therefore exist in
        // activity_ratify_accord.
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        // castView fails with the same description if the view found is not a WebView, so the
        // layout's widget class must match the field type.
        target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.tv_idCard_ratify, "field 'tv_idCard_ratify'");
        target.tv_idCard_ratify = (TextView) finder.castView(view, R.id.tv_idCard_ratify, "field 'tv_idCard_ratify'");
        view = finder.findRequiredView(source, R.id.tv_mobile_ratify, "field 'tv_mobile_ratify'");
        target.tv_mobile_ratify = (TextView) finder.castView(view, R.id.tv_mobile_ratify, "field 'tv_mobile_ratify'");
        view = finder.findRequiredView(source, R.id.tv_date_ratify, "field 'tv_date_ratify'");
        target.tv_date_ratify = (TextView) finder.castView(view, R.id.tv_date_ratify, "field 'tv_date_ratify'");
        view = finder.findRequiredView(source, R.id.tv_date_ratify1, "field 'tv_date_ratify1'");
        target.tv_date_ratify1 = (TextView) finder.castView(view, R.id.tv_date_ratify1, "field 'tv_date_ratify1'");
        view = finder.findRequiredView(source, R.id.tv_submit_ratify, "field 'tv_submit_ratify'");
        target.tv_submit_ratify = (TextView) finder.castView(view, R.id.tv_submit_ratify, "field 'tv_submit_ratify'");
        view = finder.findRequiredView(source, R.id.tv_signature_ratify, "field 'tv_signature_ratify'");
        target.tv_signature_ratify = (TextView) finder.castView(view, R.id.tv_signature_ratify, "field 'tv_signature_ratify'");
        view = finder.findRequiredView(source, R.id.tv_first_party, "field 'tv_first_party'");
        target.tv_first_party = (TextView) finder.castView(view, R.id.tv_first_party, "field 'tv_first_party'");
        view = finder.findRequiredView(source, R.id.iv_signature_ratify, "field 'iv_signature_ratify'");
        target.iv_signature_ratify = (ImageView) finder.castView(view, R.id.iv_signature_ratify, "field 'iv_signature_ratify'");
        view = finder.findRequiredView(source, R.id.iv_common_seal_ratify, "field 'iv_common_seal_ratify'");
        target.iv_common_seal_ratify = (ImageView) finder.castView(view, R.id.iv_common_seal_ratify, "field 'iv_common_seal_ratify'");
        view = finder.findRequiredView(source, R.id.rl_signature_ratify, "field 'rl_signature_ratify'");
        target.rl_signature_ratify = (RelativeLayout) finder.castView(view, R.id.rl_signature_ratify, "field 'rl_signature_ratify'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        // The layout must use the androidx NestedScrollView class, because a plain ScrollView
        // would fail this cast.
        target.scrollView = (NestedScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is set back to null, so the activity stops holding
        // references to views after it is released.
        target.webView = null;
        target.tv_idCard_ratify = null;
        target.tv_mobile_ratify = null;
        target.tv_date_ratify = null;
        target.tv_date_ratify1 = null;
        target.tv_submit_ratify = null;
        target.tv_signature_ratify = null;
        target.tv_first_party = null;
        target.iv_signature_ratify = null;
        target.iv_common_seal_ratify = null;
        target.rl_signature_ratify = null;
        target.scrollView = null;
    }
}
