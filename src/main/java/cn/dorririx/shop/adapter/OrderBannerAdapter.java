/*
 * Feeds a banner of sales items, each showing the goods name, the logo and a live countdown to its
 * expected sale time. onBindView starts a CountDownTimer in the holder that ticks every INTERVAL
 * and rewrites tv_time. Each holder owns at most one timer and cancels any earlier one before
 * starting a new one. onViewRecycled cancels the timer, so a reused view is not updated by an
 * earlier item's timer.
 */
package cn.dorririx.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.bean.MySalesBean;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.StringUtil;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class OrderBannerAdapter extends BannerAdapter<MySalesBean, OrderBannerAdapter.ViewHolder> {

    /**
     * Tick period in milliseconds, which gives one redraw of the countdown per second.
     */
    private static final int INTERVAL = 1000;
    /**
     * Used for inflation and image loading, and in onTick to check whether an Activity context has
     * been destroyed.
     */
    private Context context;

    public OrderBannerAdapter(Context context, List<MySalesBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_order_banner_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindView(ViewHolder holder, MySalesBean data, int position, int size) {
        try {
            holder.tv_goods_name.setText(data.getGoodsName());
            ImageUtil.glide(context, data.getGoodsLogo(), holder.iv_image);
            // Starting a countdown on each bind replaces the timer of whatever item this holder
            // showed before.
            holder.startCountDown(data.getExpectedSaleTime());
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // The timer is cancelled before the holder is handed back, so it stops writing into a view
        // that will show another item.
        holder.cancelCountDown();
        super.onViewRecycled(holder);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_image;
        private TextView tv_goods_name, tv_time;
        /**
         * The single live timer of this holder, or null when none is running.
         */
        private CountDownTimer countDownTimer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
        }

        // 开始倒计时（anchorDate单位毫秒）
        public void startCountDown(String anchorDate) {
            // Cancelling first means rebinding the same holder never leaves two timers writing
            // into tv_time.
            cancelCountDown();
            long targetMillis = StringUtil.parseLong(anchorDate);
            long timeDiff = targetMillis - System.currentTimeMillis();
            // For a time that is now or already past, no timer starts and tv_time shows what a
            // finished countdown shows.
            if (timeDiff <= 0) {
                tv_time.setText("00:00:00");
                return;
            }
            countDownTimer = new CountDownTimer(timeDiff, INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The timer ends with the screen that shows it, instead of running on to the
                    // sale time.
                    if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                        cancel();
                        return;
                    }
                    // 转换为秒（整数计算）
                    long totalSeconds = millisUntilFinished / 1000;
                    long days = totalSeconds / (24 * 3600);
                    long hours = (totalSeconds % (24 * 3600)) / 3600;
                    long minutes = (totalSeconds % 3600) / 60;
                    long seconds = totalSeconds % 60 % 60;
                    tv_time.setText(((days > 0 ? (days + "天  ") : "")) +
                            ((hours > 0 ? (hours < 10 ? "0" : "") + hours + ":" : "00:")) +
                            (minutes < 10 ? "0" : "") + minutes +
                            (seconds < 10 ? ":0" : ":") + seconds);
                }

                @Override
                public void onFinish() {
                    tv_time.setText("00:00:00");
                }
            }.start();
        }

        // 取消倒计时
        public void cancelCountDown() {
            // The null check makes a second call do nothing, such as a call from onViewRecycled
            // after the timer has already been cleared.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }

}
