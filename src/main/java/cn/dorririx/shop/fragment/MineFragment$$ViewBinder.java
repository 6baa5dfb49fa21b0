/*
 * Attaches the views of the fragment's layout to the matching fields of a MineFragment and later
 * releases them. bind looks each view up by its resource id in the given source through the
 * ButterKnife Finder and stores it in the field of the same name. unbind sets every one of those
 * fields back to null. bind has to run before the fragment touches any of these fields, and after
 * unbind they stay null until bind runs again.
 */
package cn.dorririx.shop.fragment;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

/**
 * The bound T extends MineFragment, so the same binder also fills these fields on a subclass of
 * the fragment.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView insists that the id exists in source. The quoted text, such as "field
   * 'viewStateBar'", is the description the Finder puts in its error message when the lookup or
   * the cast fails, so a broken layout names the field involved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // viewStateBar and viewStateBar1 are declared as plain View, so the found view is assigned as
    // it is, with no castView step.
    target.viewStateBar = finder.findRequiredView(source, R.id.viewStateBar, "field 'viewStateBar'");
    target.viewStateBar1 = finder.findRequiredView(source, R.id.viewStateBar1, "field 'viewStateBar1'");
    // This and every later field has a narrower declared type, such as DrawableRightTextView or
    // AutofitTextView. castView converts the found view to that type and gets the id and
    // description again, so a wrong view type in the layout is reported against this field.
    target.tv_nickname_mine = finder.castView(finder.findRequiredView(source, R.id.tv_nickname_mine, "field 'tv_nickname_mine'"), R.id.tv_nickname_mine, "field 'tv_nickname_mine'");
    target.tv_phone_mine = finder.castView(finder.findRequiredView(source, R.id.tv_phone_mine, "field 'tv_phone_mine'"), R.id.tv_phone_mine, "field 'tv_phone_mine'");
    target.tv_property_mine = finder.castView(finder.findRequiredView(source, R.id.tv_property_mine, "field 'tv_property_mine'"), R.id.tv_property_mine, "field 'tv_property_mine'");
    target.tv_withdraw_money = finder.castView(finder.findRequiredView(source, R.id.tv_withdraw_money, "field 'tv_withdraw_money'"), R.id.tv_withdraw_money, "field 'tv_withdraw_money'");
    target.tv_sale_money = finder.castView(finder.findRequiredView(source, R.id.tv_sale_money, "field 'tv_sale_money'"), R.id.tv_sale_money, "field 'tv_sale_money'");
    target.tv_out_money = finder.castView(finder.findRequiredView(source, R.id.tv_out_money, "field 'tv_out_money'"), R.id.tv_out_money, "field 'tv_out_money'");
    target.tv_privacy_agreement = finder.castView(finder.findRequiredView(source, R.id.tv_privacy_agreement, "field 'tv_privacy_agreement'"), R.id.tv_privacy_agreement, "field 'tv_privacy_agreement'");
    target.tv_online_service = finder.castView(finder.findRequiredView(source, R.id.tv_online_service, "field 'tv_online_service'"), R.id.tv_online_service, "field 'tv_online_service'");
    target.tv_setting_mine = finder.castView(finder.findRequiredView(source, R.id.tv_setting_mine, "field 'tv_setting_mine'"), R.id.tv_setting_mine, "field 'tv_setting_mine'");
    target.tv_my_order = finder.castView(finder.findRequiredView(source, R.id.tv_my_order, "field 'tv_my_order'"), R.id.tv_my_order, "field 'tv_my_order'");
    target.tv_num_mine = finder.castView(finder.findRequiredView(source, R.id.tv_num_mine, "field 'tv_num_mine'"), R.id.tv_num_mine, "field 'tv_num_mine'");
    target.tv_nickname_mine1 = finder.castView(finder.findRequiredView(source, R.id.tv_nickname_mine1, "field 'tv_nickname_mine1'"), R.id.tv_nickname_mine1, "field 'tv_nickname_mine1'");
    target.tv_address_manager = finder.castView(finder.findRequiredView(source, R.id.tv_address_manager, "field 'tv_address_manager'"), R.id.tv_address_manager, "field 'tv_address_manager'");
    target.rl_detail_mine = finder.castView(finder.findRequiredView(source, R.id.rl_detail_mine, "field 'rl_detail_mine'"), R.id.rl_detail_mine, "field 'rl_detail_mine'");
    target.ll_settle_accounts = finder.castView(finder.findRequiredView(source, R.id.ll_settle_accounts, "field 'll_settle_accounts'"), R.id.ll_settle_accounts, "field 'll_settle_accounts'");
    target.ll_awaiting_unlocking = finder.castView(finder.findRequiredView(source, R.id.ll_awaiting_unlocking, "field 'll_awaiting_unlocking'"), R.id.ll_awaiting_unlocking, "field 'll_awaiting_unlocking'");
    target.ll_sale_mine = finder.castView(finder.findRequiredView(source, R.id.ll_sale_mine, "field 'll_sale_mine'"), R.id.ll_sale_mine, "field 'll_sale_mine'");
    target.ll_order_1 = finder.castView(finder.findRequiredView(source, R.id.ll_order_1, "field 'll_order_1'"), R.id.ll_order_1, "field 'll_order_1'");
    target.ll_order_2 = finder.castView(finder.findRequiredView(source, R.id.ll_order_2, "field 'll_order_2'"), R.id.ll_order_2, "field 'll_order_2'");
    target.rl_order_3 = finder.castView(finder.findRequiredView(source, R.id.rl_order_3, "field 'rl_order_3'"), R.id.rl_order_3, "field 'rl_order_3'");
    target.ll_order_4 = finder.castView(finder.findRequiredView(source, R.id.ll_order_4, "field 'll_order_4'"), R.id.ll_order_4, "field 'll_order_4'");
    target.ll_order_5 = finder.castView(finder.findRequiredView(source, R.id.ll_order_5, "field 'll_order_5'"), R.id.ll_order_5, "field 'll_order_5'");
    target.ll_title_bar = finder.castView(finder.findRequiredView(source, R.id.ll_title_bar, "field 'll_title_bar'"), R.id.ll_title_bar, "field 'll_title_bar'");
    target.iv_setting_mine = finder.castView(finder.findRequiredView(source, R.id.iv_setting_mine, "field 'iv_setting_mine'"), R.id.iv_setting_mine, "field 'iv_setting_mine'");
    target.iv_news_mine = finder.castView(finder.findRequiredView(source, R.id.iv_news_mine, "field 'iv_news_mine'"), R.id.iv_news_mine, "field 'iv_news_mine'");
    target.iv_avatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
    // Each lookup stands alone, so the order of these assignments does not matter. A new bound
    // field needs its own line here and its own matching null assignment in unbind.
    target.banner = finder.castView(finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order, so that afterwards the
   * fragment holds no view references. This list must be kept in step with bind whenever a field
   * is added or removed.
   */
  @Override public void unbind(T target) {
    target.viewStateBar = null;
    target.viewStateBar1 = null;
    target.tv_nickname_mine = null;
    target.tv_phone_mine = null;
    target.tv_property_mine = null;
    target.tv_withdraw_money = null;
    target.tv_sale_money = null;
    target.tv_out_money = null;
    target.tv_privacy_agreement = null;
    target.tv_online_service = null;
    target.tv_setting_mine = null;
    target.tv_my_order = null;
    target.tv_num_mine = null;
    target.tv_nickname_mine1 = null;
    target.tv_address_manager = null;
    target.rl_detail_mine = null;
    target.ll_settle_accounts = null;
    target.ll_awaiting_unlocking = null;
    target.ll_sale_mine = null;
    target.ll_order_1 = null;
    target.ll_order_2 = null;
    target.rl_order_3 = null;
    target.ll_order_4 = null;
    target.ll_order_5 = null;
    target.ll_title_bar = null;
    target.iv_setting_mine = null;
    target.iv_news_mine = null;
    target.iv_avatar = null;
    target.banner = null;
    target.scrollView = null;
  }
}
