/*
 * Fragment counterpart of BaseListActivity over include_list_data_layout. initView finds the views
 * through contentView, attaches the layout manager and adapter, routes refresh and load-more here,
 * then calls setView. page and data hold the paging state: onRefresh resets page to 1 and clears
 * data, onLoadmore increments page, and loadData reads page. The static showDataView and
 * showEmptyView are shared with BaseListActivity, which passes in its own views.
 */
package cn.dorririx.shop.base;

import android.view.View;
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
 * A paged list page: the refresh layout, the list, its data and the empty view. Nothing loads by
 * itself; subclasses start their loads.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements OnRefreshLoadmoreListener {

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
    protected int getViewId() {
        return R.layout.include_list_data_layout;
    }

    @Override
    protected void initView() {
        // contentView is set by BaseFragment.onCreateView before initView runs, so these lookups
        // see the inflated layout.
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        classicsHeader = contentView.findViewById(R.id.classicsHeader);
        classicsFooter = contentView.findViewById(R.id.classicsFooter);
        emptyLayout = contentView.findViewById(R.id.emptyLayout);
        recyclerView.setLayoutManager(getLayoutManager());
        // getAdapter is called only once, here; the adapter it returns is the one the list shows
        // from then on.
        recyclerView.setAdapter(getAdapter());
        refreshLayout.setOnRefreshLoadmoreListener(this);
        setView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Cleared before the request, so the append in setNewData starts from an empty list and
        // page 1 replaces what was shown.
        data.clear();
        loadData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page++;
        loadData();
    }

    protected void showDataView() {
        showDataView(recyclerView, emptyLayout);
    }

    protected void showEmptyView() {
        showEmptyView(null, 0);
    }

    protected void showEmptyView(String text, int iconRes) {
        showEmptyView(page, refreshLayout, recyclerView, emptyLayout, text, iconRes);
    }

    static void showDataView(RecyclerView recyclerView, TextView emptyLayout) {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * An empty page ends load-more, as a short page does. Only an empty first page switches to
     * the empty view; a later empty page leaves the list.
     */
    static void showEmptyView(int page, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, TextView emptyLayout, String text, int iconRes) {
        // Runs for every empty page: if page 3 comes back empty, the footer shows that there is no
        // more data and the rows of pages 1 and 2 stay.
        refreshLayout.finishLoadmoreWithNoMoreData();
        if (page != 1) {
            return;
        }
        // A null text or a zero icon keeps whatever the layout or an earlier call set.
        if (text != null) {
            emptyLayout.setText(text);
        }
        if (iconRes != 0) {
            emptyLayout.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        }
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
