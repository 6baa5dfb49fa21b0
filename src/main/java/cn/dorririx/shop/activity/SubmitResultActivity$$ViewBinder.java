/*
 * Binds the five views of the submit-result screen into a SubmitResultActivity's fields with
 * ButterKnife, and unbind nulls the same five fields. bind requires each id to be present in the
 * layout and of the field's type.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class SubmitResultActivity$$ViewBinder<T extends SubmitResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tips_result, "field 'tv_tips_result'");
    target.tv_tips_result = finder.castView(view, R.id.tv_tips_result, "field 'tv_tips_result'");
    view = finder.findRequiredView(source, R.id.tv_service_result, "field 'tv_service_result'");
    target.tv_service_result = finder.castView(view, R.id.tv_service_result, "field 'tv_service_result'");
    // iv_code_result is cast to ImageView; the activity loads a picture into it and later renders
    // it to a bitmap for saving.
    view = finder.findRequiredView(source, R.id.iv_code_result, "field 'iv_code_result'");
    target.iv_code_result = finder.castView(view, R.id.iv_code_result, "field 'iv_code_result'");
    view = finder.findRequiredView(source, R.id.tv_save_result, "field 'tv_save_result'");
    target.tv_save_result = finder.castView(view, R.id.tv_save_result, "field 'tv_save_result'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rl_back'");
    target.rl_back = finder.castView(view, R.id.rl_back, "field 'rl_back'");
  }

  @Override
  public void unbind(T target) {
    target.tv_tips_result = null;
    target.tv_service_result = null;
    target.iv_code_result = null;
    target.tv_save_result = null;
    target.rl_back = null;
  }
}
