/*
 * Shows one page of the user's sales orders, filtered by the sale type and status list passed in
 * through getInstance, as a paged list with pull-to-refresh and load-more. loadData posts the page
 * number, page size and filters, then fills the shared adapter. Row taps open dialogs for
 * postponing, stopping, listing in the online shop, sharing, or opening the order detail. A
 * successful postpone, stop or listing request posts a MessageEvent with code 9, and every
 * registered instance of this fragment cancels its own requests and reloads. The request tag and
 * the EventBus registration are released in onDetach.
 */
package cn.dorririx.shop.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.GoodsDetailActivity;
import cn.dorririx.shop.activity.OrderDetailActivity;
import cn.dorririx.shop.activity.SignPurchaseActivity;
import cn.dorririx.shop.adapter.SaleAdapter;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.base.BaseListFragment;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.MySalesBean;
import cn.dorririx.shop.util.DialogUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.JsonUtil;
import cn.dorririx.shop.util.Logger;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;
import cn.dorririx.shop.util.Tool;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @describe： 我的销售fragment
 */
public class MySalesFragment extends BaseListFragment<MySalesBean> {
    /**
     * Tag shared by every request this fragment sends, so cancelTag(TAG) stops all of them
     * together. Each instance has its own, so that it leaves the other pages' requests alone.
     */
    public String TAG = "MySalesFragment" + System.identityHashCode(this);
    /**
     * Sale type read from the arguments and sent unchanged with each page request.
     */
    private int saleType;
    /**
     * Status filter from the arguments; it can become null if the bundle lacks the key, which
     * loadData checks before use.
     */
    private ArrayList<Integer> orderStatus = new ArrayList<>();
    private SaleAdapter adapter;
    private SkeletonScreen skeletonScreen;
    private Dialog tipDialog;
    private Dialog permissionDialog;
    /**
     * Snapshot of the share card, taken when the share or save button is tapped and read later by
     * checkPermission and getThumbData.
     */
    private Bitmap shareBitmap;
    /**
     * Bound to the main looper so the QR-code thread in showShareDialog can hand its bitmap back
     * to the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left before the stop-sale confirm button unlocks. It is reset to 5 when the
     * countdown ends or the stop dialog is closed, so each new dialog starts from 5.
     */
    private int checkTime = 5;
    /**
     * Confirm button of the open stop-sale dialog, kept in a field so the countdown handler can
     * update it from outside that method.
     */
    private TextView tv_postpone_sale;
    /**
     * Drives the stop-sale countdown, one tick per second. With no Looper argument it binds to the
     * looper of the thread that builds the fragment, and it runs checkRun on that thread.
     */
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Trace from 5: the ticks show 5s, 4s, 3s, 2s and 1s with the button disabled, and
                // checkTime drops to 0. The sixth tick takes the else branch, which restores 5 and
                // enables the button. The button stays locked for about five seconds.
                if (msg.what == 1) {
                    Logger.e("count", checkTime + " ");
                    if (tv_postpone_sale != null) {
                        if (checkTime >= 1) {
                            tv_postpone_sale.setText(checkTime + "s确认停止");
                            tv_postpone_sale.setEnabled(false);
                            tv_postpone_sale.setBackgroundResource(R.drawable._y);
                            checkTime--;
                            // The next tick is queued only while counting, so the chain stops by
                            // itself once the else branch runs.
                            checkHandler.postDelayed(checkRun, 1000);
                        } else {
                            checkTime = 5;
                            tv_postpone_sale.setEnabled(true);
                            tv_postpone_sale.setText("确认停止");
                            tv_postpone_sale.setBackgroundResource(R.drawable._d);
                        }
                    }
                }
            } catch (Exception ignored) {

            }
        }
    };

    /**
     * Only used as a Runnable: the handler calls its run() on the handler's own thread, and the
     * Thread is never started. Posting the same object is also what lets removeCallbacks(checkRun)
     * cancel a pending tick.
     */
    private Runnable checkRun = new Thread(new Runnable() {
        public void run() {
            checkHandler.sendEmptyMessage(1);
        }
    });

    @Override
    protected int getViewId() {
        return R.layout.include_list_data_layout;
    }

    @Override
    protected void setView() {
        try {
            // Registered here and unregistered in onDetach, so a fragment only gets refresh events
            // while it is attached.
            EventBus.getDefault().register(this);
            classicsHeader.setPrimaryColor(Color.TRANSPARENT);
            Bundle bundle = getArguments();
            // With no arguments, saleType stays 0 and orderStatus stays the empty list, so no
            // status filter is sent.
            if (bundle != null) {
                saleType = bundle.getInt("saleType");
                orderStatus = bundle.getIntegerArrayList("orderStatus");
            }
            // The skeleton placeholder covers the list until the first request finishes, and
            // onFinish in loadData hides it.
            skeletonScreen = Skeleton.bind(recyclerView)
                    .adapter(adapter)
                    .load(R.layout.skeleton_order_layout)
                    .color(R.color.white)
                    .shimmer(true)
                    .show();
            // Runs the refresh handler once so the list fills without the user pulling down.
            onRefresh(refreshLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Factory that stores the filters in the fragment's arguments, which Android keeps when it
     * recreates the fragment, instead of passing them to a constructor.
     */
    public static MySalesFragment getInstance(int saleType, ArrayList<Integer> statusList) {
        Bundle args = new Bundle();
        args.putInt("saleType", saleType);
        args.putIntegerArrayList("orderStatus", statusList);
        MySalesFragment fragment = new MySalesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delivered on the main thread because the handler touches the refresh layout. Every attached
     * MySalesFragment receives the same event, so all open sale tabs reload after one action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> event) {
        try {
            // Code 9 is the one posted by stopSold, stocked and delaySold after the server accepts
            // the change.
            if (event.getResultCode() == 9) {
                //销售操作后刷新数据
                OkGo.getInstance().cancelTag(TAG);
                onRefresh(refreshLayout);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void loadData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", page);
            // The page size of 20 must match the threshold in onSuccess, which uses it to decide
            // whether another page exists.
            jsonObject.put("pageSize", 20);
            jsonObject.put("saleType", saleType);
            // The status filter is left out of the body when it is null or empty. For statuses [1,
            // 3] the body gets "orderStatus":[1,3].
            if (orderStatus != null && orderStatus.size() > 0) {
                jsonObject.put("orderStatus", getParams());
            }
            OkGoHelper.post(getActivity(), jsonObject,
                    "https://api.shop.example/prod-api/app/v1/order/purchase/page", TAG, new OkGoHelper.Callback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Only code 200 counts as success. Any other code shows the
                                // server's msg text and leaves the list unchanged.
                                if (jsonObject.optInt("code") == 200) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    // The rows are read from data.records. If data or records is
                                    // missing, the exception is printed and the list is not
                                    // touched.
                                    List<MySalesBean> list = JsonUtil.getList(dataObject.toString(), "records",
                                            new TypeToken<List<MySalesBean>>() {
                                            });
                                    if (list != null && list.size() > 0) {
                                        showDataView();
                                        // A short page means the end of the list. For example, 7
                                        // rows turn load-more off for good, while a full 20 rows
                                        // re-enable it in case another page exists.
                                        if (list.size() < 20) {
                                            refreshLayout.finishLoadmoreWithNoMoreData();
                                        } else {
                                            refreshLayout.resetNoMoreData();
                                        }
                                        // The rows of this page are added to the shared list,
                                        // which onRefresh clears first.
                                        adapter.setNewData(list);
                                    } else {
                                        // Reached whenever the server returns no rows, which swaps
                                        // the list for the empty-state view.
                                        showEmptyView("暂无采购", R.mipmap.ic_no_purchase);
                                    }
                                } else {
                                    ToastUtil.show(getActivity(), jsonObject.optString("msg"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtil.show(getActivity(), "数据获取失败，请稍后重试。");
                        }

                        @Override
                        public void onFinish() {
                            // Both indicators are ended because the same request serves
                            // pull-to-refresh and load-more, and only one of them is running.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            skeletonScreen.hide();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the status list into a JSON array in the same order. It is called only when loadData
     * has confirmed the list is non-null and non-empty.
     */
    private JSONArray getParams() {
        JSONArray array = new JSONArray();
        for (Integer status : orderStatus) {
            array.put(status);
        }
        return array;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // The adapter is built on the base class's data list and is also kept in a field, because
        // setView and loadData use it directly.
        adapter = new SaleAdapter(getActivity(), data);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object itemData, int pos) {
                MySalesBean saleBean = (MySalesBean) itemData;
                switch (v.getId()) {
                    case R.id.iv_copy:
                        // Copies the order's purchase code to the clipboard.
                        Tool.copy(getActivity(), saleBean.getPurchaseCode());
                        break;
                    case R.id.tv_postpone_sale:
                        showPostponeDialog(saleBean);
                        break;
                    case R.id.tv_distribution_sale:
                        //铺货
                        showTipDialog(saleBean);
                        break;
                    case R.id.itemView:
                        //详情
                        Tool.startActivity(getActivity(), OrderDetailActivity.class, saleBean);
                        break;
                    case R.id.tv_share_sale:
                        showShareDialog(saleBean);
                        break;
                }
            }
        });
        return adapter;
    }

    /**
     * Lets the user postpone the sale, swap goods, or go on to the stop-sale confirmation. The
     * dialog cannot be dismissed by back or by touching outside, only by one of its four buttons.
     */
    private void showPostponeDialog(final MySalesBean vo) {
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
            View view = View.inflate(getActivity(), R.layout.dialog_postpone_layout, null);
            TextView content = view.findViewById(R.id.tv_content_postpone);
            // The expected sale time is a timestamp formatted by StringUtil with no explicit
            // pattern.
            content.setText(String.format("注意啦！您的订单销售倒计时开始啦，截止日期是%s", StringUtil.timeStamp2Date(vo.getExpectedSaleTime(), null)));
            view.findViewById(R.id.tv_postpone_sale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismissed first so the progress dialog shown by delaySold's onStart is not
                    // stacked on top of it.
                    delaySold(vo);
                }
            });
            view.findViewById(R.id.tv_change_goods).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(getActivity(), SignPurchaseActivity.class);
                    intent.putExtra("source", GoodsDetailActivity.ORDER_CHANGE_GOODS);
                    startActivity(intent);
                }
            });
            view.findViewById(R.id.tv_stop_sale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Stopping a sale goes through a second dialog with a timed confirm button,
                    // not straight to the request.
                    showStopSaleDialog(vo);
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
            dialog.setContentView(view,
                    new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Asks the user to confirm stopping the sale, with the confirm button locked for about five
     * seconds by the countdown handler.
     */
    private void showStopSaleDialog(final MySalesBean vo) {
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
            View view = View.inflate(getActivity(), R.layout.dialog_stop_sale_layout, null);
            // This layout's tv_postpone_sale is the stop confirm button. Storing it in the field
            // points the countdown at this dialog's button.
            tv_postpone_sale = view.findViewById(R.id.tv_postpone_sale);
            view.findViewById(R.id.tv_change_goods).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Cancelling restores the counter and drops any pending tick, so the next
                    // dialog starts again at 5.
                    checkTime = 5;
                    checkHandler.removeCallbacks(checkRun);
                }
            });
            tv_postpone_sale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The pending tick is removed so the handler does not keep updating the button
                    // of a dismissed dialog.
                    checkHandler.removeCallbacks(checkRun);
                    stopSold(vo);
                }
            });
            view.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    checkTime = 5;
                    checkHandler.removeCallbacks(checkRun);
                }
            });
            // The first tick runs right away, so the button shows "5s确认停止" before the first second
            // has passed.
            checkHandler.post(checkRun);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(view,
                    new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Asks the server to stop selling this order. A busy dialog is shown from start to finish, and
     * on success code 9 is posted so the lists reload.
     */
    private void stopSold(MySalesBean vo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", vo.getId());
            OkGoHelper.post(getActivity(), jsonObject,
                    "https://api.shop.example/prod-api/app/v1/order/purchase/stop-sold", TAG, new OkGoHelper.Callback() {
                        @Override
                        public void onStart() {
                            showDialog();
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.optInt("code") == 200) {
                                    ToastUtil.show(getActivity(), "已停止销售");
                                    // The refresh is done through EventBus, not a direct
                                    // onRefresh, so every attached sale tab reloads, including
                                    // this one.
                                    EventBus.getDefault().post(new MessageEvent<>(9));
                                } else {
                                    ToastUtil.show(getActivity(), jsonObject.optString("msg"));
                                }
                            } catch (Exception ignored) {

                            }
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtil.show(getActivity(), "停止销售失败，请稍后重试");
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
     * tipDialog is a field because the click listener is built before showPromptDialog returns the
     * dialog, and the anonymous class cannot refer to a local variable that is assigned later.
     */
    private void showTipDialog(final MySalesBean vo) {
        try {
            tipDialog = DialogUtil.showPromptDialog(getActivity(), "是否将该商品同步铺货到线上商城进行销售？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    stocked(vo);
                }
            });
            tipDialog.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Lists the order's goods in the online shop. It follows the same request pattern as stopSold,
     * with its own messages.
     */
    private void stocked(MySalesBean vo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", vo.getId());
            OkGoHelper.post(getActivity(), jsonObject,
                    "https://api.shop.example/prod-api/app/v1/order/purchase/stocked", TAG, new OkGoHelper.Callback() {
                        @Override
                        public void onStart() {
                            showDialog();
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.optInt("code") == 200) {
                                    ToastUtil.show(getActivity(), "已铺货至线上商城");
                                    EventBus.getDefault().post(new MessageEvent<>(9));
                                } else {
                                    ToastUtil.show(getActivity(), jsonObject.optString("msg"));
                                }
                            } catch (Exception ignored) {

                            }
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtil.show(getActivity(), "铺货失败");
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
     * Postpones the order's sale deadline. The only parameter sent is the order id, and success
     * triggers the same code 9 reload.
     */
    private void delaySold(MySalesBean vo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", vo.getId());
            OkGoHelper.post(getActivity(), jsonObject,
                    "https://api.shop.example/prod-api/app/v1/order/purchase/delay-sold", TAG, new OkGoHelper.Callback() {
                        @Override
                        public void onStart() {
                            showDialog();
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.optInt("code") == 200) {
                                    ToastUtil.show(getActivity(), "已延期");
                                    EventBus.getDefault().post(new MessageEvent<>(9));
                                } else {
                                    ToastUtil.show(getActivity(), jsonObject.optString("msg"));
                                }
                            } catch (Exception ignored) {

                            }
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtil.show(getActivity(), "延期失败，请稍后重试");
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
     * Builds the share card (goods image, name, vendor, price and a QR code for the purchase
     * code), which the user can share or save as an image. Unlike the other dialogs, it closes on
     * back or an outside touch.
     */
    private void showShareDialog(final MySalesBean vo) {
        try {
            int width = getResources().getDisplayMetrics().widthPixels;
            // The dialog is 80% of the screen width. For 1080 px that is 864 px.
            int resultW = width * 8 / 10;
            Dialog shareDialog = new Dialog(getActivity(), R.style.Dialog);
            View view = View.inflate(getActivity(), R.layout.dialog_share_layout, null);
            final LinearLayout largeLabel = view.findViewById(R.id.largeLabel);
            final RoundedImageView shareImage = view.findViewById(R.id.iv_image_share);
            final ImageView iv_code_share = view.findViewById(R.id.iv_code_share);
            TextView nameText = view.findViewById(R.id.tv_name_share);
            TextView personText = view.findViewById(R.id.tv_person_share);
            TextView priceText = view.findViewById(R.id.tv_price_share);
            // The goods image is made square at the card's inner width, which is the dialog width
            // minus two dp_20 margins, with + 0.5 rounding to the nearest pixel. At density 3,
            // dp_20 is 60 px, so 864 - 120 + 0.5 = 744.5, which casts to 744.
            int rW = (int) (resultW - 2 * getResources().getDimension(R.dimen.dp_20) + 0.5);
            shareImage.getLayoutParams().height = rW;
            ImageUtil.glide(getActivity(), vo.getGoodsLogo(), shareImage);
            nameText.setText(vo.getGoodsName());
            personText.setText(vo.getVendorName());
            priceText.setText(StringUtil.getAmountFormat(vo.getGoodsAmount()));
            //异步生成二维码
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap logo = BitmapFactory.decodeResource(MySalesFragment.this.getResources(),
                            R.mipmap.logo_round);
                    // The QR image is dp_80 square, in near-black, with the round app logo drawn
                    // in its centre.
                    final Bitmap qrImage = QRCodeEncoder.syncEncodeQRCode(
                            String.format("https://share.shop.example/?param=%s", vo.getPurchaseCode()),
                            (int) getActivity().getResources().getDimension(R.dimen.dp_80),
                            Color.parseColor("#1a1a1a"), logo);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            iv_code_share.setImageBitmap(qrImage);
                        }
                    });
                }
            }).start();
            view.findViewById(R.id.rl_share_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card is captured at click time, so the snapshot contains whatever has
                    // loaded by then, including the QR code if it is already drawn.
                    shareBitmap = ImageUtil.viewToBitmap(largeLabel);
                    shareToWX();
                }
            });
            view.findViewById(R.id.rl_save_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBitmap = ImageUtil.viewToBitmap(largeLabel);
                    checkPermission();
                }
            });
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setCancelable(true);
            shareDialog.setContentView(view,
                    new ViewGroup.LayoutParams(width * 8 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
            shareDialog.show();
        } catch (Exception ignored) {

        }

    }

    /**
     * Saves shareBitmap to the album only if both storage permissions are already granted.
     * Otherwise it explains why, then asks for them with request code 100. On that path nothing is
     * saved.
     */
    private void checkPermission() {
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                ImageUtil.saveBitmapToAlbum(getActivity(), shareBitmap);
            } else {
                permissionDialog = DialogUtil.showPromptDialog(getActivity(),
                        "APP需要申请文件读写权限，以便您能正常保存图片，请您确认授权，否则无法使用该功能", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                permissionDialog.dismiss();
                                ActivityCompat.requestPermissions(
                                        getActivity(),
                                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                                "android.permission.READ_EXTERNAL_STORAGE"},
                                        100);
                            }
                        });
                permissionDialog.show();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns the type followed by the current time in milliseconds, or only the time when type is
     * null. For type "img" at 12345 ms the result is "img12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Compresses shareBitmap to JPEG and lowers the quality in steps of 10 until the result is at
     * most 32 KB by integer division, which means under 33792 bytes.
     */
    private byte[] getThumbData() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        shareBitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        int quality = 90;
        // The loop never goes below quality 10. From 20 it steps to 10 and compresses once more,
        // then quality > 10 fails and it stops, even if the data is still above the limit.
        while (output.toByteArray().length / 1024 > 32 && quality > 10) {
            output.reset();
            quality -= 10;
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        return output.toByteArray();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels this page's in-flight requests, whose callbacks use getActivity() and the
        // refresh layout, before the fragment loses its activity.
        OkGo.getInstance().cancelTag(TAG);
        // Balances the register in setView, so a detached fragment stops receiving reload events.
        EventBus.getDefault().unregister(this);
    }

    private void shareToWX() {

    }
}
