/*
 * Shows the signed-in user's orders one page at a time, filtered by the state given to getInstance
 * and by search text that arrives in a local "refresh" broadcast. setView registers the broadcast
 * receiver and the EventBus subscriber, puts a skeleton over the list and starts the first load.
 * loadData posts the page request and gives the result to the adapter. onDetach removes both
 * registrations. Every request reads state and searchKey, so changing either and then refreshing
 * reloads the list with the new filter. Row taps are routed by the tapped view id and the order's
 * status.
 */
package cn.dorririx.shop.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.FeedbackOrderDetailActivity;
import cn.dorririx.shop.adapter.FeedbackOrderAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListFragment;
import cn.dorririx.shop.bean.FeedbackOrderBean;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.util.DialogUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;
import cn.dorririx.shop.util.UserUtil;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FeedbackOrderFragment extends BaseListFragment<FeedbackOrderBean> {

    /**
     * Created in getAdapter; setView wraps this same instance in the skeleton, and loadData gives
     * it each page.
     */
    private FeedbackOrderAdapter adapter;
    private SkeletonScreen skeletonScreen;
    /**
     * Order status filter; it is 0 when the arguments have no "state" entry, and a negative value
     * sends no status at all.
     */
    private int state;
    /**
     * Holds the dialog built most recently; each dialog's button dismisses whatever this field
     * points to when it is clicked.
     */
    private Dialog tipDialog;
    /**
     * Starts empty and is replaced by the broadcast's "search_text" extra, which is null if the
     * sender leaves it out.
     */
    private String searchKey = "";
    private BroadcastReceiver searchReceiver;
    private LocalBroadcastManager broadcastManager;


    @Override
    protected void loadData() {
        // Any exception while building the body or posting is swallowed, so a failed load leaves
        // the list as it was.
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", UserUtil.getUserId(getActivity()));
            jsonObject.put("pageNum", page);
            jsonObject.put("pageSize", 20);
            jsonObject.put("goodsName", searchKey);
            // Android's JSONObject.put removes the key when the value is null, so a negative state
            // leaves "status" out of the body; state 2 sends "status": 2.
            jsonObject.put("status", state >= 0 ? state : null);
            // The tag "FeedbackOrderActivity" is the one Event cancels before it reloads.
            OkGoHelper.post(getActivity(), jsonObject, "https://api.shop.example/prod-api/app/v1/order/retail/page", "FeedbackOrderActivity", new OkGoHelper.Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    try{
                        JSONObject object = new JSONObject(response);
                        // Only code 200 counts as success; any other code shows the server's msg
                        // text as a toast.
                        if (object.optInt("code") == 200) {
                            // The records array sits inside the data object.
                            List<FeedbackOrderBean> list = JsonUtil.getList(object.optJSONObject("data").toString(), "records", new TypeToken<List<FeedbackOrderBean>>() {});
                            if (list != null && list.size() > 0) {
                                showDataView();
                                // A page shorter than the 20 requested is treated as the last one:
                                // 13 records turn load-more off, while exactly 20 turn it back on
                                // for the next page.
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.setNewData(list);
                            } else {
                                // An empty or null records list switches the fragment to the empty
                                // view instead of the list.
                                showEmptyView("您还没有订单", R.mipmap.ic_no_purchase);
                            }
                        } else {
                            ToastUtil.show(getActivity(), object.optString("msg"));
                        }
                    }catch (Exception ignored){
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.show(getActivity(), "获取订单数据失败");
                }

                @Override
                public void onFinish() {
                    // Hides the skeleton and ends whichever of refresh or load-more started this
                    // request, so neither indicator keeps running.
                    skeletonScreen.hide();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        }catch (Exception ignored){
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Built over the base class's shared data list.
        adapter = new FeedbackOrderAdapter(getActivity(), data);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position) {
                FeedbackOrderBean bean = (FeedbackOrderBean) obj;
                int status = bean.getOrderStatus();
                switch (view.getId()) {
                    //订单详情
                    case R.id.itemView:
                        // The whole bean is handed to the detail screen.
                        Tool.startActivity(getActivity(), FeedbackOrderDetailActivity.class, bean);
                        break;
                    //复制
                    case R.id.iv_copy:
                        Tool.copy(getActivity(), bean.getOrderCode());
                        break;
                    // For this button, status 1 shows the delivery notice, 2 shows the receipt
                    // prompt, and 3, 6 or 7 open the detail screen; any other status does nothing.
                    case R.id.tv_received_order:
                        if (status == 1) {
                            showDeliveryDialog();
                        } else if (status == 2) {
                            showConfirmReceiptDialog();
                        }else if(status == 3 || status == 6 || status == 7){
                            Tool.startActivity(getActivity(), FeedbackOrderDetailActivity.class, bean);
                        }
                        break;
                    //取消订单
                    case R.id.tv_barter_order:
                        // For this button, statuses 0 to 2 open the detail screen, 3 and 4 show
                        // the delete prompt, and every other status shows the cancel prompt.
                        if (status == 0 || status == 1 || status == 2) {
                            Tool.startActivity(getActivity(), FeedbackOrderDetailActivity.class, bean);
                        } else if (status == 3 || status == 4) {
                            showDeleteDialog();
                        } else {
                            showCancelDialog();
                        }
                        break;
                }
            }
        });
        return adapter;
    }

    /**
     * 确认收货
     */
    private void showConfirmReceiptDialog() {
        // The button listener only closes the dialog. Because it reads tipDialog at click time, it
        // closes the dialog stored last.
        try{
            tipDialog = DialogUtil.showPromptDialog(getActivity(), "是否要确认收货？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            tipDialog.show();
        }catch (Exception ignored){
        }
    }

    /**
     * 取消订单
     */
    private void showCancelDialog() {
        try{
            tipDialog = DialogUtil.showPromptDialog(getActivity(), "是否要取消该订单？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            tipDialog.show();
        }catch (Exception ignored){
        }
    }

    /**
     * 删除订单
     */
    private void showDeleteDialog() {
        try{
            tipDialog = DialogUtil.showPromptDialog(getActivity(), "是否要删除该订单？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            tipDialog.show();
        }catch (Exception ignored){
        }
    }

    /**
     * 催促发货
     */
    private void showDeliveryDialog() {
        try{
            // Uses the single-button confirm dialog instead of a prompt, because it only reports
            // that the seller was reminded.
            tipDialog = DialogUtil.showConfirmDialog(getActivity(), "已为您催促商家发货，请耐心等待", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            tipDialog.show();
        }catch (Exception ignored){
        }
    }

    @Override
    protected void setView() {
        try{
            registerReceiver();
            EventBus.getDefault().register(this);
            // Wraps the adapter field, so getAdapter must already have set it; the five
            // placeholder rows stay until loadData's onFinish hides them.
            skeletonScreen = Skeleton.bind(recyclerView)
                    .adapter(adapter)
                    .load(R.layout.skeleton_feedback_order_layout)
                    .color(R.color.white)
                    .count(5)
                    .shimmer(true)
                    .show();

            // Read before onRefresh, so the first request already carries the right status filter.
            Bundle b = getArguments();
            if (b != null) {
                state = b.getInt("state");
            }
            // Starts the first load through the base class's refresh path.
            onRefresh(refreshLayout);
        }catch (Exception ignored){
        }
    }

    /**
     * Keeps state in the fragment arguments, which the framework restores when it recreates the
     * fragment, so setView can read it back.
     */
    public static FeedbackOrderFragment getInstance(int state) {
        Bundle b = new Bundle();
        b.putInt("state", state);
        FeedbackOrderFragment fragment = new FeedbackOrderFragment();
        fragment.setArguments(b);
        return fragment;
    }

    private void registerReceiver() {
        searchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try{
                    searchKey = intent.getStringExtra("search_text");
                    // LocalBroadcastManager delivers on the main thread. Posting to a Handler on
                    // that looper runs the refresh on a later turn rather than inside onReceive.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            onRefresh(refreshLayout);
                        }
                    });
                }catch (Exception ignored){
                }
            }
        };
        // Local broadcasts stay inside the app, and this receiver listens only for the "refresh"
        // action.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        broadcastManager.registerReceiver(searchReceiver, intentFilter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> event) {
        try {
            // Result code 8 first cancels any page request still running under this fragment's
            // tag, so an older response cannot arrive after the reload; other codes are ignored.
            if (event.getResultCode() == 8) {
                OkGo.getInstance().cancelTag("FeedbackOrderActivity");
                onRefresh(refreshLayout);
            }
        }catch (Exception ignored) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the registrations made in setView, so it depends on setView having run.
        broadcastManager.unregisterReceiver(searchReceiver);
        EventBus.getDefault().unregister(this);
    }
}
