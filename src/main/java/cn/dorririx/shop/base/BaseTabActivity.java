/*
 * Base for tabbed screens over activity_base_tab. initView sets the back button, lets the subclass
 * prepare in setView, then hands the titles and fragments to the tab bar and selects
 * getCurrentItem(). Screens with search call setEditText, which turns each text change into a
 * local broadcast.
 */
package cn.dorririx.shop.base;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import cn.dorririx.shop.R;

/**
 * Tabs over a pager of fragments. getTitles()[i] names getFragments().get(i); the tab bar takes
 * the fragment count from the list, so a surplus title is left out.
 */
public abstract class BaseTabActivity extends BaseActivity {

    protected SlidingTabLayout tabLayout;
    protected ViewPager viewPager;

    protected abstract ArrayList<Fragment> getFragments();

    protected abstract String[] getTitles();

    protected abstract void setView();

    protected abstract int getCurrentItem();

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_tab;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        setBack();
        // setView runs before getFragments and getTitles, so a subclass can set up there the
        // fields those two depend on.
        setView();
        ArrayList<Fragment> fragments = getFragments();
        tabLayout.setViewPager(viewPager, getTitles(), this, fragments);
        // Keeping every page alive means no tab's fragment is destroyed while the user swipes, so
        // each page keeps its loaded list and views.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setCurrentTab(getCurrentItem());
    }

    /**
     * Shows the search box; each change cancels the requests under tag and asks the pages to
     * reload with the text through the local broadcast "refresh".
     */
    protected void setEditText(final String tag, String hint) {
        EditText editText = findViewById(R.id.editText);
        editText.setVisibility(View.VISIBLE);
        editText.setHint(hint);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancelling first drops the requests made for the older text, so only the request
                // for the latest text is left to answer.
                OkGo.getInstance().cancelTag(tag);
                LocalBroadcastManager.getInstance(BaseTabActivity.this)
                        .sendBroadcast(new Intent("refresh").putExtra("search_text", s.toString().trim()));
            }
        });
    }
}
