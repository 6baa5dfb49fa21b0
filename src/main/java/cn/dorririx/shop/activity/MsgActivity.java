/*
 * Shows the message list. setView styles the screen, lays a skeleton of placeholder rows over the
 * list and starts a refresh, and loadData then swaps the skeleton for either the list or an empty
 * view. Tapping a row opens MsgDetailActivity for that row's MsgVo.
 */
package cn.dorririx.shop.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.MsgAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListActivity;
import cn.dorririx.shop.bean.MsgVo;
import cn.dorririx.shop.util.Tool;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseListActivity<MsgVo> {

    private MsgAdapter adapter;
    LinearLayout rootView;
    private SkeletonScreen skeletonScreen;
    private String TAG = "MsgActivity";

    @Override
    protected void loadData() {
        try {
            List<MsgVo> list = new ArrayList<>();
            // A page with fewer than 20 items counts as the last one and turns off further
            // loading; 20 or more turns it back on, so 20 acts as the page size.
            if (list.size() > 0) {
                showDataView();
                if (list.size() < 20)
                    refreshLayout.finishLoadmoreWithNoMoreData();
                else
                    refreshLayout.resetNoMoreData();
                adapter.setNewData(list);
            } else {
                showEmptyView("暂无消息", R.mipmap.icon_no_msg);
            }
            // These calls run in both branches, so the refresh and load-more spinners stop and the
            // skeleton hides whether or not any messages were found.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            skeletonScreen.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(MsgActivity.this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected BaseAdapter getAdapter() {
        adapter = new MsgAdapter(this, data);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                // The row's item is cast to MsgVo and handed on. MsgDetailActivity finishes at
                // once if it receives no MsgVo.
                MsgVo msgVo = (MsgVo) o;
                Tool.startActivity(MsgActivity.this, MsgDetailActivity.class, msgVo);
            }
        });
        return adapter;
    }

    @Override
    protected void setView() {
        try {
            setTitle("消息中心");
            setColorStatusBar(R.color.white, true);
            classicsHeader.setPrimaryColor(getResources().getColor(R.color.white));
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
            // Fifteen shimmering placeholder rows from skeleton_news_layout cover the list until
            // loadData calls hide. onRefresh then runs straight away instead of waiting for a pull
            // gesture.
            skeletonScreen = Skeleton.bind(recyclerView)
                    .adapter(adapter)
                    .load(R.layout.skeleton_news_layout)
                    .count(15)
                    .color(R.color.white)
                    .shimmer(true)
                    .show();
            onRefresh(refreshLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消tag
        OkGo.getInstance().cancelTag(TAG);
    }
}
