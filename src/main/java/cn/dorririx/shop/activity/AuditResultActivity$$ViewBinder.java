/*
 * Binds AuditResultActivity's five view fields to their layout ids through ButterKnife and clears
 * them again on unbind. unbind must list the same fields that bind sets.
 */
package cn.dorririx.shop.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class AuditResultActivity$$ViewBinder<T extends AuditResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id fails the bind with an error quoting the field name. Each view that is found is
   * cast to its field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_state_audit, "field 'iv_state_audit'");
    target.iv_state_audit = finder.castView(view, R.id.iv_state_audit, "field 'iv_state_audit'");
    view = finder.findRequiredView(source, R.id.tv_state_audit, "field 'tv_state_audit'");
    target.tv_state_audit = finder.castView(view, R.id.tv_state_audit, "field 'tv_state_audit'");
    view = finder.findRequiredView(source, R.id.tv_desc_audit, "field 'tv_desc_audit'");
    target.tv_desc_audit = finder.castView(view, R.id.tv_desc_audit, "field 'tv_desc_audit'");
    view = finder.findRequiredView(source, R.id.tv_ok_audit, "field 'tv_ok_audit'");
    target.tv_ok_audit = finder.castView(view, R.id.tv_ok_audit, "field 'tv_ok_audit'");
    view = finder.findRequiredView(source, R.id.itemView, "field 'itemView'");
    target.itemView = finder.castView(view, R.id.itemView, "field 'itemView'");
  }

  /**
   * Clearing the fields releases the views the activity holds after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_state_audit = null;
    target.tv_state_audit = null;
    target.tv_desc_audit = null;
    target.tv_ok_audit = null;
    target.itemView = null;
  }
}
