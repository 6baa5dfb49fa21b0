/*
 * Links eleven view fields of PayAccountActivity to views in its layout and later clears them.
 * bind looks up each id in the source, casts the view to the type of the field it fills and stores
 * it on the target. unbind sets the same fields back to null. bind must run before the activity
 * uses any of these fields.
 */
package cn.dorririx.shop.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

/**
 * The T bound lets one binder serve PayAccountActivity and its subclasses. It can assign the
 * fields directly because they are package-private and the binder sits in the same package.
 */
public class PayAccountActivity$$ViewBinder<T extends PayAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a view by id, then casts it
    // to the type of the field it fills.
    View view;
    // A required lookup fails at once if the layout lacks the id. The quoted text names the field
    // in that failure message.
    view = finder.findRequiredView(source, R.id.iv_receipt_code, "field 'iv_receipt_code'");
    target.iv_receipt_code = finder.castView(view, R.id.iv_receipt_code, "field 'iv_receipt_code'");
    view = finder.findRequiredView(source, R.id.iv_service_account, "field 'iv_service_account'");
    target.iv_service_account = finder.castView(view, R.id.iv_service_account, "field 'iv_service_account'");
    view = finder.findRequiredView(source, R.id.iv_image_account, "field 'iv_image_account'");
    target.iv_image_account = finder.castView(view, R.id.iv_image_account, "field 'iv_image_account'");
    view = finder.findRequiredView(source, R.id.tv_examples, "field 'tv_examples'");
    target.tv_examples = finder.castView(view, R.id.tv_examples, "field 'tv_examples'");
    view = finder.findRequiredView(source, R.id.tv_save_receipt_code, "field 'tv_save_receipt_code'");
    target.tv_save_receipt_code = finder.castView(view, R.id.tv_save_receipt_code, "field 'tv_save_receipt_code'");
    view = finder.findRequiredView(source, R.id.tv_amount_account, "field 'tv_amount_account'");
    target.tv_amount_account = finder.castView(view, R.id.tv_amount_account, "field 'tv_amount_account'");
    view = finder.findRequiredView(source, R.id.tv_payer_account, "field 'tv_payer_account'");
    target.tv_payer_account = finder.castView(view, R.id.tv_payer_account, "field 'tv_payer_account'");
    view = finder.findRequiredView(source, R.id.tv_submit_documents, "field 'tv_submit_documents'");
    target.tv_submit_documents = finder.castView(view, R.id.tv_submit_documents, "field 'tv_submit_documents'");
    view = finder.findRequiredView(source, R.id.rl_code_view, "field 'rl_code_view'");
    target.rl_code_view = finder.castView(view, R.id.rl_code_view, "field 'rl_code_view'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rl_back'");
    target.rl_back = finder.castView(view, R.id.rl_back, "field 'rl_back'");
    view = finder.findRequiredView(source, R.id.ll_upload_image, "field 'll_upload_image'");
    target.ll_upload_image = finder.castView(view, R.id.ll_upload_image, "field 'll_upload_image'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the activity keeps no views after unbinding. A field
    // added to bind needs a matching line here.
    target.iv_receipt_code = null;
    target.iv_service_account = null;
    target.iv_image_account = null;
    target.tv_examples = null;
    target.tv_save_receipt_code = null;
    target.tv_amount_account = null;
    target.tv_payer_account = null;
    target.tv_submit_documents = null;
    target.rl_code_view = null;
    target.rl_back = null;
    target.ll_upload_image = null;
  }
}
