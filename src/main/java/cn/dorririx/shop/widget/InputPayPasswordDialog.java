/*
 * Collects a six-digit payment password from an on-screen keypad and hands it to a callback. The
 * constructor binds six display boxes, ten digit keys, a delete key, a pay button, a close button
 * and an optional forget-password link, and routes all of their clicks to onClick. Typed digits
 * build up in sb while inputCount tracks how many boxes are filled. The two are kept in step and
 * are reset together by show. The pay button passes sb to the callback only when six digits are
 * present, and the dialog itself closes only through the close button.
 */
package cn.dorririx.shop.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.util.ToastUtil;

/**
 * 输入支付密码对话框
 */
public class InputPayPasswordDialog  extends Dialog implements View.OnClickListener{
    /**
     * Six display boxes, one per digit; a filled box shows an asterisk rather than the digit
     * typed.
     */
    TextView[] tvs ;
    TextView i_title,tv_pay,tv_forget_password;
    View input_bu_num0,input_bu_num1,input_bu_num2,input_bu_num3,input_bu_num4,
            input_bu_num5,input_bu_num6,input_bu_num7,input_bu_num8,input_bu_num9,input_bu_add;
    /**
     * Holds the digits entered so far; every path that changes it also changes inputCount, so its
     * length equals inputCount.
     */
    StringBuilder sb=new StringBuilder();
    int inputCount=0;
    View closeBtn=null;
    InputPasswordCallBack callback=null;
    boolean lock_key;
    boolean can_out_close;
    public interface InputPasswordCallBack{
        /**
         * 是否显示忘记密码
         */
        boolean showForgetPassword();

        /**
         * 输入密码
         * @param password
         */
        void inputPassword(String password);

        /**
         * 忘记密码
         */
        void forgetPassword();
    }

    public InputPayPasswordDialog(Context context, InputPasswordCallBack callback) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_inputpassword);
        this.callback=callback;
        tvs =new TextView[6];
        tvs[0]=findViewById(R.id.i_1);
        tvs[1]=findViewById(R.id.i_2);
        tvs[2]=findViewById(R.id.i_3);
        tvs[3]=findViewById(R.id.i_4);
        tvs[4]=findViewById(R.id.i_5);
        tvs[5]=findViewById(R.id.i_6);
        i_title=findViewById(R.id.i_title);
        tv_pay=findViewById(R.id.tv_pay);
        input_bu_num0=findViewById(R.id.input_bu_num0);
        input_bu_num1=findViewById(R.id.input_bu_num1);
        input_bu_num2=findViewById(R.id.input_bu_num2);
        input_bu_num3=findViewById(R.id.input_bu_num3);
        input_bu_num4=findViewById(R.id.input_bu_num4);
        input_bu_num5=findViewById(R.id.input_bu_num5);
        input_bu_num6=findViewById(R.id.input_bu_num6);
        input_bu_num7=findViewById(R.id.input_bu_num7);
        input_bu_num8=findViewById(R.id.input_bu_num8);
        input_bu_num9=findViewById(R.id.input_bu_num9);
        input_bu_add=findViewById(R.id.input_bu_add);
        closeBtn=findViewById(R.id.closeBtn);
        tv_forget_password=findViewById(R.id.tv_forget_password);
        // The callback is queried here during construction, so it must not be null when the dialog
        // is built; the link gets a click listener only when it is shown.
        if(callback.showForgetPassword()){
            tv_forget_password.setOnClickListener(this);
            tv_forget_password.setVisibility(View.VISIBLE);
        }else {
            tv_forget_password.setVisibility(View.GONE);
        }
        input_bu_num0.setOnClickListener(this);
        input_bu_num1.setOnClickListener(this);
        input_bu_num2.setOnClickListener(this);
        input_bu_num3.setOnClickListener(this);
        input_bu_num4.setOnClickListener(this);
        input_bu_num5.setOnClickListener(this);
        input_bu_num6.setOnClickListener(this);
        input_bu_num7.setOnClickListener(this);
        input_bu_num8.setOnClickListener(this);
        input_bu_num9.setOnClickListener(this);
        input_bu_add.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        // Installed so that the back key does not close the dialog; see onKey below.
        setOnKeyListener(keyListener);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void show() {
        // Boxes, buffer and counter are cleared on every show, so a reused dialog starts empty
        // even if it was closed partway through an entry.
        if(tvs!=null){
            for(int i=0;i<tvs.length;i++)
                tvs[i].setText("");//清空
        }
        sb.delete(0,sb.length());
        inputCount=0;
        super.show();
    }

    DialogInterface.OnKeyListener keyListener=new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // The first back-key event is consumed, so back cannot dismiss the dialog;
                    // repeat events and all other keys return false and get the default handling.
                    if (event.getRepeatCount() == 0) {
                        return true;
                    }
            }
            return false;
        }
    };


    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.closeBtn){
            dismiss();
            return;
        }
        //支付
        else if(v.getId()==R.id.tv_pay){
            // With fewer than six digits only a toast appears; in both cases the dialog stays
            // open, so closing it after a complete entry is left to the callback or caller.
            if(inputCount==6) {
                if (callback != null)
                    callback.inputPassword(sb.toString());
            }else
                ToastUtil.show(getContext(),"请输入6位支付密码");
            return;
        }
        //忘记密码
        else if(v.getId()==R.id.tv_forget_password){
            // There is no return here, so control falls into the switch below; no case matches
            // this id, numstr stays null and nothing further happens.
            if (callback != null)
                callback.forgetPassword();
        }
        String numstr=null;
        switch (v.getId()){
            case R.id.input_bu_add:
                // Example: with three digits entered, inputCount drops to 2, box 2 is cleared, the
                // last character of sb is removed and box 2 becomes the highlighted next slot;
                // with no digits entered the key is ignored.
                if(inputCount==0) return;
                --inputCount;
                tvs[inputCount].setText("");
                sb.delete(sb.length()-1,sb.length());
                setBackground();
                break;
            case R.id.input_bu_num0:numstr="0";
                break;
            case R.id.input_bu_num1:numstr="1";
                break;
            case R.id.input_bu_num2:numstr="2";
                break;
            case R.id.input_bu_num3:numstr="3";
                break;
            case R.id.input_bu_num4:numstr="4";
                break;
            case R.id.input_bu_num5:numstr="5";
                break;
            case R.id.input_bu_num6:numstr="6";
                break;
            case R.id.input_bu_num7:numstr="7";
                break;
            case R.id.input_bu_num8:numstr="8";
                break;
            case R.id.input_bu_num9:numstr="9";
                break;
        }
        if(numstr!=null) {
            // A seventh digit is ignored; otherwise the digit fills the box at the current count
            // before the count rises, so the first digit goes to box 0 and makes inputCount 1.
            if (inputCount != 6) {
                sb.append(numstr);
                tvs[inputCount].setText("*");
                ++inputCount;
                setBackground();
            }
        }
    }
    /**
     * Resets every box to the _5_2 drawable, then gives the box at inputCount, the next one to
     * fill, the _5_1 drawable; once all six are filled no box is highlighted.
     */
    private void setBackground() {
        try {
            for(View v:tvs)
                v.setBackground(getContext().getResources().getDrawable(R.drawable._5_2));
            if(inputCount<6)
                tvs[inputCount].setBackground(getContext().getResources().getDrawable(R.drawable._5_1));
        }catch (Exception ex){}
    }
}
