/*
 * Shows a searchable, category-filtered goods list in a two-column staggered grid, with a
 * horizontal category strip above it. setView reads the starting category from the intent, builds
 * the strip and both skeleton placeholders, fetches the categories once and starts the first goods
 * load. After that, a new category click or any text edit cancels pending goods requests and
 * refreshes again. loadData posts the search text, page and category, and its onFinish callback
 * stops the refresh and load-more indicators, hides the goods skeleton and dismisses the dialog.
 * categoryId is the shared state: empty means no category filter, and it also selects and scrolls
 * to the matching strip entry.
 */
package cn.dorririx.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.GoodsAdapter;
import cn.dorririx.shop.adapter.GoodsTypeAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListActivity;
import cn.dorririx.shop.bean.GoodsTypeVo;
import cn.dorririx.shop.bean.GoodsVo;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.KeyboardUtil;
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
import java.util.List;

import org.json.JSONObject;

public class GoodsActivity extends BaseListActivity<GoodsVo> implements TextView.OnEditorActionListener {
    /**
     * Also used as the OkGo request tag of the goods requests, so cancelTag(TAG) cancels them; the
     * one-time category request is tagged with the activity and cancelled only in onDestroy.
     */
    private String TAG = "GoodsActivity";

    private GoodsAdapter goodsAdapter;
    private GoodsTypeAdapter typeAdapter;
    private SkeletonScreen goodsTypeSkeleton,goodsSkeleton;

    /**
     * Assigned by GoodsActivity$$ViewBinder.bind and set back to null by its unbind.
     */
    RecyclerView rcv_goods_type;
    ClearEditText editText;

    /**
     * Id of the selected top-level category. The empty string means no filter, so loadData leaves
     * categoryOneId out of the request, and the strip's prepended first entry, whose id is empty,
     * matches it.
     */
    private String categoryId = "";
    /**
     * Replaced wholesale by getTypeData's parsed list; while it is still empty,
     * getSmoothScrollToPosition returns 0.
     */
    private List<GoodsTypeVo> goodsTypeVos = new ArrayList<>();

    @Override
    protected void loadData() {
        try {
            JSONObject jb = new JSONObject();
            jb.put("pageNum", page);
            jb.put("pageSize", 20);
            // The search text is trimmed, so a box holding only spaces searches the same as an
            // empty one.
            jb.put("goodsName", editText.getText().toString().trim());
            if (!TextUtils.isEmpty(categoryId))
                jb.put("categoryOneId", categoryId);
            OkGoHelper.post(this, jb, "https://api.shop.example/prod-api/app/v1/goods/page", TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String str) {
                    try {
                        JSONObject jb = new JSONObject(str);
                        int code = jb.getInt("code");
                        if (code == 200) {
                            // Reads the records array inside the data object; a missing data
                            // object or an unparsable body throws and lands in the catch below
                            // without touching the list.
                            List<GoodsVo> data = JsonUtil.getList(jb.getJSONObject("data").toString(), "records", new TypeToken<List<GoodsVo>>() {
                            });
                            if (data != null && data.size() > 0) {
                                showDataView();
                                // Fewer than the requested 20 means this was the last page. For
                                // example, 13 records stop further load-more, while a full 20
                                // resets the no-more state so the next page can be asked for.
                                if (data.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                goodsAdapter.setNewData(data);
                            } else {
                                // A 200 response with no records shows the empty view instead of
                                // the grid.
                                showEmptyView();
                            }
                        } else {
                            ToastUtil.show(GoodsActivity.this, jb.getString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }

                // goodsSkeleton is created in setView before its first onRefresh, so it exists by
                // the time this cleanup runs.
                @Override
                public void onFinish() {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    goodsSkeleton.hide();
                    dismissDialog();
                }

                @Override
                public void onError(String str) {

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns laid out vertically, with items of differing heights.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Built on the base class's data list; the field is kept because loadData and the goods
        // skeleton both use this adapter.
        goodsAdapter = new GoodsAdapter(this, data);
        goodsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // Only clicks reported for the itemView id open the detail page; any other id
                // delivered to the listener is ignored.
                if (view.getId() == R.id.itemView) {
                    Intent it = new Intent(GoodsActivity.this, GoodsDetailActivity.class);
                    it.putExtra("source", GoodsDetailActivity.HOME_PAGE);
                    it.putExtra("goodsId", ((GoodsVo) object).getId());
                    startActivity(it);
                }
            }
        });
        return goodsAdapter;
    }

    /**
     * Fetches the category list once, without paging. It is tagged with the activity itself, so
     * cancelling by TAG for goods requests leaves it running and only onDestroy cancels it.
     */
    private void getTypeData() {
        try {
            JSONObject jb = new JSONObject();
            jb.put("paging", false);
            jb.put("useStatus", 2);
            jb.put("pid", 0);
            OkGo.<String>post("https://api.shop.example/prod-api/app/v1/goods/category/page").tag(this).upJson(OkGoHelper.getParams(this, jb)).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // The body goes through StringUtil.getPlainText before being parsed as
                        // JSON.
                        JSONObject jb = new JSONObject(StringUtil.getPlainText(response.body()));
                        int code = jb.getInt("code");
                        if (code == 200) {
                            JSONObject joData = jb.optJSONObject("data");
                            goodsTypeVos = JsonUtil.getList(joData.toString(), "records", new TypeToken<List<GoodsTypeVo>>() {
                            });
                            // Prepends an entry with an empty id, which matches categoryId's
                            // no-filter value, so selecting it clears the filter.
                            goodsTypeVos.add(0, new GoodsTypeVo("全部", ""));
                            // Passes the current categoryId so the adapter can mark the selected
                            // entry; the strip is then scrolled to it.
                            typeAdapter.setNewData(goodsTypeVos, categoryId);//设置Id
                            smoothScrollToPosition();
                        } else {
                            ToastUtil.show(GoodsActivity.this, jb.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Hides the strip skeleton shown in setView, whether the request succeeded or
                    // failed.
                    goodsTypeSkeleton.hide();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Schedules the scroll 100 ms later on a Handler bound to the calling thread's looper, so it
     * runs after setNewData has returned.
     */
    private void smoothScrollToPosition() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rcv_goods_type.smoothScrollToPosition(getSmoothScrollToPosition());
                }
            }, 100);
        } catch (Exception e) {
        }
    }

    /**
     * Linear search for categoryId's index, falling back to 0, the prepended no-filter entry. With
     * entries whose ids are "", "5" and "9", categoryId "9" gives 2, and an unlisted "7" gives 0.
     */
    private int getSmoothScrollToPosition() {
        int pos = 0;
        for (int i = 0; i < goodsTypeVos.size(); i++) {
            if (categoryId.equals(goodsTypeVos.get(i).getId())) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Builds the horizontal category strip. It must run before setView binds the strip skeleton,
     * which wraps typeAdapter.
     */
    private void setGoodsTypeAdapter() {
        try {
            typeAdapter = new GoodsTypeAdapter(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcv_goods_type.setLayoutManager(layoutManager);
            rcv_goods_type.setAdapter(typeAdapter);
            typeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object object, int position) {
                    GoodsTypeVo typeVo = (GoodsTypeVo) object;
                    // Clicking the category already selected does nothing, so no duplicate request
                    // is sent.
                    if (!categoryId.equals(typeVo.getId())) {
                        categoryId = typeVo.getId();
                        typeAdapter.setCategoryId(categoryId);//切换Id
                        // Cancels the request still in flight for the old category so its results
                        // cannot overwrite the new ones.
                        OkGo.getInstance().cancelTag(TAG);
                        showDialog();
                        onRefresh(refreshLayout);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Order matters here. categoryId is read before the strip and the first load use it, the type
     * adapter exists before its skeleton is bound, and both skeletons exist before getTypeData and
     * onRefresh, whose callbacks hide them.
     */
    @Override
    protected void setView() {
        try {
            setBack();
            setColorStatusBar(R.color.white, true, Gravity.TOP);
            Intent it = getIntent();
            categoryId = it.getStringExtra("categoryId");
            // no category passed means "all"
            if (categoryId == null) {
                categoryId = "";
            }
            boolean isShowSoftInput = it.getBooleanExtra("isShowSoftInput", false);
            setGoodsTypeAdapter();
            goodsTypeSkeleton = Skeleton.bind(rcv_goods_type).adapter(typeAdapter).count(10).load(R.layout.skeleton_goods_type1).color(R.color.white).shimmer(true).show();
            goodsSkeleton = Skeleton.bind(recyclerView).adapter(goodsAdapter).count(10).load(R.layout.skeleton_goods_layout).color(R.color.white).shimmer(true).show();
            getTypeData();
            // Only when the caller asks for it is the search box focused and the keyboard opened,
            // 200 ms later.
            if (isShowSoftInput) {
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 200);
            }
            // Starts the first goods load; the text watcher attached below reacts only to later
            // edits.
            onRefresh(refreshLayout);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit cancels any goods request still pending under TAG and starts a
                    // fresh one, so typing five characters issues five requests, and earlier ones
                    // may be cancelled before they answer.
                    OkGo.getInstance().cancelTag(TAG);
                    onRefresh(refreshLayout);
                }
            });
            editText.setOnEditorActionListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both the goods requests tagged with TAG and the category request tagged with the
        // activity.
        OkGo.getInstance().cancelTag(TAG);
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * The search action only hides the keyboard, because results already follow each text change.
     * Returning true consumes every editor action, including those that are not search.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideSoftkeyboard(this);
        }
        return true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_goods;
    }
}
