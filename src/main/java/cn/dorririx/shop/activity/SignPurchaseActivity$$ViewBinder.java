/*
 * Binds the eight views of the sign-purchase screen into the activity's package-visible fields and
 * clears them again. bind looks up each id in source through the ButterKnife finder and casts it
 * to the field's declared type, so a missing view or one of the wrong class fails at bind time
 * rather than on later use. unbind nulls exactly the set of fields that bind filled. bind must run
 * before the activity touches any of these fields.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

import me.grantland.widget.AutofitTextView;

public class SignPurchaseActivity$$ViewBinder<T extends SignPurchaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The field description is passed to both the lookup and the cast, so a failure names the
    // field that could not be bound.
    target.rcv_goods_type = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_goods_type,
        "field 'rcv_goods_type'"), R.id.rcv_goods_type, "field 'rcv_goods_type'");
    target.editText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editText,
        "field 'editText'"), R.id.editText, "field 'editText'");
    // The view with this id must be an AutofitTextView from the autofit widget library, not a
    // plain TextView, or the cast fails.
    target.tv_remaining_amount = (AutofitTextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tv_remaining_amount, "field 'tv_remaining_amount'"), R.id.tv_remaining_amount,
        "field 'tv_remaining_amount'");
    target.tv_remaining_num = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_remaining_num,
        "field 'tv_remaining_num'"), R.id.tv_remaining_num, "field 'tv_remaining_num'");
    target.tv_go_shopping = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_go_shopping,
        "field 'tv_go_shopping'"), R.id.tv_go_shopping, "field 'tv_go_shopping'");
    target.rl_open_vehicle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.rl_open_vehicle, "field 'rl_open_vehicle'"), R.id.rl_open_vehicle, "field 'rl_open_vehicle'");
    target.ll_bottom_bar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom_bar,
        "field 'll_bottom_bar'"), R.id.ll_bottom_bar, "field 'll_bottom_bar'");
    target.iv_online_service = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.iv_online_service, "field 'iv_online_service'"), R.id.iv_online_service,
        "field 'iv_online_service'");
  }

  @Override
  public void unbind(T target) {
    // Each reference is dropped so the activity no longer holds its views once they are unbound.
    target.rcv_goods_type = null;
    target.editText = null;
    target.tv_remaining_amount = null;
    target.tv_remaining_num = null;
    target.tv_go_shopping = null;
    target.rl_open_vehicle = null;
    target.ll_bottom_bar = null;
    target.iv_online_service = null;
  }
}
