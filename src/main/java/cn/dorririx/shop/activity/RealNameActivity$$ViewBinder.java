/*
 * Connects the real-name screen's layout to the activity's view fields. bind looks up each
 * required view by resource id in the given source and casts it into the matching field of the
 * target activity. unbind sets those same eleven fields back to null. bind has to run before the
 * activity touches any of these fields, and unbind releases the view references when the screen
 * goes away.
 */
package cn.dorririx.shop.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class RealNameActivity$$ViewBinder<T extends RealNameActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each id is looked up with findRequiredView, and the quoted field description is used in
        // the error when the id is absent. castView then converts the found view to the field's
        // declared type. So every id here must exist in the activity's layout, and its widget must
        // match the type of its field.
        View view;
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
        target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
        view = finder.findRequiredView(source, R.id.tv_area_real, "field 'tv_area_real'");
        target.tv_area_real = finder.castView(view, R.id.tv_area_real, "field 'tv_area_real'");
        view = finder.findRequiredView(source, R.id.tv_name_real, "field 'tv_name_real'");
        target.tv_name_real = finder.castView(view, R.id.tv_name_real, "field 'tv_name_real'");
        view = finder.findRequiredView(source, R.id.tv_idCard_no_real, "field 'tv_idCard_no_real'");
        target.tv_idCard_no_real = finder.castView(view, R.id.tv_idCard_no_real, "field 'tv_idCard_no_real'");
        view = finder.findRequiredView(source, R.id.tv_mobile_real, "field 'tv_mobile_real'");
        target.tv_mobile_real = finder.castView(view, R.id.tv_mobile_real, "field 'tv_mobile_real'");
        view = finder.findRequiredView(source, R.id.tv_address_real, "field 'tv_address_real'");
        target.tv_address_real = finder.castView(view, R.id.tv_address_real, "field 'tv_address_real'");
        view = finder.findRequiredView(source, R.id.iv_id_card_face, "field 'iv_id_card_face'");
        target.iv_id_card_face = finder.castView(view, R.id.iv_id_card_face, "field 'iv_id_card_face'");
        view = finder.findRequiredView(source, R.id.iv_id_card_emblem, "field 'iv_id_card_emblem'");
        target.iv_id_card_emblem = finder.castView(view, R.id.iv_id_card_emblem, "field 'iv_id_card_emblem'");
        view = finder.findRequiredView(source, R.id.iv_face_tag, "field 'iv_face_tag'");
        target.iv_face_tag = finder.castView(view, R.id.iv_face_tag, "field 'iv_face_tag'");
        view = finder.findRequiredView(source, R.id.iv_emblem_tag, "field 'iv_emblem_tag'");
        target.iv_emblem_tag = finder.castView(view, R.id.iv_emblem_tag, "field 'iv_emblem_tag'");
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
        target.iv_arrow = finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, in the same order, so the activity keeps no view
        // references after unbinding. A field added to bind needs its reset added here as well.
        target.tv_back = null;
        target.tv_area_real = null;
        target.tv_name_real = null;
        target.tv_idCard_no_real = null;
        target.tv_mobile_real = null;
        target.tv_address_real = null;
        target.iv_id_card_face = null;
        target.iv_id_card_emblem = null;
        target.iv_face_tag = null;
        target.iv_emblem_tag = null;
        target.iv_arrow = null;
    }
}
