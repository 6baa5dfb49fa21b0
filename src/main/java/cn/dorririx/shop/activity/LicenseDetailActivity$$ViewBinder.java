/*
 * Connects LicenseDetailActivity's view fields to the views of its layout and later lets them go.
 * bind looks up each of the nine text views and the one image view by its resource id in the given
 * source, using the ButterKnife finder, and assigns it to the matching field of the target. unbind
 * sets the same ten fields back to null. bind has to run before the activity touches any of these
 * fields, because initView reads them to fill in the licence data and attach click listeners.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class LicenseDetailActivity$$ViewBinder<T extends cn.dorririx.shop.activity.LicenseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView treats an id missing from the layout as an error, and the quoted field
    // description is what that error names. castView then gives the view the field's type and
    // reuses the same description if that fails.
    target.tv_back = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'"), R.id.tv_back, "field 'tv_back'");
    target.tv_logout_license = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_logout_license, "field 'tv_logout_license'"), R.id.tv_logout_license, "field 'tv_logout_license'");
    target.tv_company_name = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'"), R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_number = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_company_number, "field 'tv_company_number'"), R.id.tv_company_number, "field 'tv_company_number'");
    target.tv_registered_capital = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_registered_capital, "field 'tv_registered_capital'"), R.id.tv_registered_capital, "field 'tv_registered_capital'");
    target.tv_legal_person = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_legal_person, "field 'tv_legal_person'"), R.id.tv_legal_person, "field 'tv_legal_person'");
    target.tv_legal_phone = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_legal_phone, "field 'tv_legal_phone'"), R.id.tv_legal_phone, "field 'tv_legal_phone'");
    target.tv_legal_email = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_legal_email, "field 'tv_legal_email'"), R.id.tv_legal_email, "field 'tv_legal_email'");
    target.tv_business_scope = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_business_scope, "field 'tv_business_scope'"), R.id.tv_business_scope, "field 'tv_business_scope'");
    target.iv_business_license = finder.castView((ImageView) finder.findRequiredView(source, R.id.iv_business_license, "field 'iv_business_license'"), R.id.iv_business_license, "field 'iv_business_license'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the views be released together with the layout. Any code that
    // reads these fields after unbind sees null.
    target.tv_back = null;
    target.tv_logout_license = null;
    target.tv_company_name = null;
    target.tv_company_number = null;
    target.tv_registered_capital = null;
    target.tv_legal_person = null;
    target.tv_legal_phone = null;
    target.tv_legal_email = null;
    target.tv_business_scope = null;
    target.iv_business_license = null;
  }
}
