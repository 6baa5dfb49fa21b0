/*
 * Lists the current user's shipping addresses in pages of 20 and lets the user pick, delete, edit,
 * add or mark one as default. The base list activity supplies the list data, refresh layout and
 * page counter. loadData fills the adapter, and every change (default, delete, or an event with
 * result code 10) reloads through onRefresh. When opened with isNeedSelect 1, tapping a row posts
 * event code 13 carrying the address and closes the screen. Deleting the address whose id was
 * passed in as addressId posts code 13 with null, so the caller can clear its choice. onDestroy
 * cancels requests tagged with TAG and removes the event bus registration made in setView.
 */
package cn.dorririx.shop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.AddressAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListActivity;
import cn.dorririx.shop.bean.Address;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class AddressManagerActivity extends BaseListActivity<Address> implements View.OnClickListener {
    /**
     * Used as the request tag for loadData and edit, so onDestroy can cancel them with OkGo's
     * cancelTag.
     */
    private String TAG = "AddressManagerActivity";

    private SkeletonScreen skeletonScreen; //骨架屏动画控件
    private AddressAdapter adapter;
    private Dialog tipDialog;
    /**
     * Id of the address the calling screen currently holds. It is read from the intent only when
     * isNeedSelect is 1, and is null if that extra is absent.
     */
    private String addressId = ""; //选中的地址
    /**
     * setView overwrites this from the intent extra with a default of 0, so the initial 1 lasts
     * only until then.
     */
    private int isNeedSelect = 1; // 是否需要选择地址，0不需要，1需要

    /**
     * Package-private so the generated view binder can assign it directly.
     */
    TextView tv_new_address; //新增地址


    /**
     * Requests one page (page from the base class, 20 per page) and routes the result into the
     * adapter and the refresh layout's indicators.
     */
    @Override
    protected void loadData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", UserUtil.getUserId(this));
            jsonObject.put("pageNum", page);
            jsonObject.put("pageSize", 20);
            OkGoHelper.post(this, jsonObject, "https://api.shop.example/prod-api/app/v1/user/address/page", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        // optInt yields 0 when code is missing, which falls to the else branch.
                        // getString there then throws, and the catch below drops it with no
                        // message.
                        if (jobj.optInt("code") == 200) {
                            List<Address> list = JsonUtil.getList(jobj.getJSONObject("data").toString(), "records",
                                    new TypeToken<List<Address>>() {
                                    }); //返回的数据
                            if (list != null && list.size() > 0) {
                                showDataView();
                                // A short page ends paging. For example, 7 records call
                                // finishLoadmoreWithNoMoreData, while exactly 20 reset the no-more
                                // flag so another load-more is allowed.
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                // This page is added to the shared list, which onRefresh clears first.
                                adapter.setNewData(list);
                            } else {
                                // A null or empty records list switches to the empty view.
                                showEmptyView();
                            }
                        } else {
                            // A non-200 code shows the server's msg as a toast.
                            ToastUtil.show(AddressManagerActivity.this, jobj.getString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String response) {
                    ToastUtil.show(AddressManagerActivity.this, "地址数据获取失败，请稍后重试。");
                }

                @Override
                public void onFinish() {
                    // Stops both the refresh and load-more indicators, whichever one started this
                    // request, and removes the skeleton shown since setView.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    skeletonScreen.hide(); //隐藏骨架屏动画
                }

                @Override
                public void onStart() {
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // The adapter is kept in a field because setView binds the skeleton to it and loadData
        // pushes each page into it. data is the list inherited from the base class.
        adapter = new AddressAdapter(this, data);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                final Address address = (Address) object;
                //点击item
                switch (view.getId()) {
                    case R.id.itemView: //选择地址
                        // Picking happens only in select mode; otherwise tapping the row does
                        // nothing.
                        if (isNeedSelect == 1) {
                            // Result code 13 is what AfterActivity listens for to take the chosen
                            // Address.
                            EventBus.getDefault().post(new MessageEvent<>(13, address));
                            finish();
                        }
                        break;
                    case R.id.tv_delete_address: //删除地址
                        showDeleteDialog(address.getId());
                        break;
                    case R.id.tv_default_address: //设为默认地址
                        // Marking an address as default reuses the edit request rather than a
                        // separate call.
                        edit(address);
                        break;
                    case R.id.tv_edit_address:  //编辑地址
                        Intent intent = new Intent(AddressManagerActivity.this, EditAddressActivity.class);
                        intent.putExtra("address", address);
                        // Forwards the selection context so the editor receives the same addressId
                        // and mode this screen was given.
                        intent.putExtra("addressId", addressId);
                        intent.putExtra("isNeedSelect", isNeedSelect);
                        startActivity(intent);
                        break;
                }
            }
        });
        return adapter;
    }

    /**
     * 设为默认地址
     */
    private void edit(final Address address) {
        // Resends every field of the given address with isDefault forced to 1, then on code 200
        // reloads the list so the new default shows.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", address.getId()); //地址id
            jsonObject.put("userId", UserUtil.getUserId(this)); //用户id
            jsonObject.put("nickName", address.getNickName()); //收货人名称
            jsonObject.put("phoneNumber", address.getPhoneNumber()); //手机号码
            jsonObject.put("province", address.getProvince()); //省
            jsonObject.put("city", address.getCity()); //市
            jsonObject.put("area", address.getArea()); //县区
            jsonObject.put("address", address.getAddress()); //详细地址
            jsonObject.put("isDefault", 1); //是否默认地址
            OkGoHelper.post(this, jsonObject, "https://api.shop.example/prod-api/app/v1/user/address/edit", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        // getInt throws if code is absent, and the catch below then swallows it
                        // with no toast.
                        if (jobj.getInt("code") == 200) {
                            ToastUtil.show(AddressManagerActivity.this, "已设为默认地址");
                            onRefresh(refreshLayout); //刷新页面数据
                        } else {
                            ToastUtil.show(AddressManagerActivity.this, jobj.getString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String response) {
                    ToastUtil.show(AddressManagerActivity.this, "修改失败，请稍后重试");
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 删除地址弹框
     */
    private void showDeleteDialog(final String id) {
        try {
            // The dialog is kept in a field so the listener can dismiss it before starting the
            // deletion.
            tipDialog = DialogUtil.showPromptDialog(this, "是否要删除该地址？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismiss();
                    delete(id);
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 删除地址
     */
    private void delete(final String id) {
        try {
            JSONArray array = new JSONArray();
            // The request body is a JSON array holding just this one id.
            array.put(id);
            OkGoHelper.post(this, array, "https://api.shop.example/prod-api/app/v1/user/address/del", new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        if (jobj.getInt("code") == 200) {
                            // In select mode, deleting the address the caller holds (e.g.
                            // addressId "5" and id "5") posts code 13 with null, so the caller
                            // drops its old choice.
                            if (isNeedSelect == 1 && id.equals(addressId)) {
                                EventBus.getDefault().post(new MessageEvent<>(13, null)); //发送清空地址的通知
                            }
                            ToastUtil.show(AddressManagerActivity.this, "已删除");
                            onRefresh(refreshLayout); //刷新页面数据
                        } else {
                            ToastUtil.show(AddressManagerActivity.this, jobj.getString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String response) {
                    ToastUtil.show(AddressManagerActivity.this, "删除失败，请稍后重试");
                }

                @Override
                public void onStart() {
                    // Progress is shown from onStart until onFinish.
                    showDialog();
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void setView() {
        // The skeleton shows five placeholder rows of skeleton_address_layout over the list until
        // loadData's onFinish hides it.
        try {
            //设置骨架屏
            skeletonScreen = Skeleton.bind(recyclerView)
                    .adapter(adapter)
                    .load(R.layout.skeleton_address_layout)
                    .color(R.color.white)
                    .count(5)
                    .shimmer(true)
                    .show();

            setColorStatusBar(R.color.white, true);
            setTitle("地址管理");
            // Registered here and unregistered in onDestroy; this is needed for the code 10
            // refresh events handled in Event.
            EventBus.getDefault().register(this);
            Intent intent = getIntent();
            // A missing extra yields 0, so screens that don't pass isNeedSelect open without row
            // selection.
            isNeedSelect = intent.getIntExtra("isNeedSelect", 0);
            if (isNeedSelect == 1) {
                addressId = intent.getStringExtra("addressId");
            }
            // Triggers the first load; the same onRefresh call is reused after edits, deletes and
            // code 10 events.
            onRefresh(refreshLayout);
            tv_new_address.setOnClickListener(this); //新增地址
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_new_address:
                // Opens the editor without passing an address or selection state.
                Tool.startActivity(this, EditAddressActivity.class);
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_address_manager;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> event) {
        try {
            // Only result code 10 reloads; the code 13 events this screen posts are ignored here.
            if (event.getResultCode() == 10) {
                onRefresh(refreshLayout); //刷新页面数据
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels in-flight requests tagged with TAG, which are those from loadData and edit.
        OkGo.getInstance().cancelTag(TAG);
        EventBus.getDefault().unregister(this);
    }
}
