/*
 * Polls the payment query endpoint for one cart code every 2 seconds until the order reports
 * status 3, the server returns an error, or a limit runs out, then reports the outcome on the main
 * thread. startPolling sets the shared state and runs the first tick; each tick sends a request
 * and schedules the next; notifySuccess or notifyFail stop everything before calling the listener.
 * A second startPolling while polling is ignored.
 */
package cn.dorririx.shop.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.dorririx.shop.util.Logger;
import cn.dorririx.shop.util.OkGoHelper;

import com.lzy.okgo.OkGo;

import org.json.JSONObject;

/**
 * 支付轮询管理器
 */
public class PaymentPollingManager {

    private static final String TAG = "PaymentPolling";

    // 轮询间隔 2秒
    private static final long POLL_INTERVAL = 2000;
    // 总轮询时间 30秒
    private static final long MAX_POLL_TIME = 30000;
    // 最大重试次数
    private static final int MAX_RETRY_COUNT = 15;

    /**
     * Kept from startPolling for the requests; stopPolling does not clear the listener, so a
     * queued notify can still call it.
     */
    private Context context;
    private boolean isPolling = false;
    private int retryCount = 0;
    private long startTime;
    private OnPaymentResultListener listener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * onPolling fires on each tick before that tick's request is sent.
     */
    public interface OnPaymentResultListener {
        void onSuccess(String data);
        void onFail(String msg);
        void onPolling();
    }

    public void startPolling(Context ctx, String cartCode, OnPaymentResultListener callback) {
        try {
            // A call while a poll runs is dropped, including its new cart code and callback.
            if (isPolling) {
                return;
            }

            this.context = ctx;
            this.listener = callback;
            this.isPolling = true;
            this.startTime = System.currentTimeMillis();
            this.retryCount = 0;

            Logger.d(TAG, "开始轮询支付结果，订单号：" + cartCode);
            startPollTask(cartCode);
        } catch (Exception ignored) {

        }
    }

    public void stopPolling() {
        try {
            isPolling = false;
            retryCount = 0;
            // All pending posts and requests are removed, so the next tick, any queued notify and
            // any late response are dropped.
            mainHandler.removeCallbacksAndMessages(null);
            OkGo.getInstance().cancelTag(TAG);
            Logger.d(TAG, "轮询已停止");
        } catch (Exception ignored) {

        }
    }

    private void startPollTask(String cartCode) {
        try {
            if (!isPolling) {
                return;
            }

            // With 2 s ticks, ticks 1 to 15 run at about 0 to 28 s, and the 16th sees retryCount
            // 15 and fails, close to the 30 s time limit.
            if (System.currentTimeMillis() - startTime > MAX_POLL_TIME || retryCount >= MAX_RETRY_COUNT) {
                notifyFail("支付查询超时，请稍后查看订单");
                return;
            }

            retryCount++;

            if (listener != null) {
                listener.onPolling();
            }

            // Requests are not awaited: the next tick is scheduled right away, so a slow reply can
            // overlap the next request.
            requestPaymentResult(cartCode);

            mainHandler.postDelayed(() -> startPollTask(cartCode), POLL_INTERVAL);
        } catch (Exception ignored) {

        }
    }

    private void requestPaymentResult(String cartCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cartCode", cartCode);

            OkGoHelper.post(context, jsonObject, "https://api.shop.example/prod-api/app/v1/order/purchase/pay-query", TAG, new OkGoHelper.Callback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String s) {
                    try {

                        JSONObject jsonObject = new JSONObject(s);

                        if (jsonObject.optInt("code") == 200) {

                            JSONObject orderObject = jsonObject.optJSONObject("data");

                            // A missing data object throws here and the reply is ignored, leaving
                            // the next tick to ask again.
                            int orderStatus = orderObject.optInt("orderStatus");

                            // Only orderStatus 3 is reported as success. Any other status is
                            // asked again on the next tick.
                            if (orderStatus == 3) {
                                notifySuccess(orderObject.toString());
                            }

                        } else {
                            // Any non-200 reply ends the poll at once with the server's message,
                            // unlike a network error.
                            notifyFail(jsonObject.optString("msg"));
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onError(String message) {
                    // The next tick asks again; the time limit reports the failure.
                }

                @Override
                public void onFinish() {

                }

            });
        } catch (Exception ignored) {

        }
    }

    private void notifySuccess(String data) {
        try {
            // Posted to the main thread, so the listener runs there, and only after stopPolling
            // has cleared the schedule.
            mainHandler.post(() -> {
                stopPolling();
                if (listener != null) {
                    listener.onSuccess(data);
                }
            });
        } catch (Exception ignored) {

        }
    }

    private void notifyFail(String msg) {
        try {
            mainHandler.post(() -> {
                stopPolling();
                if (listener != null) {
                    listener.onFail(msg);
                }
            });
        } catch (Exception ignored) {

        }
    }

}
