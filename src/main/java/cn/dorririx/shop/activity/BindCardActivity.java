/*
 * Screen where the user picks a bank and signs a card contract through a chain of dialogs.
 * initView relies on the three bound views: it preselects the first radio button and wires
 * debounced clicks. The bank label opens a BankFragment picker, and its selection is kept in
 * bankVo. The submit label opens a verification-code dialog. A six-character code opens a result
 * dialog whose failure branch reopens the code dialog, so the two dialogs can repeat. Each step
 * catches every exception, so a failure there leaves that step without effect.
 */
package cn.dorririx.shop.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.BankVo;
import cn.dorririx.shop.fragment.BankFragment;
import cn.dorririx.shop.listener.OnDebounceClickListener;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.widget.VerificationCodeView;

public class BindCardActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    TextView tv_bank_name;
    TextView tv_submit_pay;
    RadioGroup radioGroup;


    /**
     * Bank from the last pick in the picker, or null before any pick. Its id seeds the next
     * picker.
     */
    private BankVo bankVo;

    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.white, true, Gravity.TOP);
            setTitle("修改信息");
            // Checked before the listener is attached, so this initial selection does not reach
            // onCheckedChanged.
            radioGroup.check(R.id.radioButton1);
            setOnDebounceClickListener(tv_bank_name);
            setOnDebounceClickListener(tv_submit_pay);
            radioGroup.setOnCheckedChangeListener(this);
        } catch (Exception e) {

        }
    }


    /**
     * Both labels share this handler, which dispatches on the clicked view's id. Any other id does
     * nothing.
     */
    private void setOnDebounceClickListener(final View view) {
        view.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.tv_bank_name:
                        showBankFragment();
                        break;
                    case R.id.tv_submit_pay:
                        showSignContractDialog();
                        break;
                }
            }
        });
    }

    //授权签约弹窗
    private void showSignContractDialog() {
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            final Dialog dialog = new Dialog(this, R.style.Dialog);
            View view = View.inflate(this, R.layout.dialog_sign_contract_layout, null);
            TextView te_mobile_sign = view.findViewById(R.id.te_mobile_sign);
            // "13000000000" is shown as "130 - 0000 - 0000".
            te_mobile_sign.setText(formatMobile("13000000000"));
            final VerificationCodeView codeView = view.findViewById(R.id.codeView);
            view.findViewById(R.id.tv_postpone_sale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resultData = codeView.getResult();
                    // Only a non-empty result of exactly six characters passes. "12345" keeps the
                    // dialog open and shows a toast.
                    if (!TextUtils.isEmpty(resultData) && resultData.length() == 6) {
                        dialog.dismiss();
                        // Any value other than 1 selects the failure variant of the result dialog.
                        showSignResultDialog(2);//显示提交结果
                    } else {
                        ToastUtil.show(BindCardActivity.this, "请输入6位验证码");
                    }
                }
            });
            view.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // With both flags off, the dialog closes only through its own buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // The width is 80% of the screen, multiplied before dividing to keep integer
            // precision. For example, 1080 px gives 1080 * 8 / 10 = 864 px.
            dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 8 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Splits an 11-character string 3-4-4 with " - " between the parts. Any other length, empty
     * input or null is returned unchanged.
     */
    private String formatMobile(final String mobile) {
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
            return mobile.substring(0, 3) + " - " + mobile.substring(3, 7) + " - " + mobile.substring(7, 11);
        }
        return mobile;
    }


    //结果提示弹窗
    private void showSignResultDialog(final int type) {
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            final Dialog dialog = new Dialog(this, R.style.Dialog);
            View view = View.inflate(this, R.layout.dialog_edit_delete_layout, null);
            ImageView iv_sign_result = view.findViewById(R.id.iv_sign_result);
            TextView tv_sign_result = view.findViewById(R.id.tv_sign_result);
            TextView tv_know_result = view.findViewById(R.id.tv_know_result);
            iv_sign_result.setImageResource(type == 1 ? R.mipmap.ic_payment_success : R.mipmap.ic_payment_failed);
            tv_sign_result.setText(type == 1 ? "签约成功" : "签约失败");
            tv_know_result.setText(type == 1 ? "我知道了" : "重新签约");
            tv_know_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // On failure, the button dismisses this dialog and then reopens the code
                    // dialog for another attempt.
                    if (type != 1)//重新签约
                        showSignContractDialog();
                }
            });
            view.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 8 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception e) {

        }

    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_card;
    }


    private void showBankFragment() {
        try {
            // "-1" is passed while no bank has been picked yet.
            BankFragment fragment = BankFragment.getInstance(bankVo != null ? bankVo.getBankId() : "-1");
            fragment.setOnItemClickListener(new BankFragment.OnItemClickListener() {
                @Override
                public void onItemClick(BankVo vo) {
                    // A null selection is ignored, so the previous bank and label stay as they
                    // were.
                    if (vo != null) {
                        bankVo = vo;
                        tv_bank_name.setText("中国农业银行");
                    }
                }
            });
            // Shown under the tag "BankFragment" through the activity's support fragment manager.
            fragment.show(getSupportFragmentManager(), "BankFragment");
        } catch (Exception e) {

        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
