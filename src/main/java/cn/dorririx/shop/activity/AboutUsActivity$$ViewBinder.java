/*
 * Connects AboutUsActivity's eight view fields to views in an inflated layout and releases them
 * again. bind looks up each id through the ButterKnife finder in source and casts it to the
 * field's type, and unbind sets the same eight fields back to null, so the two methods must cover
 * the same set of fields.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView and castView pair is a required binding: ButterKnife reports a missing
   * id or a view of the wrong type as an error naming the quoted field, instead of leaving the
   * field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy'");
    target.tv_privacy_policy = (TextView) finder.castView(view, R.id.tv_privacy_policy, "field 'tv_privacy_policy'");
    view = finder.findRequiredView(source, R.id.tv_service_agreement, "field 'tv_service_agreement'");
    target.tv_service_agreement = (TextView) finder.castView(view, R.id.tv_service_agreement, "field 'tv_service_agreement'");
    view = finder.findRequiredView(source, R.id.tv_special_declaration, "field 'tv_special_declaration'");
    target.tv_special_declaration = (TextView) finder.castView(view, R.id.tv_special_declaration, "field 'tv_special_declaration'");
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tv_version_name'");
    target.tv_version_name = (TextView) finder.castView(view, R.id.tv_version_name, "field 'tv_version_name'");
    view = finder.findRequiredView(source, R.id.tv_number_about, "field 'tv_number_about'");
    target.tv_number_about = (TextView) finder.castView(view, R.id.tv_number_about, "field 'tv_number_about'");
    view = finder.findRequiredView(source, R.id.tv_phone_about, "field 'tv_phone_about'");
    target.tv_phone_about = (TextView) finder.castView(view, R.id.tv_phone_about, "field 'tv_phone_about'");
    view = finder.findRequiredView(source, R.id.tv_update_version, "field 'tv_update_version'");
    target.tv_update_version = (TextView) finder.castView(view, R.id.tv_update_version, "field 'tv_update_version'");
    // iv_logo is the only field cast to RoundedImageView while the other seven are TextViews, so
    // the layout must keep that view's type.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = (RoundedImageView) finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
  }

  /**
   * Drops every reference set in bind so the target stops holding the views; any field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tv_privacy_policy = null;
    target.tv_service_agreement = null;
    target.tv_special_declaration = null;
    target.tv_version_name = null;
    target.tv_number_about = null;
    target.tv_phone_about = null;
    target.tv_update_version = null;
    target.iv_logo = null;
  }
}
