/*
 * Shows a near-full-height dialog where the user picks one purchasable goods item for a pending
 * order and hands it back to the caller. On creation it loads the top-level categories into a
 * horizontal strip and the first page of goods into a two-column grid, with a spinner shown until
 * the goods request finishes. Picking a category, pulling to refresh and loading more all go
 * through getData, which reads the shared page and categoryId fields. The single selection lives
 * in purchaseGoodsVo, is restored from CartUtil on resume, and is delivered through
 * OnClickListener when the add button is pressed.
 */
package cn.dorririx.shop.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.GoodsDetailActivity;
import cn.dorririx.shop.adapter.GoodsTypeAdapter;
import cn.dorririx.shop.adapter.SignPurchaseAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.GoodsTypeVo;
import cn.dorririx.shop.bean.PurchaseGoodsVo;
import cn.dorririx.shop.bean.WaitVo;
import cn.dorririx.shop.listener.CenterLayoutManager;
import cn.dorririx.shop.util.CartUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SignPurchaseFragment extends DialogFragment implements View.OnClickListener, OnRefreshLoadmoreListener {

    /**
     * Used as the tag of the category request and passed to OkGoHelper.post for the goods request,
     * so cancelTag(TAG) can drop requests carrying it that are still in flight.
     */
    private String TAG = "SignPurchaseFragment";
    private RecyclerView rcv_goods_type;
    private RecyclerView recyclerView;
    private LinearLayout dataView, emptyView, ll_data_view;
    private TextView tv_add_detail;
    private RefreshLayout refreshLayout;
    private SignPurchaseAdapter adapter;
    /**
     * The list given to the adapter when it is built; onRefresh clears it before reloading page 1.
     */
    private List<PurchaseGoodsVo> data = new ArrayList<>();
    /**
     * 1-based page number sent as pageNum: reset to 1 on refresh, raised by load-more, and stepped
     * back when a later page fails to load.
     */
    private int page = 1;
    private ClassicsHeader classicsHeader;
    private GoodsTypeAdapter typeAdapter;
    private List<GoodsTypeVo> goodsTypeVos = new ArrayList<>();
    /**
     * Pending order read from the arguments; its order code scopes the goods request and the cart
     * lookup, and its buy number is copied onto the chosen item.
     */
    private WaitVo waitVo;
    /**
     * The caller's index, passed back unchanged with the chosen item.
     */
    private int position;
    private ImageView iv_loading_region;
    /**
     * The currently selected item, or null when none; the add button refuses to go on while it is
     * null.
     */
    private PurchaseGoodsVo purchaseGoodsVo;
    private OnClickListener onClickListener;
    /**
     * Selected top-level category id; empty means all categories, and getData then sends no
     * category filter.
     */
    private String categoryId = "";

    /**
     * Receives the chosen item, already filled with the order code, buy quantity and effect flag,
     * together with the caller's position.
     */
    public interface OnClickListener {
        void onClick(PurchaseGoodsVo purchaseGoodsVo, int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Stores the order and index as arguments, which initView reads back, so they are kept if the
     * fragment is recreated.
     */
    public static SignPurchaseFragment getInstance(WaitVo data, int position) {
        SignPurchaseFragment signPurchaseFragment = new SignPurchaseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("waitVo", data);
        bundle.putInt("position", position);
        signPurchaseFragment.setArguments(bundle);
        return signPurchaseFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_sign_purchase_layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 85% of the display, rounded to the nearest pixel: a 1920-pixel display gives
        // 1920 * 0.85 + 0.5 = 1632.5, cast to 1632.
        double height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        lp.height = (int) (height * 0.85 + 0.5);
        window.setAttributes(lp);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        try {
            rcv_goods_type = dialog.findViewById(R.id.rcv_goods_type);
            refreshLayout = dialog.findViewById(R.id.refreshLayout);
            recyclerView = dialog.findViewById(R.id.recyclerView);
            dataView = dialog.findViewById(R.id.dataView);
            tv_add_detail = dialog.findViewById(R.id.tv_add_detail);
            emptyView = dialog.findViewById(R.id.emptyView);
            ll_data_view = dialog.findViewById(R.id.ll_data_view);
            iv_loading_region = dialog.findViewById(R.id.iv_loading_region);
            classicsHeader = dialog.findViewById(R.id.classicsHeader);

            refreshLayout.setOnRefreshLoadmoreListener(this);

            Bundle arguments = getArguments();
            waitVo = arguments.getParcelable("waitVo");
            position = arguments.getInt("position");

            // The category request runs on its own; the goods grid does not wait for it.
            getTypeData();
            setAdapter();

            // The spinner is shown before the first goods request, and getData's onFinish stops it
            // again.
            startRotate();
            onRefresh(refreshLayout);

            tv_add_detail.setOnClickListener(this);

        } catch (Exception e) {
        }
    }

    //获取分类数据
    private void getTypeData() {
        try {
            JSONObject params = new JSONObject();
            // Asks for the top-level categories (pid 0) in a single unpaged response.
            params.put("paging", false);//是否分页
            params.put("useStatus", 2);
            params.put("pid", 0);//上级分类ID
            OkGo.getInstance().<String>post("https://supply.shop.example/prod-api/app/v1/goods/category/page")
                    .tag(TAG)
                    .upJson(OkGoHelper.getParams(getActivity(), params))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // The body goes through StringUtil.getPlainText before parsing;
                                // any code other than 200 leaves the category strip without an
                                // adapter.
                                JSONObject jsonObject = new JSONObject(StringUtil.getPlainText(response.body()));
                                if (jsonObject.getInt("code") == 200) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    goodsTypeVos = JsonUtil.getList(dataObject.toString(), "records", new TypeToken<List<GoodsTypeVo>>() {
                                    });
                                    // An entry with an empty id is put first to stand for all
                                    // categories; its empty id equals the initial categoryId, so
                                    // tapping it before any other category does nothing.
                                    goodsTypeVos.add(0,new GoodsTypeVo("全部",""));
                                    setGoodsTypeAdapter();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        } catch (Exception e) {
        }
    }

    //分类adapter
    private void setGoodsTypeAdapter() {
        try {
            if (goodsTypeVos != null && !goodsTypeVos.isEmpty()) {
                rcv_goods_type.setVisibility(View.VISIBLE);
                typeAdapter = new GoodsTypeAdapter(getActivity());
                LinearLayoutManager linearLayoutManager = new CenterLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rcv_goods_type.setLayoutManager(linearLayoutManager);
                rcv_goods_type.setAdapter(typeAdapter);

                typeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object data, int position) {
                        GoodsTypeVo typeVo = (GoodsTypeVo) data;
                        // Only a change of category reloads: the adapter gets the new id, the
                        // spinner starts, requests tagged with TAG are cancelled so an older page
                        // cannot land after the new one, and page 1 is fetched.
                        if (!categoryId.equals(typeVo.getId())) {
                            categoryId = typeVo.getId();
                            typeAdapter.setCategoryId(categoryId);
                            startRotate();
                            OkGo.getInstance().cancelTag(TAG);
                            onRefresh(refreshLayout);
                        }
                    }
                });

                typeAdapter.setNewData(goodsTypeVos);
            }
        } catch (Exception e) {
        }
    }

    //商品adapter
    private void setAdapter() {
        try {
            adapter = new SignPurchaseAdapter(getActivity(), data);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    PurchaseGoodsVo goodsVo = (PurchaseGoodsVo) data;
                    int id = view.getId();
                    // Detail click: the order's buy number and code are written onto the item
                    // before it is passed to the detail screen with the purchase source.
                    if (id == R.id.itemView) {//详情
                        goodsVo.setBuyQuantity(waitVo.getBuyNum());
                        goodsVo.setOrderCode(waitVo.getOrderCode());
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        intent.putExtra("source", GoodsDetailActivity.PURCHASE_GOODS);
                        intent.putExtra("data", goodsVo);
                        startActivity(intent);


                    } else if (id == R.id.iv_check) {//选中
                        // Tapping the check of the selected item clears the selection; tapping
                        // another replaces it, so at most one item is selected. The adapter is
                        // given the chosen id, or an empty string when none.
                        if (view.isSelected()) {
                            purchaseGoodsVo = null;
                        } else {
                            purchaseGoodsVo = goodsVo;
                        }
                        adapter.setNewData(purchaseGoodsVo != null ? purchaseGoodsVo.getId() : "");
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    //获取采购商品数据
    private void getData() {
        try {
            JSONObject params = new JSONObject();
            // Pages hold 20 items; onSuccess treats a shorter page as the last one.
            params.put("pageNum", page);
            params.put("pageSize", 20);
            params.put("orderCode", waitVo.getOrderCode());
            // An empty category means the all entry, so no categoryOneId is sent.
            if (!TextUtils.isEmpty(categoryId)) {
                params.put("categoryOneId", categoryId);
            }

            OkGoHelper.post(getActivity(), params, "https://supply.shop.example/prod-api/app/v1/goods/purchase-page", TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError(String msg) {
                    // A failed load-more is asked for again by the next one.
                    if (page > 1) page--;
                    ToastUtil.show(getActivity(), "获取商品失败，请稍后重试");
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            List<PurchaseGoodsVo> list = JsonUtil.getList(dataObject.toString(), "records", new TypeToken<List<PurchaseGoodsVo>>() {
                            });
                            if (list != null && list.size() > 0) {
                                showDataView();
                                // Example: 13 items on page 2 marks no more data; exactly 20
                                // resets that flag so load-more stays available, even if the next
                                // page turns out empty.
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                adapter.setNewData(list,GoodsDetailActivity.PURCHASE_GOODS);
                            } else {
                                // An empty page ends load-more; showEmptyView only swaps in the
                                // empty view on page 1, so an empty later page leaves the loaded
                                // items on screen.
                                refreshLayout.finishLoadmoreWithNoMoreData();
                                showEmptyView();
                            }
                        } else {
                            // On a server error code its message is shown and the current views
                            // stay as they are.
                            ToastUtil.show(getActivity(), jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinish() {
                    // Both finish calls are made whatever the outcome, so whichever indicator
                    // started the request is stopped.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    stopRotate();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEmptyView() {
        try {
            if (page==1) {
                emptyView.setVisibility(View.VISIBLE);
                dataView.setVisibility(View.GONE);

                tv_add_detail.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private void showDataView() {
        try {
            emptyView.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);
            tv_add_detail.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A selection is required; with no listener set, the button does nothing and the dialog
        // stays open.
        if (id == R.id.tv_add_detail) {//添加详情
            //加回调
            if (purchaseGoodsVo==null){
                ToastUtil.show(getActivity(),"未选择商品");
                return;
            }
            if (onClickListener != null) {
                purchaseGoodsVo.setOrderCode(waitVo.getOrderCode());
                purchaseGoodsVo.setBuyQuantity(waitVo.getBuyNum());
                purchaseGoodsVo.setEffect(true);
                onClickListener.onClick(purchaseGoodsVo, position);
                dismiss();
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Asks for the next page; getData's onError steps page back if this load fails.
        page++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts over at page 1 with the local list cleared before fetching.
        page = 1;
        data.clear();
        getData();
    }

    //开始旋转
    private void startRotate() {
        // Hides the content area while the spinner turns; stopRotate reverses both.
        try {
            iv_loading_region.setVisibility(View.VISIBLE);
            ll_data_view.setVisibility(View.GONE);
            Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loca_rotate);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            rotateAnimation.setInterpolator(linearInterpolator);
            iv_loading_region.setAnimation(rotateAnimation);
        } catch (Exception e) {
        }
    }

    //停止旋转
    private void stopRotate() {
        try {
            // The swap back is delayed by 500 ms, so the spinner stays visible that long after
            // each request finishes.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iv_loading_region.setVisibility(View.GONE);
                    ll_data_view.setVisibility(View.VISIBLE);
                    iv_loading_region.clearAnimation();
                }
            }, 500);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with TAG so pending loads stop when the dialog goes away.
        OkGo.getInstance().cancelTag(TAG);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Each resume reloads the selection saved in CartUtil for this order, replacing any choice
        // made in the dialog, and redraws the grid so the check marks match, for example on return
        // from the detail screen.
        purchaseGoodsVo = CartUtil.getItemVo(waitVo.getOrderCode());
        adapter.setNewData(purchaseGoodsVo != null ? purchaseGoodsVo.getId() : "");
        adapter.notifyDataSetChanged();
        super.onResume();
    }
}
