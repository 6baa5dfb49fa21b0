/*
 * Butter Knife view binder for the purchase agreement screen. bind looks up each required view by
 * its resource id in the given source, casts it to the type of the matching field and stores it on
 * the target activity. unbind sets the same ten fields back to null, which drops the activity's
 * references to those views.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

/**
 * The type parameter lets this binder fill PurchaseAgreementActivity or any subclass of it, since
 * it only assigns fields that the base class declares.
 */
public class PurchaseAgreementActivity$$ViewBinder<T extends PurchaseAgreementActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The description string names the target field, so if the id is absent from the layout or
        // the view has an unexpected class, the error points at that field.
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
        target.tv_idCard_ratify = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_idCard_ratify, "field 'tv_idCard_ratify'"), R.id.tv_idCard_ratify, "field 'tv_idCard_ratify'");
        target.tv_date_ratify = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date_ratify, "field 'tv_date_ratify'"), R.id.tv_date_ratify, "field 'tv_date_ratify'");
        target.tv_submit_ratify = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_submit_ratify, "field 'tv_submit_ratify'"), R.id.tv_submit_ratify, "field 'tv_submit_ratify'");
        target.tv_signature_ratify = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_signature_ratify, "field 'tv_signature_ratify'"), R.id.tv_signature_ratify, "field 'tv_signature_ratify'");
        target.iv_signature_ratify = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_signature_ratify, "field 'iv_signature_ratify'"), R.id.iv_signature_ratify, "field 'iv_signature_ratify'");
        target.iv_agreement_sale = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_agreement_sale, "field 'iv_agreement_sale'"), R.id.iv_agreement_sale, "field 'iv_agreement_sale'");
        target.rl_signature_ratify = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_signature_ratify, "field 'rl_signature_ratify'"), R.id.rl_signature_ratify, "field 'rl_signature_ratify'");
        target.ll_goods_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_goods_layout, "field 'll_goods_layout'"), R.id.ll_goods_layout, "field 'll_goods_layout'");
        target.scrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    }

    /**
     * This undoes bind on the same target. After it runs, every bound view field is null, so any
     * code that touches these views must run between bind and unbind.
     */
    @Override
    public void unbind(T target) {
        target.webView = null;
        target.tv_idCard_ratify = null;
        target.tv_date_ratify = null;
        target.tv_submit_ratify = null;
        target.tv_signature_ratify = null;
        target.iv_signature_ratify = null;
        target.iv_agreement_sale = null;
        target.rl_signature_ratify = null;
        target.ll_goods_layout = null;
        target.scrollView = null;
    }
}
