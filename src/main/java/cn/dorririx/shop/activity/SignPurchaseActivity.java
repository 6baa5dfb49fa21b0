/*
 * Shows a two-column grid of purchasable goods, filtered by a horizontal strip of categories,
 * together with two summary texts and a draggable floating icon. setView reads the launch source
 * from the intent and closes the screen unless it is one of two known values. It then builds the
 * category strip, starts the first load, and wires the clicks and the drag. Choosing a new
 * category stores its id and reloads. The load hands each page to the grid adapter along with the
 * source, which item clicks also forward to the detail screen. The screen stays subscribed to the
 * event bus from setView until onDestroy and closes itself on one result code.
 */
package cn.dorririx.shop.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.GoodsTypeAdapter;
import cn.dorririx.shop.adapter.SignPurchaseAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListActivity;
import cn.dorririx.shop.bean.GoodsTypeVo;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.PurchaseGoodsVo;
import cn.dorririx.shop.fragment.PurchaseVehicleFragment;
import cn.dorririx.shop.listener.CenterLayoutManager;
import cn.dorririx.shop.listener.OnDebounceClickListener;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.Tool;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignPurchaseActivity extends BaseListActivity<PurchaseGoodsVo> {

    RecyclerView rcv_goods_type;
    EditText editText;
    AutofitTextView tv_remaining_amount;
    TextView tv_remaining_num;
    TextView tv_go_shopping;
    RelativeLayout rl_open_vehicle;
    LinearLayout ll_bottom_bar;
    ImageView iv_online_service;

    /**
     * Launch mode taken from the intent extra "source". It is -1 when the extra is absent, which
     * makes setView close the screen. It is passed to the adapter and to the detail screen.
     */
    private int source;
    private List<GoodsTypeVo> goodsTypeVos = new ArrayList<>();
    private GoodsTypeAdapter typeAdapter;
    /**
     * Id of the selected category, compared on each category tap so that tapping the current one
     * does not reload.
     */
    private String categoryId = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_purchase;
    }

    @Override
    protected void loadData() {
        try {
            List<PurchaseGoodsVo> list = new ArrayList<>();
            // A page of fewer than 20 items marks the end of the list and disables load-more,
            // while a full page re-enables it. The two finish calls below run on both branches, so
            // the refresh and load-more indicators always stop.
            if (list.size() > 0) {
                showDataView();
                if (list.size() < 20) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    refreshLayout.resetNoMoreData();
                }
                adapter.setNewData(list,source);
            } else {
                showEmptyView();
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        } catch (Exception e) {
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns with vertical scrolling; the staggered manager packs cells of different
        // heights without row gaps.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    private SignPurchaseAdapter adapter;

    @Override
    protected BaseAdapter getAdapter() {
        // The adapter is kept in a field so loadData can hand it new pages together with the
        // source.
        adapter = new SignPurchaseAdapter(this, data);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // Only taps reported for the item root view open the detail screen; any other view
                // id is ignored.
                if (view.getId() == R.id.itemView) {
                    Intent intent = new Intent(SignPurchaseActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("source",source);
                    startActivity(intent);
                }
            }
        });
        return adapter;
    }

    /**
     * The next two fields hold the last computed top-left of the floating icon, in raw screen
     * coordinates. startX/startY are where the finger went down, in raw screen coordinates.
     */
    private float offsetX = 0;
    private float offsetY = 0;
    /**
     * Recorded on ACTION_DOWN only, and read on ACTION_UP to tell a drag from a tap.
     */
    private float startX;//手指触摸位置
    private float startY;
    /**
     * Screen size and bar heights are read once in setView. They bound the area the icon can be
     * dragged in, in pixels.
     */
    private int screenHeight;//屏幕宽高
    private int screenWidth;
    private int navigationHeight;//导航栏高度
    private int statusBarHeight;//状态栏高度

    @Override
    protected void setView() {
        try {
            setBack();
            // Registration happens before the source check, so a screen that finishes at once
            // still has a registration for onDestroy to remove.
            EventBus.getDefault().register(this);
            setColorStatusBar(R.color.white, true, Gravity.TOP);
            setTitle("签约采购");

            source = getIntent().getIntExtra("source", -1);
            // The bottom bar shows only for the purchase source and is hidden for the order-change
            // source. Any other value, including the default -1, closes the screen and skips all
            // the setup below.
            if (source == GoodsDetailActivity.PURCHASE_GOODS) {
                ll_bottom_bar.setVisibility(View.VISIBLE);
            } else if (source == GoodsDetailActivity.ORDER_CHANGE_GOODS) {
                ll_bottom_bar.setVisibility(View.GONE);
            } else {
                finish();
                return;
            }

            screenWidth = DeviceUtil.getScreenWidth(this); //屏幕宽
            screenHeight = DeviceUtil.getScreenHeight(this); //屏幕高
            statusBarHeight = DeviceUtil.getStatusBarHeight(this); //状态栏高度
            navigationHeight = DeviceUtil.getNavigationHeight(this);//底部导航栏高度

            setGoodsTypeAdapter();

            tv_remaining_amount.setText("265.39");
            tv_remaining_num.setText("已选1件（最多可选3件）");
            // Triggers the first load through the same refresh entry that a category change uses.
            onRefresh(refreshLayout);
            setOnDebounceClickListener(tv_go_shopping);
            setOnDebounceClickListener(rl_open_vehicle);
            setOnTouchListener();
        } catch (Exception e) {
        }
    }

    private void setOnDebounceClickListener(View view) {
        view.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onDebounceClick(View view) {
                // One listener is created per view and dispatches by id; only these two ids do
                // anything.
                switch (view.getId()) {
                    case R.id.rl_open_vehicle:
                        showVehicleDialog();
                        break;
                    case R.id.tv_go_shopping:
                        Tool.startActivity(SignPurchaseActivity.this, PurchaseNoteActivity.class);
                        break;
                }
            }
        });
    }

    //控制悬浮位置
    private void setOnTouchListener() {
        try {
            iv_online_service.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every branch returns true, so the icon consumes the whole gesture itself.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = event.getRawX();  //获取手指按下时的坐标
                            startY = event.getRawY();
                            break;

                        case MotionEvent.ACTION_MOVE:

                            // Centers the icon on the finger: with rawX 1100 and a width of 120,
                            // the left edge becomes 1040. Integer division rounds an odd width's
                            // half down.
                            offsetX = event.getRawX() - (iv_online_service.getWidth() / 2); //图片位置=手指当前的坐标-图片宽高的一半
                            offsetY = event.getRawY() - (iv_online_service.getHeight() / 2);

                            //限制图片不超出边界
                            iv_online_service.setX(offsetX < 0 ? 0 : offsetX > screenWidth - iv_online_service.getWidth() ? screenWidth - iv_online_service.getWidth() : offsetX);
                            // The line above clamps X to the range 0 to screenWidth - width, so on
                            // a 1080-wide screen 1040 becomes 960. Y is clamped between the status
                            // bar height and screenHeight - navigationHeight - 100.
                            iv_online_service.setY(offsetY < statusBarHeight ? statusBarHeight : offsetY > screenHeight - navigationHeight - 100 ? screenHeight - navigationHeight - 100 : offsetY);
                            break;

                        case MotionEvent.ACTION_UP:
                            // A release within 10 px of the press on both axes counts as a tap and
                            // leaves the icon where it is. Otherwise the icon snaps sideways,
                            // using the unclamped offsetX from the last move.
                            if (Math.abs(event.getRawX() - startX) > 10 || Math.abs(event.getRawY() - startY) > 10) //判断手指移动的阈值，超过一定距离才自动贴边
                            {
                                // With screenWidth 1080 and width 120, the split point is 540 - 60
                                // = 480. An offsetX of 300 snaps to 0, and 700 snaps to 960; Y
                                // keeps its position from the last move.
                                iv_online_service.setX(offsetX < screenWidth / 2 - iv_online_service.getWidth() / 2 ? 0 : screenWidth - iv_online_service.getWidth());//判断手指离最近的边框，自动贴到边框
                            }
                            break;
                        default:
                            break;
                    }
                    return true;
                }

            });

        } catch (Exception e) {
        }
    }

    private void showVehicleDialog() {
        try {
            // Shows the vehicle dialog fragment under a fixed tag; any exception is only printed.
            PurchaseVehicleFragment fragment = PurchaseVehicleFragment.getInstance();
            fragment.show(getSupportFragmentManager(), "PurchaseVehicleFragment");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setGoodsTypeAdapter() {
        try {
            typeAdapter = new GoodsTypeAdapter(this);
            LinearLayoutManager layoutManager = new CenterLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcv_goods_type.setLayoutManager(layoutManager);
            rcv_goods_type.setAdapter(typeAdapter);
            typeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object object, int position) {
                    GoodsTypeVo goodsTypeVo = (GoodsTypeVo) object;
                    // Only a category different from the stored id is passed to the adapter and
                    // triggers a reload; a repeated tap on the current one does nothing.
                    if (!categoryId.equals(goodsTypeVo.getId())) {
                        categoryId = goodsTypeVo.getId();
                        typeAdapter.setCategoryId(categoryId);
                        onRefresh(refreshLayout);
                    }
                }
            });
            typeAdapter.setNewData(goodsTypeVos);
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> messageEvent) {
        try {
            // Only result code 3 closes this screen; every other code is ignored.
            switch (messageEvent.getResultCode()) {
                case 3:
                    finish();
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setView.
        EventBus.getDefault().unregister(this);
    }
}
