/*
 * Wires ApproveActivity's view fields to the views in its layout through ButterKnife. bind looks
 * up each required id in the source and assigns the cast view to the matching field. unbind clears
 * those same fields. Both methods must cover the same set of fields, so a field added to one needs
 * adding to the other.
 */
package cn.dorririx.shop.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class ApproveActivity$$ViewBinder<T extends ApproveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with an error that quotes the field description if the id is absent from the
   * source, so every id used here must exist in activity_approve. castView converts the found view
   * to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_top_image, "field 'iv_top_image'");
    target.iv_top_image = finder.castView(view, R.id.iv_top_image, "field 'iv_top_image'");
    view = finder.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
    // No cast is needed because this field is declared as a plain View.
    target.viewStateBar = view;
    view = finder.findRequiredView(source, R.id.tv_name_approve, "field 'tv_name_approve'");
    target.tv_name_approve = finder.castView(view, R.id.tv_name_approve, "field 'tv_name_approve'");
    view = finder.findRequiredView(source, R.id.tv_card_number_approve, "field 'tv_card_number_approve'");
    target.tv_card_number_approve = finder.castView(view, R.id.tv_card_number_approve, "field 'tv_card_number_approve'");
    view = finder.findRequiredView(source, R.id.tv_detail_approve, "field 'tv_detail_approve'");
    target.tv_detail_approve = finder.castView(view, R.id.tv_detail_approve, "field 'tv_detail_approve'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.tv_state_bank_approve, "field 'tv_state_bank_approve'");
    target.tv_state_bank_approve = finder.castView(view, R.id.tv_state_bank_approve, "field 'tv_state_bank_approve'");
    view = finder.findRequiredView(source, R.id.ll_bank_approve, "field 'll_bank_approve'");
    target.ll_bank_approve = finder.castView(view, R.id.ll_bank_approve, "field 'll_bank_approve'");
    view = finder.findRequiredView(source, R.id.ll_license_approve, "field 'll_license_approve'");
    target.ll_license_approve = finder.castView(view, R.id.ll_license_approve, "field 'll_license_approve'");
  }

  /**
   * Nulling the fields drops the activity's references to its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.iv_top_image = null;
    target.viewStateBar = null;
    target.tv_name_approve = null;
    target.tv_card_number_approve = null;
    target.tv_detail_approve = null;
    target.tv_back = null;
    target.tv_state_bank_approve = null;
    target.ll_bank_approve = null;
    target.ll_license_approve = null;
  }
}
