/*
 * Binds the quick-payment screen's views to its activity. bind looks up the back area, bind-card
 * row, submit label, amount label and bank list by resource id and writes them into the activity's
 * fields. unbind sets the same five fields back to null. The activity's setup and listeners read
 * these fields, so they hold views only between bind and unbind.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.dorririx.shop.R;

public class QuickPaymentActivity$$ViewBinder<T extends QuickPaymentActivity> implements ButterKnife.ViewBinder<T>{


    public QuickPaymentActivity$$ViewBinder(){
    }

    @Override
    public void bind(final ButterKnife.Finder finder,final T target,final Object source) {
        View viewrl_back=(View)finder.findRequiredView(source,R.id.rl_back,"field 'rl_back'");
        target.rl_back=(RelativeLayout)finder.castView(viewrl_back,R.id.rl_back,"field 'rl_back'");

        // castView checks the found view against the declared field type, so changing the widget
        // in the layout also means changing this cast and the field.
        View viewll_bind_card=(View)finder.findRequiredView(source,R.id.ll_bind_card,"field 'll_bind_card'");
        target.ll_bind_card=(LinearLayout)finder.castView(viewll_bind_card,R.id.ll_bind_card,"field 'll_bind_card'");
        View viewtv_submit_pay=(View)finder.findRequiredView(source,R.id.tv_submit_pay,"field 'tv_submit_pay'");
        target.tv_submit_pay=(TextView)finder.castView(viewtv_submit_pay,R.id.tv_submit_pay,"field 'tv_submit_pay'");
        View viewtv_amount_quick=(View)finder.findRequiredView(source,R.id.tv_amount_quick,"field 'tv_amount_quick'");

        target.tv_amount_quick=(TextView)finder.castView(viewtv_amount_quick,R.id.tv_amount_quick,"field 'tv_amount_quick'");
        View viewrecyclerView=(View)finder.findRequiredView(source,R.id.recyclerView,"field 'recyclerView'");
        target.recyclerView=(RecyclerView)finder.castView(viewrecyclerView,R.id.recyclerView,"field 'recyclerView'");

    }

    @Override
    public void unbind(T target) {
        target.rl_back=null;
        target.ll_bind_card=null;
        target.tv_submit_pay=null;
        target.tv_amount_quick=null;
        target.recyclerView=null;
    }
}
