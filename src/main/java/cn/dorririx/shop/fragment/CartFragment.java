/*
 * Shows the stored cart as a list, with a bottom bar for select-all, the total amount, checkout
 * and deletion. loadData reads the cart from CartUtil and hands it to CartAdapter. Each
 * PurchaseGoodsVo carries check and effect flags, and refreshCheckAndPrice and
 * setAllCheckOrNotCheck read these shared flags to compute the checked count and the total. A
 * management flag switches between buying, where only effective items count, and deleting, where
 * every item counts. setView registers with EventBus and onDetach unregisters, and an event with
 * result code 6 triggers a reload.
 */
package cn.dorririx.shop.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.GoodsDetailActivity;
import cn.dorririx.shop.activity.PurchaseNoteActivity;
import cn.dorririx.shop.adapter.CartAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListFragment;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.PurchaseGoodsVo;
import cn.dorririx.shop.util.Arith;
import cn.dorririx.shop.util.CartUtil;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.DialogUtil;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartFragment extends BaseListFragment<PurchaseGoodsVo> implements View.OnClickListener {


    /**
     * Read from the "type" argument in setView; a value of 1 turns tv_back_cart into a back button
     * that finishes the activity, and missing arguments leave it at 0.
     */
    private int type = 0;

    /**
     * Assigned only in getAdapter, and every method here that reads the on-screen cart goes
     * through it, so they all rely on getAdapter having run first.
     */
    private CartAdapter cartAdapter;

    /**
     * Kept as a field so that the two button listeners built inside showDeleteDialog can dismiss
     * the dialog they belong to.
     */
    private Dialog tipDialog;//提示框
    /**
     * 管理模式
     */
    private boolean isManagementMode=false;

    /**
     * In normal mode, the checked count is compared with this to decide the select-all state.
     * refreshCheckAndPrice counts it from the list.
     */
    private int effectGoodsNum=0;//有效商品数量
    /**
     * These view fields are filled by the generated binder; this one gets the status bar height in
     * setViewStateBar.
     */
    View viewStateBar;


    /* 全选*/
    TextView tv_all_check;
    TextView tv_total_amount;  //总金额
    TextView tv_go_buy;//去结算
    TextView tv_delete_cart;//删除
    TextView tv_management_cart;//管理
    TextView tv_back_cart;


    LinearLayout ll_bottom_bar;
    LinearLayout ll_buy_layout;



    @Override
    protected void loadData() {
        // An empty or null cart shows the empty view and hides the bottom bar. Otherwise the list
        // is given to the adapter first, because refreshCheckAndPrice reads the adapter's data.
        // Exceptions are only printed.
        try {
            List<PurchaseGoodsVo> cartData=CartUtil.getCartData();
            if(cartData!=null&&cartData.size()>0){
                showDataView();
                cartAdapter.setNewData(cartData);
                ll_bottom_bar.setVisibility(View.VISIBLE);
                refreshCheckAndPrice();
            }else {
                showEmptyView("暂无采购单",R.mipmap.icon_no_cart);
                ll_bottom_bar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type is stored in the arguments Bundle rather than a field, and setView reads it back
     * from there.
     */
    public static CartFragment getInstance(int type){
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        CartFragment cartFragment=new CartFragment();
        cartFragment.setArguments(bundle);
        return cartFragment;
    }

    /**
     * 刷新购物车商品的有效标识
     */
    private void getGoodsEffect(List<PurchaseGoodsVo> list){
        try {
            // Copies the effect flag from each entry of list onto every adapter item with an equal
            // order code, then redraws and recounts. An empty list makes get(0) throw, and the
            // catch then leaves all flags as they were.
            PurchaseGoodsVo goodsVo=list.get(0);
            goodsVo.setEffect(false);//第一个商品标记为无效商品
            List<PurchaseGoodsVo> cartData=cartAdapter.getData();
            for (PurchaseGoodsVo temp:cartData){
                for (PurchaseGoodsVo temp2:list){
                    if(temp.getOrderCode().equals(temp2.getOrderCode())){
                        temp.setEffect(temp2.isEffect());
                    }
                }
            }
            cartAdapter.setNewData(cartData);
            refreshCheckAndPrice();
        } catch (Exception e) {
        }
    }
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // The adapter receives the mode at creation; later switches reach it through
        // setManagementMode in onClick.
        cartAdapter = new CartAdapter(getActivity(),isManagementMode);
        cartAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                PurchaseGoodsVo data = (PurchaseGoodsVo) item;
                // Dispatches on the id of the view tapped inside a row; any id other than these
                // three is ignored.
                switch (v.getId()){
                    case R.id.ll_goods_info://点击商品信息
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        intent.putExtra("source", GoodsDetailActivity.PURCHASE_GOODS);
                        intent.putExtra("data",data);
                        startActivity(intent);
                        break;
                    case R.id.iv_check://checkBox
                        // Recounts the total, the checkout count and the select-all state after a
                        // row's check box is tapped.
                        refreshCheckAndPrice();
                        break;
                    case R.id.iv_link_cart://关联订单
                        showRelatedOrderFragment(data);
                        break;
                }
            }
        });
        return cartAdapter;
    }

    private void showRelatedOrderFragment(PurchaseGoodsVo purchaseGoodsVo) {
        try {
            // Using the child fragment manager ties the dialog to this fragment rather than to the
            // activity.
            RelatedOrderFragment.getInstance(purchaseGoodsVo).show(getChildFragmentManager(),"CartFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_cart_layout;
    }

    @Override
    protected void setView() {
        try {
            // Registered here and unregistered in onDetach; the Event method below only receives
            // events between those two calls.
            EventBus.getDefault().register(this);
            setViewStateBar();
            // Pull-to-refresh and load-more are turned off for this list.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
            Bundle bundle = getArguments();
            if(bundle!=null){
                type=bundle.getInt("type");
            }
            if(type==1){
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_back);
                tv_back_cart.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                tv_back_cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
            // The four bottom-bar views all route to onClick, which tells them apart by view id.
            tv_all_check.setOnClickListener(this);
            tv_go_buy.setOnClickListener(this);
            tv_management_cart.setOnClickListener(this);
            tv_delete_cart.setOnClickListener(this);
        } catch (Exception e) {
        }
    }
    private void setViewStateBar(){
        try {
            // Any failure, such as missing layout params, is swallowed, and the bar keeps the
            // height from its layout.
            ViewGroup.LayoutParams params= viewStateBar.getLayoutParams();
            params.height= DeviceUtil.getStatusBarHeight(getActivity());
        } catch (Exception e) {
        }
    }
    private void refreshCheckAndPrice(){/* 刷新总价和去结算个数*/
        try {
            double amountTotal=0;
            int checkedNum=0;
            List<PurchaseGoodsVo> list=cartAdapter.getData();
            if(list!=null&&!list.isEmpty()){
                // Reset only when the list has items; with an empty list effectGoodsNum keeps its
                // previous value, while the count and total still fall to zero below.
                effectGoodsNum=0;
                for (PurchaseGoodsVo temp:list){/*  遍历寻找到选中项*/
                    if(temp.isEffect()){
                        effectGoodsNum++;
                    }
                    if(temp.isCheck()&&temp.isEffect()){
                        // Ineffective items never add to the total. For example, a checked
                        // effective item with a minimum price of "2.5" and quantity 4 adds 10.
                        amountTotal=Arith.add(amountTotal,Arith.mul(StringUtil.parseDouble(temp.getPurchaseAmountMin()),temp.getPurchaseQuantity()));//采购起售价*采购数量累计【无效商品单独标识，不参与金额累计】
                        checkedNum++;
                    }
                }

                // Example: three items, two effective and both checked. In normal mode goodsNum is
                // 2 and matches checkedNum, so select-all shows as selected; in management mode
                // goodsNum is 3, so it does not.
                int goodsNum = isManagementMode ? list.size() : effectGoodsNum;/*管理模式下，可勾选商品为全部，正常模式下可勾选为有效商品*/
                boolean isAllSelected = checkedNum > 0;
                /* 当前有选中的商品，且全部选中*/
                if (isAllSelected && checkedNum == goodsNum){
                    tv_all_check.setSelected(true);
                }else {
                    tv_all_check.setSelected(false);
                }
            }
            // With nothing checked the button shows no count, for example "去结算" rather than
            // "去结算(0)".
            tv_go_buy.setText(checkedNum>0?String.format("去结算(%d)",checkedNum):"去结算");
            tv_total_amount.setText("¥"+StringUtil.intAmount(amountTotal));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全选或者全不选
     * @param isAllCheck
     */
    private void setAllCheckOrNotCheck(boolean isAllCheck){
        try {
            List<PurchaseGoodsVo> cartData=cartAdapter.getData();
            double amountTotal=0;
            int checkNum=0;
            if(cartData!=null&&!cartData.isEmpty()){
                for (PurchaseGoodsVo temp:cartData){
                    // Management mode sets every item; normal mode changes only effective items
                    // and leaves the check flag of ineffective ones untouched.
                    if(isManagementMode){
                        temp.setCheck(isAllCheck);//管理模式下，所有商品全选
                        if(isAllCheck){
                            checkNum++;
                            amountTotal=Arith.add(amountTotal,Arith.mul(StringUtil.parseDouble(temp.getPurchaseAmountMin()),temp.getPurchaseQuantity()));//采购起售价*采购数量累计
                        }
                    }else {
                        if(temp.isEffect()){
                            temp.setCheck(isAllCheck);//非管理模式下全选的商品为有效的商品
                            if(isAllCheck){
                                checkNum++;
                                amountTotal=Arith.add(amountTotal,Arith.mul(StringUtil.parseDouble(temp.getPurchaseAmountMin()),temp.getPurchaseQuantity()));
                            }
                        }
                    }
                }
                // Unlike refreshCheckAndPrice, this does not recount effectGoodsNum or set
                // tv_all_check; onClick has already set the selected state before calling here.
                cartAdapter.setNewData(cartData);
                tv_go_buy.setText(checkNum>0?String.format("去结算(%d)",checkNum):"去结算");
                tv_total_amount.setText("¥"+StringUtil.intAmount(amountTotal));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_all_check://全选
                // The new state is the inverse of what the button currently shows; it is applied
                // to the button first and then to every eligible item.
                boolean isAllCheck=!tv_all_check.isSelected();
                tv_all_check.setSelected(isAllCheck);
                setAllCheckOrNotCheck(isAllCheck);
                break;
            case R.id.tv_go_buy://去结算
                List<PurchaseGoodsVo> list=getCheckCartData();
                // Only checked items that getCheckCartData accepts are sent to checkout; if there
                // are none, a toast is shown and nothing opens.
                if(list==null||list.isEmpty()||list.size()<=0){
                    ToastUtil.show(getActivity(),"您未勾选任何商品哦！");
                    return;
                }
                Intent intent = new Intent(getActivity(), PurchaseNoteActivity.class);
                intent.putExtra("source", GoodsDetailActivity.PURCHASE_GOODS);
                intent.putParcelableArrayListExtra("data", new ArrayList<>(list));
                startActivity(intent);
                break;
            case R.id.tv_management_cart://管理模式
                // The labels are chosen from the old mode before the flag is flipped on the
                // following line.
                if(isManagementMode){//正常模式
                    tv_management_cart.setText("管理");
                    tv_delete_cart.setVisibility(View.GONE);
                    ll_buy_layout.setVisibility(View.VISIBLE);
                }else{//管理模式
                    tv_management_cart.setText("退出管理");
                    tv_delete_cart.setVisibility(View.VISIBLE);
                    ll_buy_layout.setVisibility(View.GONE);
                }
                isManagementMode=!isManagementMode;
                cartAdapter.setManagementMode(isManagementMode);
                // Recomputes select-all against the new goods count, so the same checks can show
                // as all selected in one mode and not in the other.
                refreshCheckAndPrice();
                break;
            case R.id.tv_delete_cart://删除
                List<PurchaseGoodsVo> deletes=getCheckCartData();
                if(deletes==null||deletes.isEmpty()||deletes.size()<=0){
                    ToastUtil.show(getActivity(),"您未勾选任何商品哦！");
                    return;
                }
                showDeleteDialog(deletes);
                break;
        }
    }

    /**
     * @param list  要删除的购物车数据
     */
    private void showDeleteDialog(List<PurchaseGoodsVo> list){
        try {
            // The prompt reports how many items will be deleted, taken from the size of the list
            // passed in.
            tipDialog = DialogUtil.showPromptDialog(getActivity(), String.format("是否将这%d个商品删除？", list.size()), "删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the items from the stored cart, then asks the list to refresh so
                    // that it reloads from that store.
                    CartUtil.removeItems(list);
                    onRefresh(refreshLayout);
                    tipDialog.dismiss();
                }
            }, "我再想想", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    private List<PurchaseGoodsVo> getCheckCartData(){
        // Reads the stored cart from CartUtil rather than the adapter's list; any exception yields
        // the items collected so far, or an empty list.
        List<PurchaseGoodsVo> cartData=CartUtil.getCartData();
        List<PurchaseGoodsVo> checkList=new ArrayList<>();
        try {
            if(cartData!=null&&!cartData.isEmpty()){
                for (PurchaseGoodsVo temp:cartData){
                    // Outside management mode only effective items go to checkout, as in the total.
                    if(temp.isCheck()&&(isManagementMode||temp.isEffect())){
                        checkList.add(temp);
                    }
                }
            }
        } catch (Exception e) {
        }
        return checkList;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering here pairs with the register call in setView.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> event) {
        try {
            if(event.getResultCode()==6){//获取新的变化后的购物车，刷新有效商品标识
                onRefresh(refreshLayout);
            }
        } catch (Exception e) {
        }
    }
}
