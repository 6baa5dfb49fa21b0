/*
 * Screen for entering a new delivery address or changing one passed in through the intent.
 * initView reads the extras, pre-fills the form in edit mode and starts an asynchronous request
 * whose result, provinceData, feeds the region picker opened from tv_area. On submit, isEmpty runs
 * first; if every check passes, add posts the form to the add or edit endpoint, chosen by whether
 * address is set. A successful save broadcasts EventBus events, shows a toast and finishes.
 */
package cn.dorririx.shop.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.Address;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.RegionVo;
import cn.dorririx.shop.bean.SelectRegionVo;
import cn.dorririx.shop.fragment.RegionFragment;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.KeyboardUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.UserUtil;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Doubles as the OkGo tag of the region request, cancelled in onDestroy, and as the tag under
     * which the region picker dialog is shown.
     */
    private String TAG = "EditAddressActivity";

    /**
     * These widget fields are package-private because EditAddressActivity$$ViewBinder assigns them
     * directly; they are null until it has bound the layout.
     */
    EditText et_name;

    EditText et_phone;

    EditText et_detail_address;
    TextView tv_area;

    TextView tv_submit_address;

    ImageView iv_default_address;

    /**
     * Non-null means edit mode: it selects the title, the edit endpoint, the id parameter and the
     * wording of the result toasts.
     */
    private Address address;
    /**
     * Filled from the existing address or from the region picker and sent unchanged by add; while
     * neither has set them they stay null.
     */
    private String province;
    private String city;
    private String area;
    private String addressId;
    /**
     * Defaults to 1 when the extra is absent; only the value 1 allows event 13 to be posted.
     */
    private int isNeedSelect = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initView() {
        // Any exception here is swallowed, so a failure part way through leaves the later click
        // listeners unset.
        try {
            setBack();
            setColorStatusBar(R.color.white, true);
            Intent intent = getIntent();
            address = intent.getParcelableExtra("address");
            addressId = intent.getStringExtra("addressId");
            isNeedSelect = intent.getIntExtra("isNeedSelect", 1);
            if (address != null) {
                setTitle("修改地址");
                setData();
            } else {
                setTitle("添加地址");
            }
            getRegion();
            tv_area.setOnClickListener(this);
            tv_submit_address.setOnClickListener(this);
            iv_default_address.setOnClickListener(this);
        } catch (Exception ignored) {
        }
    }

    private void setData() {
        try {
            et_name.setText(address.getNickName());
            et_phone.setText(address.getPhoneNumber());
            province = address.getProvince();
            city = address.getCity();
            area = address.getArea();
            // Shown as province/city/area, e.g. "A/B/C"; a null part appears as the text "null".
            tv_area.setText(province + "/" + city + "/" + area);
            et_detail_address.setText(address.getAddress());
            iv_default_address.setSelected(address.getIsDefault() == 1);
        } catch (Exception ignored) {
        }
    }

    /**
     * Stays empty until the region response arrives with code 200, so opening the picker earlier
     * hands it an empty list.
     */
    private ArrayList<RegionVo> provinceData = new ArrayList<>();

    private void getRegion() {
        try {
            JSONObject params = new JSONObject();
            // The request asks for regions with parentCode 0; the returned data array becomes
            // provinceData.
            params.put("parentCode", 0);
            OkGoHelper.post(EditAddressActivity.this, params,
                    "https://api.shop.example/prod-api/app/v1/config/region/region-list", TAG,
                    new OkGoHelper.Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            // Only a code of 200 replaces the list; other codes, errors and parse
                            // failures leave it as it was.
                            provinceData = JsonUtil.getList(jsonObject.toString(),
                                    "data", new TypeToken<ArrayList<RegionVo>>() {
                                    });
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onError(String response) {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area:
                KeyboardUtil.hideSoftkeyboard(this);
                toRegionFragment();
                break;
            case R.id.tv_submit_address:
                // isEmpty returns true after showing a toast for the first failed check, and then
                // nothing is sent.
                if (!isEmpty()) {
                    add();
                }
                break;
            case R.id.iv_default_address:
                boolean isSelected = iv_default_address.isSelected();
                iv_default_address.setSelected(!isSelected);
                break;
        }
    }

    private void toRegionFragment() {
        try {
            RegionFragment regionFragment = RegionFragment.getInstance(provinceData);
            regionFragment.setOnItemClickListener(new RegionFragment.OnItemClickListener() {
                @Override
                public void onItemClick(SelectRegionVo selectRegionVo) {
                    // A null selection is ignored, keeping the earlier region values and text.
                    if (selectRegionVo != null) {
                        province = selectRegionVo.getProvince();
                        city = selectRegionVo.getCity();
                        area = selectRegionVo.getArea();
                        tv_area.setText(province + "/" + city + "/" + area);
                    }
                }
            });
            regionFragment.show(getSupportFragmentManager(), TAG);
        } catch (Exception ignored) {
        }
    }

    private void add() {
        try {
            JSONObject params = new JSONObject();
            String url = "https://api.shop.example/prod-api/app/v1/user/address/add";
            // In edit mode the id is sent and the edit endpoint replaces the add one; all other
            // parameters are the same for both.
            if (address != null) {
                params.put("id", address.getId());
                url = "https://api.shop.example/prod-api/app/v1/user/address/edit";
            }
            params.put("userId", UserUtil.getUserId(EditAddressActivity.this));
            params.put("nickName", et_name.getText().toString().trim());
            params.put("phoneNumber", et_phone.getText().toString().trim());
            params.put("province", province);
            params.put("city", city);
            params.put("area", area);
            params.put("address", et_detail_address.getText().toString().trim());
            params.put("isDefault", iv_default_address.isSelected() ? 1 : 0);
            // This call carries no TAG, so onDestroy does not cancel it.
            OkGoHelper.post(EditAddressActivity.this, params, url, new OkGoHelper.Callback() {
                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt throws when code is missing or not numeric; the catch swallows
                        // it, so no toast is shown and the screen stays open.
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // Event 10 is posted after every successful save, whether add or edit.
                            EventBus.getDefault().post(new MessageEvent<>(10));
                            // Event 13 is posted only when editing, isNeedSelect is 1 and the
                            // edited id equals addressId; the passed-in object first takes the
                            // form values, though its isDefault is left unchanged.
                            if (address != null && isNeedSelect == 1 && address.getId().equals(addressId)) {
                                address.setProvince(province);
                                address.setCity(city);
                                address.setArea(area);
                                address.setAddress(et_detail_address.getText().toString().trim());
                                address.setNickName(et_name.getText().toString().trim());
                                address.setPhoneNumber(et_phone.getText().toString().trim());
                                EventBus.getDefault().post(new MessageEvent<>(13, address));
                            }
                            ToastUtil.show(EditAddressActivity.this, address != null ? "地址修改成功" : "新增地址成功");
                            finish();
                        } else {
                            // Any other code shows the server's msg text and keeps the form open.
                            ToastUtil.show(EditAddressActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onError(String response) {
                    ToastUtil.show(EditAddressActivity.this, address != null ? "地址修改失败" : "新增地址失败");
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true at the first failed check, showing one toast; checks run in the order name,
     * phone, area, detail address, each on trimmed text.
     */
    private boolean isEmpty() {
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastUtil.show(this, "请输入姓名");
            return true;
        }
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入手机号");
            return true;
        } else {
            // Only the length is checked: any 11 characters pass, while a 10-digit entry, for
            // example, is rejected.
            if (phone.length() != 11) {
                ToastUtil.show(this, "手机号格式错误");
                return true;
            }
        }
        // The area text is empty only when no region was picked and no existing address filled it
        // in.
        if (TextUtils.isEmpty(tv_area.getText().toString().trim())) {
            ToastUtil.show(this, "请选择省/市/区");
            return true;
        }
        if (TextUtils.isEmpty(et_detail_address.getText().toString().trim())) {
            ToastUtil.show(this, "请输入详细地址");
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
    }
}
