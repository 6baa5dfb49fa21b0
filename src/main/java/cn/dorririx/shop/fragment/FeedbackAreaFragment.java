/*
 * Shows a feedback-area shop page: a status-bar spacer, a fixed image banner, a five-column
 * category grid loaded from the server, two fixed zone tiles, a horizontal row of range labels,
 * and a two-column paged goods list supplied through BaseListFragment. setView sizes the spacer
 * and banner, builds the smaller lists, then calls onRefresh. loadData always sends the goods page
 * request and sends the category request only when page is 1. Both responses are parsed from
 * StringUtil.getPlainText(body) and accepted only when code is 200; otherwise msg is toasted. Taps
 * on categories, range labels, goods and the three header views each start another activity.
 */
package cn.dorririx.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.FeedbackGoodsActivity;
import cn.dorririx.shop.activity.FeedbackOrderDetailActivity;
import cn.dorririx.shop.activity.GoodsDetailActivity;
import cn.dorririx.shop.activity.RefundDetailsActivity;
import cn.dorririx.shop.adapter.GoodsAdapter;
import cn.dorririx.shop.adapter.GoodsZoneAdapter;
import cn.dorririx.shop.adapter.HomeBeanAdapter;
import cn.dorririx.shop.adapter.HomeTypeAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListFragment;
import cn.dorririx.shop.bean.GoodsTypeVo;
import cn.dorririx.shop.bean.GoodsVo;
import cn.dorririx.shop.bean.ZoneVo;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FeedbackAreaFragment extends BaseListFragment<GoodsVo> implements View.OnClickListener {
    /**
     * Tag attached to both network requests so onDetach can cancel them together.
     */
    private String TAG = "FeedbackAreaFragment";
    /**
     * The view fields are package-private so the binder in this package can assign them in bind
     * and clear them in unbind.
     */
    View viewStateBar;
    RecyclerView rcv_goods_type;
    RecyclerView rcv_goods_zone;
    RecyclerView rcv_bean_back;
    Banner banner;
    ImageView iv_refund_details;
    TextView tv_can_exchange;
    TextView tv_back_order;
    //分类
    private HomeTypeAdapter typeAdapter;
    /**
     * Starts empty and is used only when typeAdapter is constructed; the category response later
     * replaces the adapter's data through setNewData.
     */
    private List<GoodsTypeVo> goodsTypeVos = new ArrayList<>();

    //商品
    private GoodsAdapter goodsAdapter;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must
     * remain.
     */
    public FeedbackAreaFragment() {

    }

    @Override
    protected void loadData() {
        // Categories are refetched only for the first page, so loading further goods pages does
        // not reload the grid.
        if (page == 1) {
            getTypeData();
        }
        getData();
    }

    private void getData() {
        try {
            JSONObject object = new JSONObject();
            // The page size of 20 must match the threshold of 20 in setGoodsData, which decides
            // whether another page exists.
            object.put("pageNum", page);
            object.put("pageSize", 20);
            OkGo.getInstance().<String>post("https://api.example/prod-api/app/v1/goods/page").tag(TAG)
                    .headers(OkGoHelper.getTokenHeader(getActivity()))
                    .upJson(OkGoHelper.getParams(getActivity(), object))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // If parsing fails or a key is missing, the exception lands in the
                                // catch and setGoodsData is not called, so the list is not
                                // updated.
                                JSONObject object = new JSONObject(StringUtil.getPlainText(response.body()));
                                if (object.getInt("code") == 200) {
                                    JSONObject jsonObject = object.getJSONObject("data");
                                    // The whole data object is passed on as text; setGoodsData
                                    // reads its records array.
                                    setGoodsData(jsonObject.toString());
                                } else {
                                    ToastUtil.show(getActivity(), object.getString("msg"));
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFinish() {
                            // OkGo calls onFinish after both success and error, so the load-more
                            // and refresh indicators stop even when the request fails.
                            super.onFinish();
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefresh();
                        }
                    });
        } catch (Exception e) {
        }
    }

    private void setGoodsData(String body) {
        try {
            if (TextUtils.isEmpty(body)) {
                return;
            }

            List<GoodsVo> goodsVos = JsonUtil.getList(body, "records", new TypeToken<List<GoodsVo>>() {
            });
            // Only a missing list returns here. An empty page ends paging like a short one, and
            // after a refresh it clears the goods shown before.
            if (goodsVos == null) {
                return;
            }
            // With 20 per page, a page of 13 records marks the end and disables further load-more,
            // while a full page of 20 re-enables it in case an earlier page had ended paging.
            if (goodsVos.size() < 20) {
                refreshLayout.finishLoadmoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            goodsAdapter.setNewData(goodsVos);
        } catch (Exception e) {
        }
    }

    //获取分类
    private void getTypeData() {
        try {
            JSONObject object = new JSONObject();
            object.put("paging", false);
            object.put("useStatus", 2);
            object.put("showStatus", 1);
            object.put("pid", 0);
            OkGo.getInstance().<String>post("https://api.example/prod-api/app/v1/goods/category/page")
                    .tag(TAG)
                    .upJson(OkGoHelper.getParams(getActivity(), object))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject object = new JSONObject(StringUtil.getPlainText(response.body()));
                                if (object.getInt("code") == 200) {
                                    // optJSONObject returns null when data is absent, so toString
                                    // then throws and the catch prints the stack trace instead of
                                    // updating the grid.
                                    setGoodsTypeData(object.optJSONObject("data").toString());
                                } else {
                                    ToastUtil.show(getActivity(), object.getString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    private void setGoodsTypeData(String body) {
        try {
            if (StringUtil.isNullEmpty(body)) {
                return;
            }
            // The add below needs a non-null, modifiable list from getList; if it throws, the
            // catch returns without calling setNewData.
            List<GoodsTypeVo> typeVos = JsonUtil.getList(body, "records", new TypeToken<List<GoodsTypeVo>>() {
            });
            //做假数据---更多
            typeVos.add(new GoodsTypeVo("更多", R.mipmap.ic_more_type, ""));
            // The extra entry is placed last, after the server's categories.
            typeAdapter.setNewData(typeVos);
        } catch (Exception e) {
        }
    }

    //设置分类
    private void setGoodsTypeAdapter() {
        try {
            typeAdapter = new HomeTypeAdapter(getActivity(), goodsTypeVos);
            // Five columns with vertical scrolling turned off, so the grid takes its full height
            // instead of scrolling on its own; ten categories plus the extra entry fill three rows
            // (5, 5, 1).
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(GridLayoutManager.VERTICAL);
            rcv_goods_type.setLayoutManager(manager);
            rcv_goods_type.setAdapter(typeAdapter);

            // Every tap, including one on the extra last entry, passes that item's getId() as
            // categoryId to FeedbackGoodsActivity.
            typeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object o, int position) {
                    //通过分类获取商品
                    Tool.startActivity(getActivity(), FeedbackGoodsActivity.class, "categoryId", ((GoodsTypeVo) o).getId());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two staggered columns let goods cards of different heights pack without aligned rows.
        return new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // The adapter wraps the inherited data list and is kept in goodsAdapter because
        // setGoodsData later replaces its content.
        goodsAdapter = new GoodsAdapter(getActivity(), data);
        goodsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                // Only clicks reported with the itemView id open the detail page; clicks from
                // other child views fall through the switch and do nothing.
                switch (v.getId()) {
                    case R.id.itemView:
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        // source marks the request as coming from the feedback area, and goodsId
                        // names the goods to show.
                        intent.putExtra("source", GoodsDetailActivity.FEEDBACK_AREA);
                        intent.putExtra("goodsId", ((GoodsVo) o).getId());
                        startActivity(intent);
                        break;
                }
            }
        });
        return goodsAdapter;
    }

    @Override
    protected void setView() {
        try {
            //状态栏高度
            setViewStateBar();
            setBannerHeight();
            // Gives the pull-to-refresh header a transparent background with white text and a
            // white arrow.
            classicsHeader.setPrimaryColor(Color.TRANSPARENT);
            classicsHeader.setAccentColor(getActivity().getResources().getColor(R.color.white));
            classicsHeader.setArrowResource(R.mipmap.ic_pull_down_white);
            classicsFooter.setPrimaryColorId(R.color.window_bg);

            //设置分类adapter
            setGoodsTypeAdapter();
            //设置专区
            setZoneData();
            //轮播图
            setBannerData();
            //设置佛珠兑换
            setBeanData();
            // The refresh runs only after setGoodsTypeAdapter, so typeAdapter already exists when
            // a category response reaches setGoodsTypeData.
            onRefresh(refreshLayout);
            //退款详情
            iv_refund_details.setOnClickListener(this);
            //我能兑换的
            tv_can_exchange.setOnClickListener(this);
            //退货订单
            tv_back_order.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    //专区
    private void setZoneData() {
        try {
            List<ZoneVo> zoneVos = new ArrayList<>();
            zoneVos.add(new ZoneVo("爆品专区"));
            zoneVos.add(new ZoneVo("每日必买"));
            // With the two fixed zones this check is true, so the zone list is shown.
            if (!zoneVos.isEmpty()) {
                GoodsZoneAdapter adapter = new GoodsZoneAdapter(getActivity(), zoneVos);
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                // With an odd count the first tile spans both columns; three zones would put one
                // tile on the first row and two on the second. With the current two zones no
                // lookup is installed and each tile takes one column.
                if (zoneVos.size() % 2 != 0) {
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position == 0) {
                                return 2;
                            } else {
                                return 1;
                            }
                        }
                    });
                }
                manager.setOrientation(GridLayoutManager.VERTICAL);
                rcv_goods_zone.setLayoutManager(manager);
                rcv_goods_zone.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object o, int position) {

                    }
                });
                rcv_goods_zone.setVisibility(View.VISIBLE);
            } else {
                rcv_goods_zone.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    //轮播图
    private void setBannerData() {
        try {
            List<String> strings = new ArrayList<>();
            //测试数据
            strings.add("http://cdn.example/2026/04/01/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_20260401091900_69_61.jpg");
            strings.add("http://cdn.example/2026/04/01/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_20260401091901_70_61.jpg");
            // The empty branch hides the banner and returns before an adapter or indicator is set;
            // with the two fixed entries the visible branch is taken.
            if (!strings.isEmpty()) {
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
                return;
            }
            banner.setAdapter(new BannerImageAdapter<String>(strings) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    // Each page loads its address through ImageUtil.glide, passing the rectangle
                    // placeholder resource.
                    ImageUtil.glide(getActivity(), data, holder.imageView, R.mipmap.image_placeholder_rectangle);
                }
            });
            banner.setIndicator(new RectangleIndicator(getActivity()));
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                }
            });
        } catch (Exception e) {

        }
    }

    //佛珠兑换
    private void setBeanData() {
        try {
            // Seven fixed range labels; the label text itself is the value passed on when one is
            // tapped.
            List<String> list = Arrays.asList(
                    "0-500",
                    "501-1000",
                    "1001-2000",
                    "2001-3000",
                    "3001-4000",
                    "4001-5000",
                    "5000以上");
            HomeBeanAdapter adapter = new HomeBeanAdapter(getActivity(), list);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcv_bean_back.setLayoutManager(manager);
            rcv_bean_back.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object o, int position) {
                    //查看兑换数据
                    Tool.startActivity(getActivity(), FeedbackGoodsActivity.class, "refundAmount", o.toString());
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_feedback_layout;
    }

    //状态栏
    private void setViewStateBar() {
        try {
            int height = DeviceUtil.getStatusBarHeight(getActivity());
            // The spacer takes the status-bar height reported by DeviceUtil.
            viewStateBar.getLayoutParams().height = height;
        } catch (Exception e) {

        }
    }

    //设置图片大小
    private void setBannerHeight() {
        try {

            float screenWidth = DeviceUtil.getScreenWidth(getActivity());
            float margin = getActivity().getResources().getDimension(R.dimen.dp_15);
            double rate = 0.23;
            // The height is 23% of the width left after a margin on each side, rounded to the
            // nearest pixel by adding 0.5 before truncating: a width of 1080 with a 45-pixel
            // margin gives (1080 - 90) * 0.23 = 227.7, stored as 228.
            int viewHeight = (int) ((screenWidth - margin * 2) * rate + 0.5);
            banner.getLayoutParams().height = viewHeight;
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Autoplay pauses while the fragment is stopped and restarts in onResume.
        banner.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any goods or category request still running, since both carry TAG.
        OkGo.getInstance().cancelTag(TAG);
        // banner may already be null once the binder's unbind has cleared it, hence the check
        // before destroy.
        if (banner != null) {
            banner.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the three views registered in setView; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.iv_refund_details:
                //退款详情
                Tool.startActivity(getActivity(), RefundDetailsActivity.class);
                break;
            case R.id.tv_can_exchange:
                //我可以兑换商品
                Tool.startActivity(getActivity(), FeedbackGoodsActivity.class, "refundAmount", "我能兑换的");
                break;
            case R.id.tv_back_order:
                Tool.startActivity(getActivity(), FeedbackOrderDetailActivity.class);
                break;
        }
    }
}
