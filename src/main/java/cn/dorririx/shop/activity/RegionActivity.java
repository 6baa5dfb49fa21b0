/*
 * Lets the user view or set a province/city/area region and save it to the server. initView reads
 * the three parts from intent extras; when all are present they are shown read-only, otherwise the
 * province list is fetched for the picker. Tapping the region opens RegionFragment with that list,
 * and its callback stores the choice in the shared province, city and area fields. Submitting
 * posts those fields, and a 200 reply locks the screen like the read-only case.
 */
package cn.dorririx.shop.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.RegionVo;
import cn.dorririx.shop.bean.SelectRegionVo;
import cn.dorririx.shop.fragment.RegionFragment;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.KeyboardUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RegionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The generated ViewBinder assigns these fields directly, so they must stay non-private, and
     * they are null until binding has run.
     */
    TextView tv_submit_phone;
    TextView tv_region;
    ImageView iv_arrow_region;
    /**
     * Starts empty and is replaced only by a successful getRegion reply, so a picker opened before
     * or without that reply receives an empty list.
     */
    private ArrayList<RegionVo> provinceData = new ArrayList<>();
    private String TAG = RegionActivity.class.getSimpleName();
    /**
     * These hold the current selection, filled from intent extras or the picker callback and read
     * by edit when submitting.
     */
    private String province;
    private String city;
    private String area;

    @Override
    public int getContentViewId() {
        return R.layout.activity_region;
    }

    @Override
    public void initView() {
        try {
            setBack();
            setTitle("\u5b8c\u5584\u6240\u5728\u5730\u533a");
            setColorStatusBar(R.color.white, true);


            Intent intent = getIntent();
            province = intent.getStringExtra("province");
            city = intent.getStringExtra("city");
            area = intent.getStringExtra("area");
            // Region already set: show it read-only
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
                String region = province + "/" + city + "/" + area;
                tv_region.setText(region);
                tv_region.setEnabled(false);
                iv_arrow_region.setVisibility(View.GONE);
                tv_submit_phone.setVisibility(View.GONE);
            } else {
                // Only an incomplete region needs the province list for the picker.
                getRegion();
            }

            // Listeners are set in both branches, but in the read-only branch tv_region is
            // disabled and tv_submit_phone is gone, so neither click reaches onClick.
            tv_submit_phone.setOnClickListener(this);
            tv_region.setOnClickListener(this);

        } catch (Exception e) {
        }
    }

    private void getRegion() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("parentCode", 0);
            OkGoHelper.post(this, obj, "https://api.example/prod-api/app/v1/config/region/region-list", TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        int code = object.optInt("code");
                        if (code == 200) {
                            // Any code other than 200, or a parse failure, leaves provinceData
                            // unchanged.
                            provinceData = JsonUtil.getList(object.toString(), "data", new TypeToken<ArrayList<RegionVo>>() {
                            });
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String s) {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_region:
                KeyboardUtil.hideSoftkeyboard(this);
                toRegionFragment();
                break;

            case R.id.tv_submit_phone:
                // isEmpty shows a toast and returns true when no region text is displayed, so edit
                // runs only once a region is shown.
                if (!isEmpty()) {
                    edit();
                }
                break;
        }

    }

    private void edit() {
        try {
            JSONObject obj = new JSONObject();
            // These fields, not tv_region's text, are what gets sent; the picker callback updates
            // both together.
            obj.put("province", province);
            obj.put("city", city);
            obj.put("area", area);
            // The request carries the token header from OkGoHelper and sends the params it builds
            // from obj as a JSON body.
            PostRequest<String> post = OkGo.<String>post("https://api.example/prod-api/app/v1/user/area-set")
                    .headers(OkGoHelper.getTokenHeader(this))
                    .upJson(OkGoHelper.getParams(this, obj));
            post.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // The body goes through StringUtil.getPlainText before JSON parsing; a
                        // parse failure is swallowed, so no toast appears.
                        String json = StringUtil.getPlainText(response.body());
                        JSONObject object = new JSONObject(json);
                        if (object.getInt("code") == 200) {
                            // A MessageEvent built with 7 goes to other subscribers through the
                            // default EventBus.
                            EventBus.getDefault().post(new MessageEvent<String>(7));
                            ToastUtil.show(RegionActivity.this, "\u5df2\u5b8c\u5584\u6240\u5728\u5730\u533a");
                            // These lines lock the screen the same way as the read-only branch of
                            // initView, so the region cannot be picked or submitted again.
                            iv_arrow_region.setVisibility(View.GONE);
                            tv_region.setEnabled(false);
                            tv_submit_phone.setVisibility(View.GONE);
                        } else {
                            // A non-200 reply shows the server's msg text instead.
                            ToastUtil.show(RegionActivity.this, object.getString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtil.show(RegionActivity.this, "\u5730\u533a\u8bbe\u7f6e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }

                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    // showDialog here and dismissDialog in onFinish bracket the request, so the
                    // dialog closes after success and after error alike.
                    showDialog();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    private boolean isEmpty() {
        if (TextUtils.isEmpty(tv_region.getText().toString().trim())) {
            ToastUtil.show(this, "\u8bf7\u9009\u62e9\u6240\u5728\u5730\u533a");
            return true;
        }
        return false;
    }

    private void toRegionFragment() {
        try {
            // Each tap builds a new fragment from whatever provinceData holds at that moment.
            RegionFragment fragment = RegionFragment.getInstance(provinceData);
            fragment.setOnItemClickListener(new RegionFragment.OnItemClickListener() {
                @Override
                public void onItemClick(SelectRegionVo selectRegionVo) {
                    // A null selection leaves the previous region and fields untouched. For
                    // example, province A, city B and area C display as A/B/C.
                    if (selectRegionVo != null) {
                        province = selectRegionVo.getProvince();
                        city = selectRegionVo.getCity();
                        area = selectRegionVo.getArea();
                        String region = province + "/" + city + "/" + area;
                        tv_region.setText(region);
                    }
                }
            });
            fragment.show(getSupportFragmentManager(), TAG);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity's TAG, the same string that getRegion
        // passes to OkGoHelper.post.
        OkGo.getInstance().cancelTag(TAG);
    }
}
