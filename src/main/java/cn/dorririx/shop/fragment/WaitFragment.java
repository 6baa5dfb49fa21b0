/*
 * Shows the user's paged to-do list from the retail order endpoint with pull-to-refresh and
 * load-more, and lets an item be signed into the cart. loadData posts the current page with a page
 * size of 20, writes the total into the title and hands the records to the adapter, and a short
 * page ends load-more. Tapping an item's purchase button opens SignPurchaseFragment, whose confirm
 * adds the goods to the cart and redraws that row. An EventBus event with code 6 reloads the list;
 * registration happens in setView and is undone in onDetach, which also cancels any request still
 * running.
 */
package cn.dorririx.shop.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.WaitAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListFragment;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.PurchaseGoodsVo;
import cn.dorririx.shop.bean.WaitVo;
import cn.dorririx.shop.util.CartUtil;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.UserUtil;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WaitFragment extends BaseListFragment<WaitVo> {

    /**
     * Package-private so the view binder can assign them; both are null after unbind.
     */
    View viewStateBar;
    TextView tv_title_wait;

    /**
     * Tags every request this fragment sends, so onDetach and the refresh event can cancel them by
     * tag.
     */
    private String TAG = "WaitFragment";
    private WaitAdapter adapter;

    private SignPurchaseFragment signPurchaseFragment;

    @Override
    protected int getViewId() {
        return R.layout.fragment_wait_layout;
    }

    @Override
    protected void loadData() {
        try {
            // Without a token no request is sent, so none of the callbacks below run.
            String token = UserUtil.getToken(getActivity());
            if (StringUtil.isNullEmpty(token)) return;

            JSONObject paramObject = new JSONObject();
            // page comes from the base list fragment; the 20 here must match the short-page check
            // in onSuccess.
            paramObject.put("pageNum", page);
            paramObject.put("pageSize", 20);

            OkGoHelper.post(getActivity(), paramObject, "https://api.shop.example/prod-api/app/v1/order/retail/page", TAG, new OkGoHelper.Callback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject dataObject = jsonObject.optJSONObject("data");

                            String total = dataObject.optString("total");

                            // A total above zero, such as 12, is shown in brackets after the
                            // title; otherwise the bare title is used.
                            String title = StringUtil.parseLong(total) > 0 ? String.format("待办区(%s)", total) : "待办区";

                            tv_title_wait.setText(title);

                            List<WaitVo> list = JsonUtil.getList(dataObject.toString(), "records", new TypeToken<List<WaitVo>>() {
                            });

                            // A null or empty page shows the empty view instead of the list.
                            if (null != list && list.size() > 0) {
                                showDataView();

                                // Fewer than 20 records means this was the last page, so load-more
                                // is turned off; a full page turns it back on. Example: with 35
                                // records in all, page 1 brings 20 and keeps load-more, page 2
                                // brings 15 and ends it.
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }

                                adapter.setNewData(list);
                            } else {
                                showEmptyView("暂无待办", R.mipmap.icon_stay_tuned);
                            }
                        } else {
                            // Server errors are toasted only while isRealVisible holds, so a
                            // hidden fragment stays silent.
                            if (isRealVisible()) {
                                ToastUtil.show(getActivity(), jsonObject.optString("msg"));
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onError(String message) {
                    if (isRealVisible()) {
                        ToastUtil.show(getActivity(), "获取待办数据失败，请稍后重试");
                    }
                }

                @Override
                public void onFinish() {
                    // The same request serves both refresh and load-more, so both indicators are
                    // ended here.
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                }
            });
        } catch (Exception ignored) {

        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // The adapter shares the base fragment's data list, and its reference is kept so onSuccess
        // and the sign dialog can update it.
        adapter = new WaitAdapter(getActivity(), data);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // Only clicks on the purchase button open the dialog; other clicks on the row are
                // ignored.
                if (view.getId() == R.id.tv_purchase_wait) {
                    showSignPurchase((WaitVo) object, position);
                }
            }
        });
        return adapter;
    }

    private void showSignPurchase(WaitVo waitVo, int position) {
        try {
            // The dialog gets the item and its row position and hands the position back on
            // confirm, so the matching row is redrawn.
            signPurchaseFragment = SignPurchaseFragment.getInstance(waitVo, position);
            signPurchaseFragment.setOnClickListener(new SignPurchaseFragment.OnClickListener() {
                @Override
                public void onClick(PurchaseGoodsVo purchaseGoodsVo, int position) {
                    CartUtil.add(purchaseGoodsVo);

                    adapter.updateItem(position);
                }
            });
            signPurchaseFragment.show(getParentFragmentManager(), "WaitFragment");
        } catch (Exception ignored) {

        }
    }


    @Override
    protected void setView() {
        try {
            // Registering the same subscriber twice makes EventBus throw, and the catch below
            // would then also skip the spacer and header setup.
            EventBus.getDefault().register(this);

            setViewStateBar();

            classicsHeader.setPrimaryColor(Color.TRANSPARENT);
        } catch (Exception ignored) {

        }
    }

    private void setViewStateBar() {
        try {
            ViewGroup.LayoutParams params = viewStateBar.getLayoutParams();
            // Sizes the spacer to the status bar height; a missing view or layout params is
            // swallowed by the catch.
            params.height = DeviceUtil.getStatusBarHeight(getActivity());
        } catch (Exception ignored) {

        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // Cancels requests still in flight so their callbacks do not touch this fragment's views
        // after it has left the activity.
        OkGo.getInstance().cancelTag(TAG);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> messageEvent) {
        try {
            int eventCode = messageEvent.getResultCode();
            // 6: refresh the to-do list
            if (eventCode == 6) {
                // Dropping the running request first keeps an older page from arriving after the
                // refreshed one.
                OkGo.getInstance().cancelTag(TAG);
                onRefresh(refreshLayout);
            }
        } catch (Exception ignored) {

        }
    }
}
