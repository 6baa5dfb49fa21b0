/*
 * Binds BankActivity's view fields to their layout views for ButterKnife. bind looks up each id in
 * the source, checks the view's type and assigns the matching field. unbind clears the same eight
 * fields, so the activity keeps no view references afterwards. The two methods must cover the same
 * field set to stay symmetric.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class BankActivity$$ViewBinder<T extends BankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the layout, and its message uses the
        // quoted field text. castView then fails if the view is not the field's declared type, so
        // a layout/field mismatch surfaces at bind time.
        target.iv_bank_real = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_bank_real, "field 'iv_bank_real'"), R.id.iv_bank_real, "field 'iv_bank_real'");
        target.iv_bank_tag = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_bank_tag, "field 'iv_bank_tag'"), R.id.iv_bank_tag, "field 'iv_bank_tag'");
        target.tv_commit_real = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commit_real, "field 'tv_commit_real'"), R.id.tv_commit_real, "field 'tv_commit_real'");
        target.et_bank_no_real = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_bank_no_real, "field 'et_bank_no_real'"), R.id.et_bank_no_real, "field 'et_bank_no_real'");
        target.et_deposit_real = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_deposit_real, "field 'et_deposit_real'"), R.id.et_deposit_real, "field 'et_deposit_real'");
        target.et_opener_name_real = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_opener_name_real, "field 'et_opener_name_real'"), R.id.et_opener_name_real, "field 'et_opener_name_real'");
        target.et_opener_no_real = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_opener_no_real, "field 'et_opener_no_real'"), R.id.et_opener_no_real, "field 'et_opener_no_real'");
        target.et_opener_mobile_real = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_opener_mobile_real, "field 'et_opener_mobile_real'"), R.id.et_opener_mobile_real, "field 'et_opener_mobile_real'");
    }

    @Override
    public void unbind(T target) {
        // These are assigned in the same order as in bind. Any field added to bind needs a
        // matching null here.
        target.iv_bank_real = null;
        target.iv_bank_tag = null;
        target.tv_commit_real = null;
        target.et_bank_no_real = null;
        target.et_deposit_real = null;
        target.et_opener_name_real = null;
        target.et_opener_no_real = null;
        target.et_opener_mobile_real = null;
    }
}
