/*
 * Connects SubmitDocumentsActivity's view fields to the views in its layout through ButterKnife.
 * bind looks up fourteen ids under the given source, casts each view to the field's type and
 * stores it on the target. unbind sets the same fourteen fields back to null. The activity can use
 * its fields only between these two calls; after unbind, any access to them throws a
 * NullPointerException.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Typing the binder by T, bounded by SubmitDocumentsActivity, lets it write that activity's
 * package-private view fields on the activity or on any subclass of it.
 */
public class SubmitDocumentsActivity$$ViewBinder<T extends cn.dorririx.shop.activity.SubmitDocumentsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each line follows the same two steps: look up the required view by id, then cast it with
        // castView. The field description is passed to both calls so either failure names the
        // field.
        target.iv_id_card_face = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_id_card_face, "field 'iv_id_card_face'"), R.id.iv_id_card_face, "field 'iv_id_card_face'");
        target.iv_id_card_emblem = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_id_card_emblem, "field 'iv_id_card_emblem'"), R.id.iv_id_card_emblem, "field 'iv_id_card_emblem'");
        target.et_mobile_documents = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_mobile_documents, "field 'et_mobile_documents'"), R.id.et_mobile_documents, "field 'et_mobile_documents'");
        target.et_email_documents = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_email_documents, "field 'et_email_documents'"), R.id.et_email_documents, "field 'et_email_documents'");
        target.et_capital_documents = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_capital_documents, "field 'et_capital_documents'"), R.id.et_capital_documents, "field 'et_capital_documents'");
        target.et_scope_documents = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_scope_documents, "field 'et_scope_documents'"), R.id.et_scope_documents, "field 'et_scope_documents'");
        target.et_name_documents = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_name_documents, "field 'et_name_documents'"), R.id.et_name_documents, "field 'et_name_documents'");
        target.et_idCard_documents = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_idCard_documents, "field 'et_idCard_documents'"), R.id.et_idCard_documents, "field 'et_idCard_documents'");
        target.et_address_documents = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_address_documents, "field 'et_address_documents'"), R.id.et_address_documents, "field 'et_address_documents'");
        target.et_phone_document = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone_document, "field 'et_phone_document'"), R.id.et_phone_document, "field 'et_phone_document'");
        target.et_contacts_documents = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_contacts_documents, "field 'et_contacts_documents'"), R.id.et_contacts_documents, "field 'et_contacts_documents'");
        // These three are TextViews, not EditTexts: the activity uses them as clickable labels for
        // the region picker, the submit action and the signature status.
        target.tv_area_documents = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_area_documents, "field 'tv_area_documents'"), R.id.tv_area_documents, "field 'tv_area_documents'");
        target.tv_submit_documents = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_submit_documents, "field 'tv_submit_documents'"), R.id.tv_submit_documents, "field 'tv_submit_documents'");
        target.tv_ratify_accord = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ratify_accord, "field 'tv_ratify_accord'"), R.id.tv_ratify_accord, "field 'tv_ratify_accord'");
    }

    @Override
    public void unbind(T target) {
        target.iv_id_card_face = null;
        target.iv_id_card_emblem = null;
        target.et_mobile_documents = null;
        target.et_email_documents = null;
        target.et_capital_documents = null;
        target.et_scope_documents = null;
        target.et_name_documents = null;
        target.et_idCard_documents = null;
        target.et_address_documents = null;
        target.et_phone_document = null;
        target.et_contacts_documents = null;
        target.tv_area_documents = null;
        target.tv_submit_documents = null;
        target.tv_ratify_accord = null;
    }
}
