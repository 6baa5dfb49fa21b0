/*
 * Binds each view field of the settings screen to its widget in the inflated layout, and clears
 * those fields again on unbind. ButterKnife calls bind with a Finder. For each field the Finder
 * looks up the resource id in the source, casts the result to the field's declared type and stores
 * it straight into the target. unbind later sets the same twenty fields back to null. bind must
 * have run before SettingActivity.initView and setData use these fields, because both call methods
 * on them without a null check.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Generic over T so the same binder also serves SettingActivity subclasses; it only writes fields
 * declared on SettingActivity itself.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls finds a view by id and then casts it. findRequiredView fails with the
     * quoted field description if the id is missing from source. castView fails the same way if
     * the widget is not of the declared type. So a layout edit that renames or retypes one of
     * these views breaks here, at bind time.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; only the cast result is kept on the
        // target.
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_name_setting, "field 'll_name_setting'");
        target.ll_name_setting = (LinearLayout) finder.castView(view, R.id.ll_name_setting, "field 'll_name_setting'");
        view = (View) finder.findRequiredView(source, R.id.ll_phone_setting, "field 'll_phone_setting'");
        target.ll_phone_setting = (LinearLayout) finder.castView(view, R.id.ll_phone_setting, "field 'll_phone_setting'");
        view = (View) finder.findRequiredView(source, R.id.ll_pay_password, "field 'll_pay_password'");
        target.ll_pay_password = (LinearLayout) finder.castView(view, R.id.ll_pay_password, "field 'll_pay_password'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit_avatar, "field 'll_edit_avatar'");
        target.ll_edit_avatar = (LinearLayout) finder.castView(view, R.id.ll_edit_avatar, "field 'll_edit_avatar'");
        view = (View) finder.findRequiredView(source, R.id.ll_close_account, "field 'll_close_account'");
        target.ll_close_account = (LinearLayout) finder.castView(view, R.id.ll_close_account, "field 'll_close_account'");
        view = (View) finder.findRequiredView(source, R.id.ll_real_name_setting, "field 'll_real_name_setting'");
        target.ll_real_name_setting = (LinearLayout) finder.castView(view, R.id.ll_real_name_setting, "field 'll_real_name_setting'");
        view = (View) finder.findRequiredView(source, R.id.ll_about_us_setting, "field 'll_about_us_setting'");
        target.ll_about_us_setting = (LinearLayout) finder.castView(view, R.id.ll_about_us_setting, "field 'll_about_us_setting'");
        view = (View) finder.findRequiredView(source, R.id.ll_bank_setting, "field 'll_bank_setting'");
        target.ll_bank_setting = (LinearLayout) finder.castView(view, R.id.ll_bank_setting, "field 'll_bank_setting'");
        view = (View) finder.findRequiredView(source, R.id.ll_license_setting, "field 'll_license_setting'");
        target.ll_license_setting = (LinearLayout) finder.castView(view, R.id.ll_license_setting, "field 'll_license_setting'");
        view = (View) finder.findRequiredView(source, R.id.ll_region, "field 'll_region'");
        target.ll_region = (LinearLayout) finder.castView(view, R.id.ll_region, "field 'll_region'");
        // The logout control is bound as a TextView rather than a row layout, and SettingActivity
        // listens for clicks on it directly.
        view = (View) finder.findRequiredView(source, R.id.tv_logout, "field 'tv_logout'");
        target.tv_logout = (TextView) finder.castView(view, R.id.tv_logout, "field 'tv_logout'");
        view = (View) finder.findRequiredView(source, R.id.tv_name_setting, "field 'tv_name_setting'");
        target.tv_name_setting = (TextView) finder.castView(view, R.id.tv_name_setting, "field 'tv_name_setting'");
        view = (View) finder.findRequiredView(source, R.id.tv_phone_setting, "field 'tv_phone_setting'");
        target.tv_phone_setting = (TextView) finder.castView(view, R.id.tv_phone_setting, "field 'tv_phone_setting'");
        view = (View) finder.findRequiredView(source, R.id.tv_pay_password_setting, "field 'tv_pay_password_setting'");
        target.tv_pay_password_setting = (TextView) finder.castView(view, R.id.tv_pay_password_setting, "field 'tv_pay_password_setting'");
        view = (View) finder.findRequiredView(source, R.id.tv_version_setting, "field 'tv_version_setting'");
        target.tv_version_setting = (TextView) finder.castView(view, R.id.tv_version_setting, "field 'tv_version_setting'");
        view = (View) finder.findRequiredView(source, R.id.tv_area_setting, "field 'tv_area_setting'");
        target.tv_area_setting = (TextView) finder.castView(view, R.id.tv_area_setting, "field 'tv_area_setting'");
        view = (View) finder.findRequiredView(source, R.id.tv_real_name_setting, "field 'tv_real_name_setting'");
        target.tv_real_name_setting = (TextView) finder.castView(view, R.id.tv_real_name_setting, "field 'tv_real_name_setting'");
        view = (View) finder.findRequiredView(source, R.id.tv_bank_setting, "field 'tv_bank_setting'");
        target.tv_bank_setting = (TextView) finder.castView(view, R.id.tv_bank_setting, "field 'tv_bank_setting'");
        view = (View) finder.findRequiredView(source, R.id.tv_license_setting, "field 'tv_license_setting'");
        target.tv_license_setting = (TextView) finder.castView(view, R.id.tv_license_setting, "field 'tv_license_setting'");
        // The avatar is cast to RoundedImageView, so the layout must declare that class for this
        // id or the cast fails.
        view = (View) finder.findRequiredView(source, R.id.iv_avatar_setting, "field 'iv_avatar_setting'");
        target.iv_avatar_setting = (RoundedImageView) finder.castView(view, R.id.iv_avatar_setting, "field 'iv_avatar_setting'");
    }

    /**
     * Nulls every field that bind assigned so the target stops holding the view hierarchy; code
     * that runs after this finds all twenty fields null.
     */
    @Override
    public void unbind(T target) {
        target.ll_name_setting = null;
        target.ll_phone_setting = null;
        target.ll_pay_password = null;
        target.ll_edit_avatar = null;
        target.ll_close_account = null;
        target.ll_real_name_setting = null;
        target.ll_about_us_setting = null;
        target.ll_bank_setting = null;
        target.ll_license_setting = null;
        target.ll_region = null;
        target.tv_logout = null;
        target.tv_name_setting = null;
        target.tv_phone_setting = null;
        target.tv_pay_password_setting = null;
        target.tv_version_setting = null;
        target.tv_area_setting = null;
        target.tv_real_name_setting = null;
        target.tv_bank_setting = null;
        target.tv_license_setting = null;
        target.iv_avatar_setting = null;
    }
}
