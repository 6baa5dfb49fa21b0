/*
 * Fills DatumActivity's view fields from the inflated layout and clears them again. bind looks up
 * each view by its resource id in source and stores it in the matching field of target. castView
 * converts the found view to that field's declared type. unbind sets the same eleven fields back
 * to null, so views from a finished screen are not kept through the activity.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Generated binder in the ButterKnife style, matched to DatumActivity by its class name; the
 * fields it writes must stay non-private there.
 */
public class DatumActivity$$ViewBinder<T extends cn.dorririx.shop.activity.DatumActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewStateBar is stored as a plain View with no cast, because the field's type is View
    // itself.
    view = finder.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
    target.viewStateBar = view;
    // findRequiredView fails at bind time when the id is absent; the quoted field text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.iv_top, "field 'iv_top'");
    target.iv_top = finder.castView(view, R.id.iv_top, "field 'iv_top'");
    view = finder.findRequiredView(source, R.id.iv_instructions, "field 'iv_instructions'");
    target.iv_instructions = finder.castView(view, R.id.iv_instructions, "field 'iv_instructions'");
    view = finder.findRequiredView(source, R.id.iv_datum1, "field 'iv_datum1'");
    target.iv_datum1 = finder.castView(view, R.id.iv_datum1, "field 'iv_datum1'");
    view = finder.findRequiredView(source, R.id.iv_datum2, "field 'iv_datum2'");
    target.iv_datum2 = finder.castView(view, R.id.iv_datum2, "field 'iv_datum2'");
    view = finder.findRequiredView(source, R.id.iv_datum3, "field 'iv_datum3'");
    target.iv_datum3 = finder.castView(view, R.id.iv_datum3, "field 'iv_datum3'");
    view = finder.findRequiredView(source, R.id.tv_last_real, "field 'tv_last_real'");
    target.tv_last_real = finder.castView(view, R.id.tv_last_real, "field 'tv_last_real'");
    view = finder.findRequiredView(source, R.id.tv_commit_real, "field 'tv_commit_real'");
    target.tv_commit_real = finder.castView(view, R.id.tv_commit_real, "field 'tv_commit_real'");
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tv_tab_title'");
    target.tv_tab_title = finder.castView(view, R.id.tv_tab_title, "field 'tv_tab_title'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ll_tab_bar, "field 'll_tab_bar'");
    target.ll_tab_bar = finder.castView(view, R.id.ll_tab_bar, "field 'll_tab_bar'");
  }

  /**
   * Nulls exactly the fields bind assigned; any field added to bind also needs clearing here.
   */
  @Override
  public void unbind(T target) {
    target.viewStateBar = null;
    target.iv_top = null;
    target.iv_instructions = null;
    target.iv_datum1 = null;
    target.iv_datum2 = null;
    target.iv_datum3 = null;
    target.tv_last_real = null;
    target.tv_commit_real = null;
    target.tv_tab_title = null;
    target.scrollView = null;
    target.ll_tab_bar = null;
  }
}
