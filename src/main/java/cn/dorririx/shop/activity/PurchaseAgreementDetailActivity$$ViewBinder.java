/*
 * Binds the agreement screen's views to its activity. bind looks up the web view, progress bar and
 * download label by resource id in the given source and stores them in the activity's fields.
 * unbind sets those same three fields back to null, so the activity stops holding the views.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class PurchaseAgreementDetailActivity$$ViewBinder<T extends PurchaseAgreementDetailActivity> implements ButterKnife.ViewBinder<T>{


    public PurchaseAgreementDetailActivity$$ViewBinder(){
    }

    @Override
    public void bind(final ButterKnife.Finder finder,final T target,final Object source) {
        // findRequiredView fails, reporting the quoted field name, when the id is absent from the
        // source, so all three views must exist in the layout.
        View viewwebView=(View)finder.findRequiredView(source,R.id.webView,"field 'webView'");
        target.webView=(WebView)finder.castView(viewwebView,R.id.webView,"field 'webView'");

        View viewprogressBar=(View)finder.findRequiredView(source,R.id.progressBar,"field 'progressBar'");
        target.progressBar=(ProgressBar)finder.castView(viewprogressBar,R.id.progressBar,"field 'progressBar'");
        View viewtv_download_agreement=(View)finder.findRequiredView(source,R.id.tv_download_agreement,"field 'tv_download_agreement'");
        target.tv_download_agreement=(TextView)finder.castView(viewtv_download_agreement,R.id.tv_download_agreement,"field 'tv_download_agreement'");

    }

    @Override
    public void unbind(T target) {
        target.webView=null;
        target.progressBar=null;
        target.tv_download_agreement=null;
    }
}
