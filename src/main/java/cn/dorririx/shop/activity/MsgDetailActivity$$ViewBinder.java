/*
 * Binds MsgDetailActivity's three text views, for title, time and content, by resource id into its
 * fields. It throws an exception naming the field if a view is missing or has the wrong type.
 * unbind clears the same three fields to null, so a field added to one method needs a matching
 * line in the other.
 */
package cn.dorririx.shop.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class MsgDetailActivity$$ViewBinder<T extends MsgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_detail, "field 'tv_title_detail'");
    target.tv_title_detail = finder.castView(view, R.id.tv_title_detail, "field 'tv_title_detail'");
    view = finder.findRequiredView(source, R.id.tv_time_detail, "field 'tv_time_detail'");
    target.tv_time_detail = finder.castView(view, R.id.tv_time_detail, "field 'tv_time_detail'");
    view = finder.findRequiredView(source, R.id.tv_content_detail, "field 'tv_content_detail'");
    target.tv_content_detail = finder.castView(view, R.id.tv_content_detail, "field 'tv_content_detail'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title_detail = null;
    target.tv_time_detail = null;
    target.tv_content_detail = null;
  }
}
