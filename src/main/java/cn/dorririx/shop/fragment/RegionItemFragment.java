/*
 * Shows one level of a region picker as a list. Level 0 is labelled province/region, level 1 city
 * and level 2 district/county, and each level loads its regions from the server and reports the
 * user's choice over EventBus. A tap posts a code-14 event carrying the chosen region's code and
 * this fragment's level. The fragment whose level is one higher stores that code as parentCode and
 * reloads, so picking a province refreshes the cities and picking a city refreshes the districts.
 * Loaded names get an uppercase initial and are sorted before display, and a rotating image covers
 * the list while a request runs.
 */
package cn.dorririx.shop.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.RegionAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListFragment;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.RegionVo;
import cn.dorririx.shop.listener.PinyinComparator;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.PinyinUtil;
import cn.dorririx.shop.util.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RegionItemFragment extends BaseListFragment<RegionVo> {

    /**
     * Request tag. It is the class's simple name, so every instance uses the same tag and
     * cancelTag in onDetach matches requests from all levels.
     */
    private String TAG = RegionItemFragment.class.getSimpleName();

    /**
     * Package-private so the generated binder in the same package can assign these fields.
     */
    LinearLayout ll_layout;
    ImageView iv_loading_region;
    TextView tv_label;

    /**
     * Picker depth read from the arguments in setView. The values 0, 1 and 2 choose the prompt,
     * and a fragment reacts only to events whose level is exactly one less than its own.
     */
    private int level;

    private RegionAdapter regionAdapter;

    /**
     * Sent as parentCode in loadData. It stays -1 until an event from the level above sets it, and
     * level 0 keeps -1 for its own load.
     */
    private int parentCode = -1;

    /**
     * type becomes the level. data is a preloaded list that only level 0 reads; a null or empty
     * list makes level 0 fetch from the server instead.
     */
    public static RegionItemFragment getInstance(int type, ArrayList<RegionVo> data) {
        RegionItemFragment fragment = new RegionItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", data);
        bundle.putInt("level", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_region_item_layout;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    }

    /**
     * Stores the adapter in regionAdapter, which the click listener, loadData and setView all use.
     * setView calls it directly, so it depends on this method having run first.
     */
    @Override
    protected BaseAdapter getAdapter() {
        regionAdapter = new RegionAdapter(getActivity(), data);
        regionAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                RegionVo vo = (RegionVo) item;
                // Tapping the name that is already selected does nothing, so the lower levels are
                // not reloaded. Otherwise the String overload of setNewData records the new
                // selection before the event is posted.
                if (!regionAdapter.getSelectName().equals(vo.getName())) {
                    regionAdapter.setNewData(vo.getName());
                    // The posted RegionVo carries this fragment's level, not anything read from
                    // the tapped item's level, and that level is what Event compares against.
                    EventBus.getDefault().post(new MessageEvent<>(14, new RegionVo(vo.getRegionCode(), vo.getName(), level)));
                }

            }
        });
        return regionAdapter;
    }

    @Override
    protected void loadData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("parentCode", parentCode);
            OkGoHelper.post(getActivity(), jsonObject, "https://api.shop.example/prod-api/app/v1/config/region/region-list", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only code 200 replaces the list. Any other code shows the server's msg,
                        // and parse failures are swallowed, so the previous list stays on screen.
                        if (jsonObject.optInt("code") == 200) {
                            List<RegionVo> list = JsonUtil.getList(jsonObject.toString(), "data", new TypeToken<ArrayList<RegionVo>>() {
                            });
                            // Skips the update if the response arrives before getAdapter has
                            // created the adapter.
                            if (regionAdapter != null) {
                                regionAdapter.setNewData(filledData(list));
                            }
                        } else {
                            ToastUtil.show(getActivity(), jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String res) {
                    ToastUtil.show(getActivity(), "数据获取失败，请稍后重试。");
                }

                @Override
                public void onStart() {
                    startRotate();
                }

                @Override
                public void onFinish() {
                    stopRotate();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Trims each name, stores its uppercase first pinyin letter as the alphabet (a name whose
     * pinyin starts with "beijing" gets "B"), then sorts with PinyinComparator. The same RegionVo
     * objects are modified and returned in a new list. An empty name makes substring throw, which
     * aborts the whole call.
     */
    private List<RegionVo> filledData(List<RegionVo> list) {
        List<RegionVo> mSortList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            RegionVo vo = list.get(i);

            String name = vo.getName().trim();
            String pinyin;
            // "重" (Chongqing) is a polyphone, force its initial to C
            if ("重".equals(name.substring(0, 1))) {
                pinyin = "C";
            } else {
                pinyin = PinyinUtil.getPinyin(name).substring(0, 1).toUpperCase();
            }

            vo.setAlphabet(pinyin);
            mSortList.add(vo);
        }
        Collections.sort(mSortList, new PinyinComparator());
        return mSortList;
    }

    /**
     * Hides the list and shows the spinning image until stopRotate restores them.
     */
    private void startRotate() {
        try {
            iv_loading_region.setVisibility(View.VISIBLE);
            ll_layout.setVisibility(View.GONE);
            Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.loca_rotate);
            // 设置匀速旋转
            LinearInterpolator lin = new LinearInterpolator();
            rotate.setInterpolator(lin);
            iv_loading_region.setAnimation(rotate);
        } catch (Exception e) {
        }
    }

    /**
     * Restores the list only after a 1000 ms delay, so the spinner stays up about one more second
     * after the request finishes. The no-argument Handler posts to the looper of the thread that
     * calls this.
     */
    private void stopRotate() {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    iv_loading_region.setVisibility(View.GONE);
                    ll_layout.setVisibility(View.VISIBLE);
                    iv_loading_region.clearAnimation();
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Registers for events here, and onDetach unregisters. Pull-to-refresh and load-more are
     * turned off because reloads come only from parentCode changes. Only level 0 loads on its own;
     * levels 1 and 2 stay empty until the level above posts a selection.
     */
    @Override
    protected void setView() {
        try {
            EventBus.getDefault().register(this);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);

            Bundle bundle = getArguments();
            level = bundle.getInt("level");
            if (level == 0) {
                tv_label.setText("请选择省份/地区");
                ArrayList<RegionVo> data = bundle.getParcelableArrayList("data");
                if (data != null && !data.isEmpty()) {
                    regionAdapter.setNewData(filledData(data));
                } else {
                    onRefresh(refreshLayout);
                }
            } else if (level == 1) {
                tv_label.setText("请选择城市");
            } else if (level == 2) {
                tv_label.setText("请选择区/县");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the main thread. Suppose level 0 posts level 0 with code 110000: only the level-1
     * fragment matches (1 == 0 + 1), so it stores 110000 and reloads, while level 2 waits for a
     * city. Other event codes are ignored, and re-sending the same parent code does not reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> event) {
        try {
            if (event.getResultCode() == 14) {
                RegionVo vo = (RegionVo) event.getData();
                if (vo == null) {
                    return;
                }
                if (level == vo.getLevel() + 1) {
                    if (parentCode != vo.getRegionCode()) {
                        parentCode = vo.getRegionCode();
                        onRefresh(refreshLayout);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Cancels pending region requests and unregisters, so a detached fragment no longer receives
     * selections.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        OkGo.getInstance().cancelTag(TAG);
        EventBus.getDefault().unregister(this);
    }
}
