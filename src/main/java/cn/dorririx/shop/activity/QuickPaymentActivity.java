/*
 * Shows a quick-payment screen with a fixed amount and a non-scrolling list of three bank cards.
 * Tapping a card selects it, and each card's edit and delete buttons open the bind-card screen or
 * a confirm dialog. initView registers the activity on the default EventBus and onDestroy
 * unregisters it, so the Event handler runs only between those calls. Leaving through the back
 * area or the back key posts an event with result code 3 and then finishes. Any registered screen
 * whose handler finishes on code 3, this one included, also closes.
 */
package cn.dorririx.shop.activity;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.PayBankAdapter;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.PayBankVo;
import cn.dorririx.shop.listener.OnDebounceClickListener;
import cn.dorririx.shop.util.Tool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快捷支付
 */
public class QuickPaymentActivity extends BaseActivity {

    private PayBankAdapter bankAdapter;
    RecyclerView recyclerView;
    RelativeLayout rl_back;
    LinearLayout ll_bind_card;
    TextView tv_submit_pay;
    TextView tv_amount_quick;
    /**
     * Id of the selected card. It starts at "1", matching the first item added in initView, and
     * the item click handler keeps it in step with the adapter.
     */
    private String bankId="1";

    @Override
    public int getContentViewId() {
        return R.layout.activity_quick_payment;
    }

    @Override
    public void initView() {
        try {
            setColorStatusBar(R.color.window_bg,true);
            EventBus.getDefault().register(this);
            setBankAdapter();
            tv_amount_quick.setText("2.90");
            List<PayBankVo> dataList=new ArrayList<>();
            dataList.add(new PayBankVo("1",0xFF6970ED,0xFF4D8AF7));
            dataList.add(new PayBankVo("2",0xFFFD784B,0xFFF38B2A));
            dataList.add(new PayBankVo("3",0xFFFF4D4D,0xFFFF5D5D));
            bankAdapter.setNewData(dataList,bankId);
            setOnDebounceClickListener(rl_back);
            setOnDebounceClickListener(tv_submit_pay);
            setOnDebounceClickListener(ll_bind_card);
        }catch (Exception e){}
    }

    private void setBankAdapter(){
        try {
            bankAdapter=new PayBankAdapter(QuickPaymentActivity.this);
            // Vertical scrolling is turned off by overriding canScrollVertically, so the list
            // itself never scrolls and the cards rely on the surrounding layout for space.
            LinearLayoutManager layoutManager = new LinearLayoutManager(QuickPaymentActivity.this) {
                @Override
                public boolean canScrollVertically() {
                    //直接禁止垂直滑动
                    return false;
                }
            };
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(bankAdapter);
            bankAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    // Every click casts the item data to PayBankVo, so the adapter must pass the
                    // bank item as the data.
                    PayBankVo vo=(PayBankVo)data;
                    switch (view.getId()){
                        case R.id.delete:
                            showEditDeleteDialog(2);
                            break;
                        case R.id.edit:
                            Tool.startActivity(QuickPaymentActivity.this,BindCardActivity.class,vo);
                            break;
                        case R.id.itemView:
                            // The adapter is told only when the tapped card differs from the
                            // current one, so tapping the selected card again does nothing.
                            if(!bankId.equals(vo.getBankId())){
                                bankId=vo.getBankId();
                                bankAdapter.setBankId(bankId);
                            }
                            break;
                    }
                }
            });
        }catch (Exception e){

        }
    }

    private void setOnDebounceClickListener(View root){
        // One debounce listener type serves all three views and picks its action by the clicked
        // view's id.
        root.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onDebounceClick(View view) {
                switch (view.getId()){
                    case R.id.rl_back:
                        back();
                        break;
                    case R.id.ll_bind_card:
                        Tool.startActivity(QuickPaymentActivity.this, BindCardActivity.class);
                        break;
                }
            }
        });
    }

    private void showEditDeleteDialog(int type){
        try {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            View contentView = null;
            final Dialog dialog = new Dialog(QuickPaymentActivity.this, R.style.Dialog);

            contentView = View.inflate(QuickPaymentActivity.this, R.layout.dialog_edit_delete_layout, null);
            TextView tv_delete_edit = contentView.findViewById(R.id.tv_delete_edit);
            TextView tv_sign_result = contentView.findViewById(R.id.tv_sign_result);
            // Type 1 gives the delete wording and any other value gives the rescind wording. The
            // delete button passes 2, so it shows the rescind texts.
            tv_delete_edit.setText(type == 1 ? "立即删除" : "立即解约");
            tv_sign_result.setText(type == 1 ? "是否删除" : "是否解约");
            // All three buttons in the dialog only dismiss it. Because outside taps and cancel are
            // both disabled, these buttons are the only way to close it.
            tv_delete_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            contentView.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            contentView.findViewById(R.id.tv_know_result).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Width is 80% of the screen in integer pixels, e.g. 1080 * 8 / 10 = 864. Multiplying
            // before dividing keeps the fraction from truncating to zero.
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                    //宽度为屏幕尺寸的80%
                    displayMetrics.widthPixels * 8 / 10, ViewGroup.LayoutParams.MATCH_PARENT
            ));
            dialog.show();
        }catch (Exception e){}

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> event){
        try {
            // Only result code 3 is handled: it closes this screen, and back() posts that same
            // code.
            int eventCode=event.getResultCode();
            switch (eventCode){
                case 3:
                    finish();
                    break;
            }
        }catch (Exception e){}
    }


    //返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key calls back(), and false is returned, so the
        // event is not marked as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //监控／拦截／屏蔽返回键
            back();
        }
        return false;
    }

    private void back(){
        try {
            // The event is posted before finishing. Because this activity is still registered, its
            // own Event handler also receives code 3.
            EventBus.getDefault().post(new MessageEvent<Object>(3));
            finish();
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initView, so the bus keeps no reference
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
