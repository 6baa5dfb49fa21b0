/*
 * Binds WebActivity's webView and progressBar fields to the views with the same ids through
 * ButterKnife's finder, and nulls them on unbind. findRequiredView fails if the layout lacks
 * either id, so bind needs the inflated layout.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
  }
}
