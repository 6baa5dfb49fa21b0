/*
 * Copies the view with id tv_new_address from the bound source into AddressManagerActivity's field
 * on bind, and sets that field back to null on unbind.
 */
package cn.dorririx.shop.activity;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class AddressManagerActivity$$ViewBinder<T extends AddressManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tv_new_address = finder.castView(finder.findRequiredView(source, R.id.tv_new_address, "field 'tv_new_address'"), R.id.tv_new_address, "field 'tv_new_address'");
  }

  @Override public void unbind(T target) {
    target.tv_new_address = null;
  }
}
