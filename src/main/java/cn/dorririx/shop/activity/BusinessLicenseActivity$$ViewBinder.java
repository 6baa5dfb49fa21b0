/*
 * Binds the activity's 13 view fields to views in the inflated layout, each looked up by its
 * resource id, and clears them again on unbind. bind assigns each field through the Finder.
 * findRequiredView fails with the quoted field description if the id is absent, and castView
 * converts the view to the field's declared type. unbind sets the same fields back to null so the
 * activity no longer holds the views. The field list in unbind must match bind.
 */
package cn.dorririx.shop.activity;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

/**
 * The generic bound lets one binder serve BusinessLicenseActivity and any subclass of it, and the
 * fields it writes must be visible to this package.
 */
public class BusinessLicenseActivity$$ViewBinder<T extends BusinessLicenseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        // Each line looks up one required view by id in source and casts it to the target field's
        // type, quoting the field name so a missing or mistyped view reports which field failed.
        target.iv_business_license = finder.castView(finder.findRequiredView(source, R.id.iv_business_license, "field 'iv_business_license'"), R.id.iv_business_license, "field 'iv_business_license'");
        target.tv_submit_license = finder.castView(finder.findRequiredView(source, R.id.tv_submit_license, "field 'tv_submit_license'"), R.id.tv_submit_license, "field 'tv_submit_license'");
        target.tv_tip_license = finder.castView(finder.findRequiredView(source, R.id.tv_tip_license, "field 'tv_tip_license'"), R.id.tv_tip_license, "field 'tv_tip_license'");
        target.ll_tag_business_license = finder.castView(finder.findRequiredView(source, R.id.ll_tag_business_license, "field 'll_tag_business_license'"), R.id.ll_tag_business_license, "field 'll_tag_business_license'");
        target.ll_business_license_info = finder.castView(finder.findRequiredView(source, R.id.ll_business_license_info, "field 'll_business_license_info'"), R.id.ll_business_license_info, "field 'll_business_license_info'");
        target.et_company_name = finder.castView(finder.findRequiredView(source, R.id.et_company_name, "field 'et_company_name'"), R.id.et_company_name, "field 'et_company_name'");
        target.et_company_address = finder.castView(finder.findRequiredView(source, R.id.et_company_address, "field 'et_company_address'"), R.id.et_company_address, "field 'et_company_address'");
        target.et_legal_person = finder.castView(finder.findRequiredView(source, R.id.et_legal_person, "field 'et_legal_person'"), R.id.et_legal_person, "field 'et_legal_person'");
        target.et_business_scope = finder.castView(finder.findRequiredView(source, R.id.et_business_scope, "field 'et_business_scope'"), R.id.et_business_scope, "field 'et_business_scope'");
        target.et_company_number = finder.castView(finder.findRequiredView(source, R.id.et_company_number, "field 'et_company_number'"), R.id.et_company_number, "field 'et_company_number'");
        target.et_registered_capital = finder.castView(finder.findRequiredView(source, R.id.et_registered_capital, "field 'et_registered_capital'"), R.id.et_registered_capital, "field 'et_registered_capital'");
        target.et_legal_email = finder.castView(finder.findRequiredView(source, R.id.et_legal_email, "field 'et_legal_email'"), R.id.et_legal_email, "field 'et_legal_email'");
        target.et_legal_mobile = finder.castView(finder.findRequiredView(source, R.id.et_legal_mobile, "field 'et_legal_mobile'"), R.id.et_legal_mobile, "field 'et_legal_mobile'");
    }

    @Override
    public void unbind(T target) {
        // The nulling order does not matter, but every field assigned in bind must be cleared
        // here.
        target.iv_business_license = null;
        target.tv_submit_license = null;
        target.tv_tip_license = null;
        target.ll_tag_business_license = null;
        target.ll_business_license_info = null;
        target.et_company_name = null;
        target.et_company_address = null;
        target.et_legal_person = null;
        target.et_business_scope = null;
        target.et_company_number = null;
        target.et_registered_capital = null;
        target.et_legal_email = null;
        target.et_legal_mobile = null;
    }
}
