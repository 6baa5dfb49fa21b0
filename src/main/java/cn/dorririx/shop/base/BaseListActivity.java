/*
 * Base for full-screen paged lists laid out by activity_base_list. initView finds the shared
 * views, attaches the subclass's layout manager and adapter, routes pull-to-refresh and load-more
 * here, sets the back button, then calls setView. Refresh resets page to 1 and clears data before
 * loadData, while load-more only increments page, so loadData reads page to choose what to
 * request. Switching between the list and the empty view goes through BaseListFragment's static
 * helpers, so both bases behave alike.
 */
package cn.dorririx.shop.base;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import cn.dorririx.shop.R;

/**
 * A paged list screen: the refresh layout, the list, its data and the empty view. Subclasses load
 * a page in loadData() and start the first load themselves in setView().
 */
public abstract class BaseListActivity<T> extends BaseActivity implements OnRefreshLoadmoreListener {

    /**
     * onRefresh clears this list in place, so the adapter from getAdapter must be built over this
     * same list for a refresh to empty what is shown.
     */
    protected List<T> data = new ArrayList<>();
    protected int page = 1;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected ClassicsHeader classicsHeader;
    protected ClassicsFooter classicsFooter;
    private TextView emptyLayout;

    protected abstract void loadData();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract BaseAdapter getAdapter();

    protected abstract void setView();

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        classicsHeader = findViewById(R.id.classicsHeader);
        classicsFooter = findViewById(R.id.classicsFooter);
        emptyLayout = findViewById(R.id.emptyLayout);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(getAdapter());
        refreshLayout.setOnRefreshLoadmoreListener(this);
        setBack();
        setView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        data.clear();
        loadData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // page is raised before the request, so it already names the page being loaded; after
        // pages 1 and 2 have loaded it is 3 during the third load.
        page++;
        loadData();
    }

    protected void showDataView() {
        BaseListFragment.showDataView(recyclerView, emptyLayout);
    }

    protected void showEmptyView() {
        showEmptyView(null, 0);
    }

    protected void showEmptyView(String text, int iconRes) {
        BaseListFragment.showEmptyView(page, refreshLayout, recyclerView, emptyLayout, text, iconRes);
    }
}
