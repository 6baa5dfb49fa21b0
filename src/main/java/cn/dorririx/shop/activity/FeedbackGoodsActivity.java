/*
 * Shows a searchable two-column grid of goods with a horizontal category strip, a horizontal strip
 * of amount labels and a sort header, and opens a goods detail screen on tap. setView reads any
 * preselected category and amount from the Intent, builds both strips, fetches the categories from
 * the server and starts the first list load through onRefresh. Every filter or sort change follows
 * the same steps: update the selection state, show a dialog, cancel requests tagged TAG, then
 * refresh. loadData's onFinish closes the dialog, the skeleton and the refresh indicators. The
 * state shared across these paths is held in categoryId, refundAmount and sort.
 */
package cn.dorririx.shop.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.BeanAdapter;
import cn.dorririx.shop.adapter.FeedbackGoodsAdapter;
import cn.dorririx.shop.adapter.GoodsTypeAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListActivity;
import cn.dorririx.shop.bean.GoodsTypeVo;
import cn.dorririx.shop.bean.GoodsVo;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.widget.ClearEditText;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FeedbackGoodsActivity extends BaseListActivity<GoodsVo> implements View.OnClickListener {
    RecyclerView rcv_goods_type;

    RecyclerView rcv_bean_back;

    ClearEditText editText;

    TextView tv_overall_goods;

    TextView tv_price_sort;

    TextView tv_sale_sort;

    LinearLayout ll_price_sort;

    LinearLayout ll_sale_sort;

    LinearLayout rootView;

    ImageView iv_price_sort;

    ImageView iv_sale_sort;

    private FeedbackGoodsAdapter goodsAdapter;
    private BeanAdapter beanAdapter;
    private GoodsTypeAdapter typeAdapter;
    private SkeletonScreen skeletonScreen;

    /**
     * These are the sort modes shown in the header. onClick moves sort among these five values and
     * sets the bold label and arrow icon to match.
     */
    private final int SORT_DEFAULT = 0;
    private final int SORT_SALE_DESCENDING = 1;
    private final int SORT_SALE_ASCENDING = 2;
    private final int SORT_PRICE_DESCENDING = 3;
    private final int SORT_PRICE_ASCENDING = 4;
    private int sort = SORT_DEFAULT;

    /**
     * loadData passes this tag with each goods-list request, and every refresh trigger calls
     * cancelTag with it beforehand. The category request in getTypeData is tagged with the
     * activity itself instead, so cancelTag(TAG) is not aimed at it.
     */
    private String TAG = FeedbackGoodsActivity.class.getSimpleName();
    /**
     * Holds the selected category id, set from the Intent extra or a strip click. When it is
     * empty, loadData sends no categoryOneId.
     */
    private String categoryId = "";
    /**
     * Holds the selected amount label, set from the Intent extra or a strip click. It is matched
     * against beanVos and the clicked item's text by exact string equality.
     */
    private String refundAmount = "";
    private List<GoodsTypeVo> goodsTypeVos = new ArrayList<>();
    private List<String> beanVos = new ArrayList<>();


    /**
     * 设置布局Id
     *
     * @return int
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback_goods;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Lays the goods out in two vertical columns. The staggered manager lets cells of
        // different heights pack without forcing aligned rows.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected BaseAdapter getAdapter() {
        goodsAdapter = new FeedbackGoodsAdapter(this, data);
        goodsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                // Only taps on the R.id.itemView child act. They open GoodsDetailActivity with
                // FEEDBACK_AREA as the source and the tapped item's id.
                switch (view.getId()) {
                    case R.id.itemView:
                        Intent intent = new Intent(FeedbackGoodsActivity.this, GoodsDetailActivity.class);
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
        // Any exception in this block is swallowed. A failure in an early step therefore silently
        // skips all the later ones, including registering the header click listeners.
        try {
            setBack();
            setColorStatusBar(R.color.white, true, Gravity.TOP);
            // The skeleton covers rootView until loadData's onFinish hides it.
            skeletonScreen = Skeleton.bind(rootView)
                    .load(R.layout.skeleton_feedback_goods_layout)
                    .color(R.color.white)
                    .shimmer(false)
                    .show();

            // Both adapters must exist before getTypeData and setBeanData run, because those
            // methods push their results into them.
            setGoodsTypeAdapter();//设置商品分类适配器
            setBeanAdapter();
            Intent intent = getIntent();
            // The extras are read before any data is loaded, so the preselected category and
            // amount are highlighted and scrolled to.
            if (intent.hasExtra("categoryId")) {
                categoryId = intent.getStringExtra("categoryId");
            }
            if (intent.hasExtra("refundAmount")) {
                refundAmount = intent.getStringExtra("refundAmount");
            }
            getTypeData();
            setBeanData();
            onRefresh(refreshLayout);
            tv_overall_goods.setOnClickListener(this);
            ll_price_sort.setOnClickListener(this);
            ll_sale_sort.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    private void setBeanAdapter() {
        try {
            beanAdapter = new BeanAdapter(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rcv_bean_back.setLayoutManager(linearLayoutManager);
            rcv_bean_back.setAdapter(beanAdapter);
            beanAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object o, int position) {
                    // A tap on the already-selected label does nothing. Otherwise the label text
                    // becomes refundAmount, the adapter re-highlights it, requests under TAG are
                    // cancelled and the list reloads.
                    if (!refundAmount.equals(o.toString())) {
                        refundAmount = o.toString();
                        beanAdapter.setSelectBean(refundAmount);
                        showDialog();
                        OkGo.getInstance().cancelTag(TAG);
                        onRefresh(refreshLayout);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void setBeanData() {
        try {
            // The labels form a fixed list, and Arrays.asList makes it fixed-size. getBeanPosition
            // finds the preselected label in it so the strip can scroll to that label.
            beanVos = Arrays.asList("我能兑换的", "0-500", "501-1000", "1001-2000", "2001-3000", "3001-4000", "4001-5000", "5000以上");
            beanAdapter.setNewData(beanVos, refundAmount);
            rcv_bean_back.scrollToPosition(getBeanPosition());
        } catch (Exception e) {
        }
    }

    private void getTypeData() {
        try {
            JSONObject params = new JSONObject();
            params.put("paging", false);
            params.put("useStatus", 2);
            params.put("pid", 0);
            OkGo.<String>post("https://shop-api.example/prod-api/app/v1/goods/category/page")
                    .tag(this)
                    .upJson(OkGoHelper.getParams(this, params))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // The body is passed through StringUtil.getPlainText before it is
                                // parsed. Any code other than 200 shows the server's msg as a
                                // toast.
                                JSONObject result = new JSONObject(StringUtil.getPlainText(response.body()));
                                if (result.getInt("code") == 200) {
                                    JSONObject data = result.optJSONObject("data");
                                    // The parsed records replace goodsTypeVos entirely. A "全部"
                                    // entry is then inserted at index 0, which shifts every server
                                    // category one place right. After that, the strip highlights
                                    // categoryId and scrolls to it.
                                    goodsTypeVos = JsonUtil.getList(data.toString(), "records", new TypeToken<List<GoodsTypeVo>>() {
                                    });
                                    goodsTypeVos.add(0, new GoodsTypeVo("全部", ""));
                                    typeAdapter.setNewData(goodsTypeVos, categoryId);
                                    smoothScrollToPosition();
                                } else {
                                    ToastUtil.show(FeedbackGoodsActivity.this, result.getString("msg"));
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

    private void smoothScrollToPosition() {
        try {
            // new Handler() attaches to the calling thread's looper. The 100 ms delay lets the
            // strip lay out the data just set before the scroll is requested.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rcv_goods_type.smoothScrollToPosition(getSmoothScrollToPosition());
                }
            }, 100);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the index of the first category whose id equals categoryId, or 0 if there is none.
     * For example, if the entry with id "7" sits at index 3 (counting the inserted "全部" entry at
     * 0), it returns 3.
     */
    private int getSmoothScrollToPosition() {
        int position = 0;
        for (int i = 0; i < goodsTypeVos.size(); i++) {
            if (categoryId.equals(goodsTypeVos.get(i).getId())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Runs the same search over beanVos by label. "1001-2000" gives 3, and a label not in the list
     * gives 0.
     */
    private int getBeanPosition() {
        int position = 0;
        for (int i = 0; i < beanVos.size(); i++) {
            if (refundAmount.equals(beanVos.get(i))) {
                position = i;
                break;
            }
        }
        return position;
    }

    private void setGoodsTypeAdapter() {
        try {
            typeAdapter = new GoodsTypeAdapter(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rcv_goods_type.setLayoutManager(linearLayoutManager);
            rcv_goods_type.setAdapter(typeAdapter);
            typeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object o, int position) {
                    GoodsTypeVo goodsTypeVo = (GoodsTypeVo) o;
                    // Follows the amount strip's pattern: a repeat tap on the selected category is
                    // ignored. Otherwise categoryId and the adapter's highlight are updated before
                    // the list reloads.
                    if (!categoryId.equals(goodsTypeVo.getId())) {
                        categoryId = goodsTypeVo.getId();
                        typeAdapter.setCategoryId(categoryId);
                        showDialog();
                        OkGo.getInstance().cancelTag(TAG);
                        onRefresh(refreshLayout);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void loadData() {
        try {
            // Builds the request body: the current page, a fixed page size of 20, the trimmed
            // search text and, only when a category is selected, categoryOneId.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", page);
            jsonObject.put("pageSize", 20);
            jsonObject.put("goodsName", editText.getText().toString().trim());
            if (!TextUtils.isEmpty(categoryId)) {
                jsonObject.put("categoryOneId", categoryId);
            }
            OkGoHelper.post(this, jsonObject, "https://shop-api.example/prod-api/app/v1/goods/page", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject result = new JSONObject(s);
                        if (result.getInt("code") == 200) {
                            JSONObject data = result.getJSONObject("data");
                            List<GoodsVo> goodsVos = JsonUtil.getList(data.toString(), "records", new TypeToken<List<GoodsVo>>() {
                            });
                            // A null or empty records list shows the empty view. A full page of 20
                            // keeps load-more enabled, while a shorter page, for example 13 items,
                            // marks that there is no more data.
                            if (goodsVos != null && goodsVos.size() > 0) {
                                showDataView();
                                if (goodsVos.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                goodsAdapter.setNewData(goodsVos);
                            } else {
                                showEmptyView();
                            }
                        } else {
                            ToastUtil.show(FeedbackGoodsActivity.this, result.getString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String s) {

                }

                @Override
                public void onFinish() {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    skeletonScreen.hide();
                    dismissDialog();
                }

                @Override
                public void onStart() {

                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_overall_goods:
                // Overall does nothing when the sort is already the default. Otherwise it clears
                // the other highlights, bolds its own label and reloads.
                if (sort != SORT_DEFAULT) {
                    initSortView();
                    tv_overall_goods.setTypeface(null, Typeface.BOLD);
                    sort = SORT_DEFAULT;
                    OkGo.getInstance().cancelTag(TAG);
                    showDialog();
                    onRefresh(refreshLayout);
                }
                break;
            case R.id.ll_sale_sort:
                initSortView();
                tv_sale_sort.setTypeface(null, Typeface.BOLD);
                // Coming from any other mode, a tap sets sales descending with a down arrow, and a
                // second tap sets ascending with an up arrow. A third tap returns to descending,
                // because sort is then SORT_SALE_ASCENDING rather than SORT_SALE_DESCENDING.
                if (sort == SORT_SALE_DESCENDING) {
                    sort = SORT_SALE_ASCENDING;
                    iv_sale_sort.setImageResource(R.mipmap.icon_polygon_up);
                } else {
                    sort = SORT_SALE_DESCENDING;
                    iv_sale_sort.setImageResource(R.mipmap.icon_polygon_down);
                }
                OkGo.getInstance().cancelTag(TAG);
                showDialog();
                onRefresh(refreshLayout);
                break;
            case R.id.ll_price_sort:
                initSortView();
                tv_price_sort.setTypeface(null, Typeface.BOLD);
                // Price toggles between descending and ascending exactly as the sales case does.
                if (sort == SORT_PRICE_DESCENDING) {
                    sort = SORT_PRICE_ASCENDING;
                    iv_price_sort.setImageResource(R.mipmap.icon_polygon_up);
                } else {
                    sort = SORT_PRICE_DESCENDING;
                    iv_price_sort.setImageResource(R.mipmap.icon_polygon_down);
                }
                OkGo.getInstance().cancelTag(TAG);
                showDialog();
                onRefresh(refreshLayout);
                break;
        }
    }

    /**
     * Resets all three labels to normal weight and both arrows to the neutral icon. Each sort
     * handler calls it first and then bolds its own label.
     */
    private void initSortView() {
        try {
            tv_overall_goods.setTypeface(null, Typeface.NORMAL);
            tv_sale_sort.setTypeface(null, Typeface.NORMAL);
            tv_price_sort.setTypeface(null, Typeface.NORMAL);
            iv_price_sort.setImageResource(R.mipmap.icon_polygon);
            iv_sale_sort.setImageResource(R.mipmap.icon_polygon);
        } catch (Exception e) {
        }
    }
}
