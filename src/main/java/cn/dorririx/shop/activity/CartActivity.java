/*
 * Hosts the purchase list in its own screen: initView adds the CartFragment built with argument 1
 * into fl_cart, and every onResume posts a MessageEvent so the list reloads each time the screen
 * comes back to the front.
 */
package cn.dorririx.shop.activity;

import org.greenrobot.eventbus.EventBus;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.fragment.CartFragment;

/**
 * The purchase list on a screen of its own; the fragment's back button finishes it.
 */
public class CartActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_cart;
    }

    @Override
    public void initView() {
        setColorStatusBar(R.color.white, true);
        // commitNow adds the fragment synchronously during onCreate, so the fragment is attached
        // before the first onResume posts its event.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_cart, CartFragment.getInstance(1)).commitNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The purchase list reloads on result code 6, as it does under the main screen's tab.
        EventBus.getDefault().post(new MessageEvent(6));
    }
}
