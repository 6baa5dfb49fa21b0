/*
 * Shows the progress of a business-licence application, using the UserInfo passed in the intent's
 * "data" extra. initView reads the licence status code and calls one show method. That method sets
 * the icon, the texts and what the bottom button does; status 5 also builds a list of
 * licence-detail rows. The pay button posts a request whose response opens the payment screen. The
 * request is tagged so onDestroy can cancel it. The activity listens on EventBus from initView
 * until onDestroy and closes itself on result code 15.
 */
package cn.dorririx.shop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.LicenseDeployVo;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.UserInfo;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;
import cn.dorririx.shop.util.UnicornUtil;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AuditResultActivity extends BaseActivity {
    /**
     * Used as the OkGo request tag, so onDestroy can cancel exactly this screen's requests.
     */
    private String TAG= "AuditResultActivity";
    ImageView iv_state_audit;
    TextView tv_state_audit;
    TextView tv_desc_audit;
    TextView tv_ok_audit;
    LinearLayout itemView;

    private UserInfo userInfo;
    /**
     * Set once in initView from userInfo, then read by showAuditSuccess to fill its rows.
     */
    private UserInfo.LicencesBean licensesDetailVo;//LicencesBean 之所以是大写的，是因为UserInfo的实体类中声明的

    @Override
    public int getContentViewId() {
        return R.layout.activity_audit_result;
    }

    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.white,true);
            EventBus.getDefault().register(this);
            setTitle("认证进度");
            // With no UserInfo extra there is nothing to show, so the screen closes and returns
            // before any status handling.
            userInfo = (UserInfo)getIntent().getSerializableExtra("data");
            if (userInfo==null) {
                finish();
                return;
            }
            // If getLicences returns null, getStatus throws and the catch below leaves the layout
            // as inflated.
            licensesDetailVo =userInfo.getLicences();
            int status = licensesDetailVo.getStatus();
            // Status codes 1 to 5 and 7 to 10 each pick one show method. A status of 6, or any
            // other value, matches no branch: the layout stays as inflated and no button listener
            // is set here.
            if (status == 1) {
                showPaying();
            }else if (status == 2) {
                showAuditing();
            }else if (status == 3) {
                showApplying();
            }else if (status == 4) {
                showAuditFail();
            }else if (status == 5) {
                showAuditSuccess();
            }else if (status == 7) {
                showLogoutApplication();
            }else if (status == 8) {
                showApplyCancel();
            }else if (status == 9) {
                showLogoutComplete();
            }else if (status == 10) {
                showLogoutError();
            }
        } catch (Exception e) {
        }
    }

    private void showPaying() {
        try {
            iv_state_audit.setImageResource(R.mipmap.icon_audit_result_6);
            tv_state_audit.setText("待支付");
            tv_desc_audit.setText("您还未支付营业执照申请费用");
            tv_ok_audit.setText("去支付");
            // Tapping first fetches the payment configuration; the payment screen opens only after
            // a successful response.
            tv_ok_audit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getLicenseDeploy();
                }
            });
        } catch (Exception e) {
        }
    }

    private void showApplying() {
        try {
            iv_state_audit.setImageResource(R.mipmap.icon_audit_result_1);
            tv_state_audit.setText("申请中");
            tv_desc_audit.setText("您提交的资料正在申请中，请耐心等待");
            // As in the other waiting states, the button opens MainActivity.
            tv_ok_audit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tool.startActivity(AuditResultActivity.this, MainActivity.class);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * This state and the applying state differ only in text; both share icon_audit_result_1 with
     * the logout-application state.
     */
    private void showAuditing() {
        try {
            iv_state_audit.setImageResource(R.mipmap.icon_audit_result_1);
            tv_state_audit.setText("提交审核中");
            tv_desc_audit.setText("相关人员将在1-3天尽快为您处理");
            tv_ok_audit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tool.startActivity(AuditResultActivity.this, MainActivity.class);
                }
            });
        } catch (Exception e) {
        }
    }

    private void showAuditSuccess() {
        try {
            iv_state_audit.setImageResource(R.mipmap.icon_audit_result_7);
            tv_state_audit.setText("审核通过");
            tv_desc_audit.setText("恭喜您，已通过营业执照申请");
            tv_ok_audit.setText("去上传营业执照");
            // Rows are listed in display order: company, legal person's name, mobile, email and
            // business scope.
            List<AuditResult> list = new ArrayList<>();
            list.add(new AuditResult("企业名称",licensesDetailVo.getCompanyName()));
            list.add(new AuditResult("法人姓名", licensesDetailVo.getName()));
            list.add(new AuditResult("法人手机号码", licensesDetailVo.getMobile()));
            list.add(new AuditResult("法人邮箱", licensesDetailVo.getEmail()));
            list.add(new AuditResult("经营范围", licensesDetailVo.getBusiness()));
            for (int i=0;i<list.size();i++) {
                AuditResult auditResult = list.get(i);
                // Each row is inflated without a parent and appended to itemView, so the rows
                // appear in list order.
                View view = View.inflate(this,R.layout.item_audit_result_layout,null);
                View topView = view.findViewById(R.id.topView);
                TextView tv_title_audit = view.findViewById(R.id.tv_title_audit);
                TextView tv_value_audit = view.findViewById(R.id.tv_value_audit);
                // The top divider view is hidden on the first row only, so separators appear only
                // between rows: with five rows, rows 2 to 5 show it.
                topView.setVisibility(i==0?View.GONE:View.VISIBLE);
                tv_title_audit.setText(auditResult.getTitle());
                tv_value_audit.setText(auditResult.getValue());
                itemView.addView(view);
            }
            ViewGroup.LayoutParams layoutParams = tv_ok_audit.getLayoutParams();
            // Height becomes dp_40 in pixels, and width is the screen width minus dp_30 on each
            // side. For example, on a 1080 px screen where dp_30 resolves to 90 px, the width is
            // 1080 - 180 = 900.
            layoutParams.height = (int)getResources().getDimension(R.dimen.dp_40);
            int screenWidth = DeviceUtil.getScreenWidth(this);
            layoutParams.width = (int) (screenWidth - getResources().getDimension(R.dimen.dp_30) * 2);//左右两边各留dp_30
            tv_ok_audit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tool.startActivity(AuditResultActivity.this, BusinessLicenseActivity.class);
                }
            });
        } catch (Exception e) {
        }
    }

    private void showAuditFail() {
        try {
            iv_state_audit.setImageResource(R.mipmap.icon_audit_result_5);
            tv_state_audit.setText("审核未通过");
            tv_desc_audit.setText("请修改内容，然后重新提交");
            // Only the failure state recolours the description text.
            tv_desc_audit.setTextColor(Color.parseColor("#FF3334"));
            tv_ok_audit.setText("去修改");
            tv_ok_audit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AuditResultActivity.this,SubmitDocumentsActivity.class);
                    // Passes the real-name part of userInfo, not the licence part, together with a
                    // type extra of 2.
                    intent.putExtra("data",userInfo.getReal());
                    intent.putExtra("type",2);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
        }
    }

    private void showLogoutApplication() {
        try {
            // Logout states 7 and 8 replace the progress title set in initView.
            setTitle("注销营业执照");
            iv_state_audit.setImageResource(R.mipmap.icon_audit_result_1);
            tv_state_audit.setText("营业执照注销申请中");
            tv_desc_audit.setText("营业执照注销申请中，请耐心等待！");
            tv_ok_audit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tool.startActivity(AuditResultActivity.this, MainActivity.class);
                }
            });
        } catch (Exception e) {
        }
    }

    private void showApplyCancel() {
        try {
            setTitle("注销营业执照");
            iv_state_audit.setImageResource(R.mipmap.icon_audit_result_3);
            tv_state_audit.setText("营业执照注销中");
            tv_desc_audit.setText("材料提交成功，等待审核！");
            tv_ok_audit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tool.startActivity(AuditResultActivity.this, MainActivity.class);
                }
            });
        } catch (Exception e) {
        }
    }

    private void showLogoutComplete() {
        try {
            iv_state_audit.setImageResource(R.mipmap.icon_audit_result_2);
            tv_state_audit.setText("营业执照注销完成");
            tv_desc_audit.setText("注销登记已审核通过，营业执照正式注销！");
            tv_ok_audit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tool.startActivity(AuditResultActivity.this, MainActivity.class);
                }
            });
        } catch (Exception e) {
        }
    }

    private void showLogoutError() {
        try {
            iv_state_audit.setImageResource(R.mipmap.icon_audit_result_4);
            tv_state_audit.setText("营业执照注销失败");
            tv_desc_audit.setText("营业执照注销未能完成，如有疑问可联系客服咨询。");
            tv_ok_audit.setText("联系客服");
            tv_ok_audit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UnicornUtil.openServiceActivity(AuditResultActivity.this,"营业执照注销","注销失败");
                }
            });
        } catch (Exception e) {
        }
    }

    private void getLicenseDeploy() {
        try {
            // Posts an empty JSON body tagged with TAG. onStart and onFinish show and dismiss the
            // progress dialog around the call, and onDestroy cancels the request by the same tag
            // if the screen closes first.
            OkGoHelper.post(this, new JSONObject(), "https://api.example/prod-api/app/v1/config/license/info", TAG, new OkGoHelper.Callback() {
                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        // Only code 200 counts as success; any other code shows the server's msg
                        // text as a toast.
                        if (code == 200) {
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            // The data object is serialized back to a string and parsed into
                            // LicenseDeployVo. A null result shows the failure toast instead of
                            // opening the payment screen.
                            LicenseDeployVo data = JsonUtil.getObj(dataObj.toString(), new TypeToken<LicenseDeployVo>() {
                            });
                            if (data != null) {
                                // The parsed configuration is passed along to PayAccountActivity.
                                Tool.startActivity(AuditResultActivity.this, PayAccountActivity.class,data);
                            } else {
                                ToastUtil.show(AuditResultActivity.this, "获取支付信息失败");
                            }
                        } else {
                            ToastUtil.show(AuditResultActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String response) {
                    // The error path shows the same toast as the case where the configuration is
                    // missing after parsing.
                    ToastUtil.show(AuditResultActivity.this, "获取支付信息失败");
                }
            });
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> event) {
        try {
            int resultCode = event.getResultCode();
            if (resultCode == 15) {
                finish();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Holds the title and value for one detail row in showAuditSuccess. As an inner class, each
     * instance holds a reference to the activity.
     */
    class AuditResult {
        private String title;
        private String value;

        public AuditResult(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request tagged TAG so its callbacks do not act on a destroyed
        // screen, then removes the EventBus subscription made in initView.
        OkGo.getInstance().cancelTag(TAG);
        EventBus.getDefault().unregister(this);
    }

}
