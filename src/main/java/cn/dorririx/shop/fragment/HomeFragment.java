/*
 * Builds the shop home page: a five-column grid of goods categories above a two-column staggered
 * list of goods, loaded 20 per page. setView styles the pull header and footer, sizes the status
 * bar spacer, sets up both adapters with skeleton placeholders and draws any category and goods
 * JSON cached in preferences. It then calls loadData, which fetches categories only on page 1 and
 * goods every time. Each successful first-page response is written back under the same preference
 * keys, so the next start can show it at once. Both requests use TAG, which onDetach cancels.
 */
package cn.dorririx.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.GoodsActivity;
import cn.dorririx.shop.activity.GoodsDetailActivity;
import cn.dorririx.shop.adapter.GoodsAdapter;
import cn.dorririx.shop.adapter.HomeTypeAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListFragment;
import cn.dorririx.shop.bean.GoodsTypeVo;
import cn.dorririx.shop.bean.GoodsVo;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.PreferencesUtil;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends BaseListFragment<GoodsVo> implements View.OnClickListener{

    /**
     * Package-private so HomeFragment$$ViewBinder can assign these four views.
     */
    View viewStateBar;
    RecyclerView rcv_goods_type;
    LinearLayout ll_search;
    LinearLayout rootView;
    private GoodsAdapter goodsAdapter;
    private HomeTypeAdapter typeAdapter;
    private SkeletonScreen goodsTypeSkeleton;
    private SkeletonScreen goodsSkeleton;
    /**
     * Tag shared by the goods and category requests.
     */
    private String TAG = "HomeFragment";
    /**
     * Empty list given to the category adapter when it is created; setGoodsTypeData hands the
     * adapter a separate list instead of filling this one.
     */
    private List<GoodsTypeVo> goodsTypeVos = new ArrayList<>();

    @Override
    protected int getViewId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    protected void loadData() {
        // Categories reload only on the first page, so paging down fetches goods alone.
        if (page==1) {
            getTypeData();
        }
        getData();
    }

    /**
     * 获取商品列表
     * */
    private void getData() {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", page);
            jsonObject.put("pageSize", 20);
            // Sends the token header and a body that OkGoHelper.getParams builds around the paging
            // object.
            OkGo.<String>post("https://api.shop.example/prod-api/app/v1/goods/page").tag(TAG).headers(OkGoHelper.getTokenHeader(getActivity())).upJson(OkGoHelper.getParams(getActivity(), jsonObject)).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try{
                        // The response body goes through StringUtil.getPlainText before it is
                        // parsed as JSON.
                        JSONObject object = new JSONObject(StringUtil.getPlainText(response.body()));
                        if (object.getInt("code") == 200) {
                            JSONObject pageData = object.getJSONObject("data");
                            // Only the first page is cached and clears data before its records are
                            // set.
                            if (page == 1) {
                                PreferencesUtil.getInstance().setStringValueAndCommit("goodsData", pageData.toString());
                                data.clear();
                            }
                            setGoodsData(pageData.toString());
                            goodsSkeleton.hide();
                        } else {
                            ToastUtil.show(getActivity(), object.getString("msg"));
                        }
                    }catch (Exception ignored){
                    }
                }

                @Override
                public void onFinish() {
                    // Ends both the load-more and the refresh indicator, whether or not the
                    // response was parsed.
                    super.onFinish();
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                }
            });
        }catch (Exception ignored){
        }
    }

    /***
     * 设置商品数据
     */
    private void setGoodsData(String s) {
        try{
            // setView passes an empty string when nothing is cached; returning here leaves the
            // skeleton showing.
            if(TextUtils.isEmpty(s)){
                return;
            }
            goodsSkeleton.hide();
            List<GoodsVo> goodsVos = JsonUtil.getList(s, "records", new TypeToken<List<GoodsVo>>(){});
            // An empty page ends paging too, and after a refresh it clears the goods shown before.
            if (goodsVos!=null) {
                // Same 20-item rule as the request: 7 records mark the end, while 20 allow another
                // page.
                if (goodsVos.size() < 20) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    refreshLayout.resetNoMoreData();
                }
                goodsAdapter.setNewData(goodsVos);
            }
        }catch (Exception ignored){
        }
    }

    /**
     * 获取商品分类
     * */
    private void getTypeData() {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("paging", false);
            jsonObject.put("useStatus", 2);
            jsonObject.put("showStatus", 1);
            jsonObject.put("pid", 0);
            OkGo.<String>post("https://api.shop.example/prod-api/app/v1/goods/category/page").tag(TAG).upJson(OkGoHelper.getParams(getActivity(), jsonObject)).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try{
                        JSONObject object = new JSONObject(StringUtil.getPlainText(response.body()));
                        // The whole data object is cached under goodsTypeData, so on the next
                        // start setView can pass the stored text straight to setGoodsTypeData.
                        if (object.getInt("code") == 200) {
                            JSONObject data = object.optJSONObject("data");
                            PreferencesUtil.getInstance().setStringValueAndCommit("goodsTypeData", data.toString());
                            setGoodsTypeData(data.toString());
                            goodsTypeSkeleton.hide();
                        } else {
                            ToastUtil.show(getActivity(), object.getString("msg"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception ignored){
        }
    }

    /***
     * 设置商品分类数据
     */
    private void setGoodsTypeData(String s) {
        try{
            // Empty means no cached categories, so the skeleton stays until the network result
            // arrives.
            if (StringUtil.isNullEmpty(s)) {
                return;
            }
            goodsTypeSkeleton.hide();
            List<GoodsTypeVo> goodsTypeVos = JsonUtil.getList(s, "records", new TypeToken<List<GoodsTypeVo>>(){});
            // Adds a last cell with the more icon and an empty id. Tapping it opens GoodsActivity
            // with an empty categoryId, the same value the search bar sends.
            goodsTypeVos.add(new GoodsTypeVo("更多", R.mipmap.ic_more_type, ""));
            typeAdapter.setNewData(goodsTypeVos);
        }catch (Exception ignored){
        }
    }

    /**
     * 初始化商品分类
     * */
    private void setGoodsTypeAdapter() {
        try {
            typeAdapter = new HomeTypeAdapter(getActivity(), goodsTypeVos);
            // Five columns with vertical scrolling turned off let the grid grow to fit its rows
            // and move with the page: 9 categories plus the extra cell make 10 cells, which is two
            // full rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rcv_goods_type.setLayoutManager(gridLayoutManager);
            rcv_goods_type.setAdapter(typeAdapter);
            typeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object obj, int position) {
                    GoodsTypeVo bean = (GoodsTypeVo) obj;
                    // The tapped category's id is passed as "categoryId".
                    Tool.startActivity(getActivity(), GoodsActivity.class, "categoryId", bean.getId());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A two-column staggered grid, so goods cells of different heights pack without gaps.
        return new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
    }

    @Override
    protected BaseAdapter getAdapter() {
        goodsAdapter = new GoodsAdapter(getActivity(), data);
        goodsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position) {
                GoodsVo bean = (GoodsVo) obj;
                switch (view.getId()){
                    // Only taps on the whole item open the detail screen; HOME_PAGE is sent as the
                    // source, together with the goods id.
                    case R.id.itemView:
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        intent.putExtra("source", GoodsDetailActivity.HOME_PAGE);
                        intent.putExtra("goodsId", bean.getId());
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
            // Transparent background with a white arrow and white text for the pull-to-refresh
            // header.
            classicsHeader.setPrimaryColor(Color.TRANSPARENT);
            classicsHeader.setAccentColor(getActivity().getResources().getColor(R.color.white));
            classicsHeader.setArrowResource(R.mipmap.ic_pull_down_white);
            classicsFooter.setPrimaryColorId(R.color.window_bg);
            setViewStateBar();
            // Must run before the category skeleton is bound, since Skeleton wraps typeAdapter;
            // the goods skeleton wraps the goodsAdapter that getAdapter created.
            setGoodsTypeAdapter();
            goodsTypeSkeleton = Skeleton.bind(rcv_goods_type)
                    .adapter(typeAdapter)
                    .count(10)
                    .load(R.layout.skeleton_goods_type)
                    .color(R.color.white)
                    .shimmer(true)
                    .show();
            goodsSkeleton = Skeleton.bind(recyclerView)
                    .adapter(goodsAdapter)
                    .count(10)
                    .load(R.layout.skeleton_goods_layout)
                    .color(R.color.white)
                    .shimmer(true)
                    .show();
            //显示本地缓存数据
            String typeData = PreferencesUtil.getInstance().getStringValue("goodsTypeData", "");
            // Cached JSON is drawn before any request, and each setter hides its skeleton when
            // cached text exists.
            setGoodsTypeData(typeData);
            String goodsData = PreferencesUtil.getInstance().getStringValue("goodsData", "");
            setGoodsData(goodsData);

            // Calls loadData directly, so the first request uses the page value the base class
            // holds at this point.
            loadData();
            ll_search.setOnClickListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置状态栏占位视图
     * */
    private void setViewStateBar() {
        try {
            // The spacer takes the status bar's height from DeviceUtil.
            viewStateBar.getLayoutParams().height = DeviceUtil.getStatusBarHeight(getActivity());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        // Search opens the goods screen with no category and asks it to show the soft keyboard.
        if(v.getId()==R.id.ll_search){
            Intent intent = new Intent(getActivity(), GoodsActivity.class);
            intent.putExtra("categoryId", "");
            intent.putExtra("isShowSoftInput", true);
            startActivity(intent);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the goods and category requests still running, so their callbacks stop.
        OkGo.getInstance().cancelTag(TAG);
    }
}
