/*
 * Shows message rows with fixed title and body texts and the current time, formatted by
 * StringUtil.timeStamp2Date at bind time. A dot view is shown on even positions and hidden on odd
 * ones. Tapping a row hides its dot and then passes the row, its MsgVo and the position to the
 * base class's itemClickListener.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.MsgVo;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.Logger;
import cn.dorririx.shop.util.StringUtil;

import java.util.List;

public class MsgAdapter extends BaseAdapter<MsgVo, MsgAdapter.ViewHolder> {

    public MsgAdapter(Context context, List<MsgVo> list) {
        super(context, list);
    }

    @Override
    protected ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindData(final ViewHolder holder, final MsgVo msgVo, final int position) {
        try {
            Logger.e("sss", position + " ");
            holder.tv_title_msg.setText("限时狂欢！全场满减嗨购不停，囤货季福利！多买多省超划算");
            holder.tv_content_msg.setText("亲爱的商城顾客，宠粉福利来袭！全场食品好物开启");
            // The time is the moment of binding, so a row that is rebound later by scrolling shows
            // a newer time.
            holder.tv_time_msg.setText(StringUtil.timeStamp2Date(System.currentTimeMillis(), "M月d日 HH:mm:ss"));
            ImageUtil.glide(context, "", holder.iv_type_msg);
            // The dot depends on the position alone, so positions 0, 2 and 4 show it. Hiding it on
            // tap changes only the view, so an even row that scrolls away and back shows the dot
            // again.
            holder.view_dot_msg.setVisibility(position % 2 == 0 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.view_dot_msg.getVisibility() == View.VISIBLE) {
                        holder.view_dot_msg.setVisibility(View.GONE);
                    }
                    // This runs at tap time, outside bindData's try block, so itemClickListener
                    // must be set before rows can be tapped.
                    itemClickListener.onItemClick(holder.itemView, msgVo, position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_msg_layout;
    }

    public void setReadItem(int pos) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemView;
        private TextView tv_title_msg, tv_content_msg, tv_time_msg;
        private ImageView iv_type_msg;
        private View view_dot_msg;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.itemView);
            this.tv_title_msg = itemView.findViewById(R.id.tv_title_msg);
            this.tv_content_msg = itemView.findViewById(R.id.tv_content_msg);
            this.tv_time_msg = itemView.findViewById(R.id.tv_time_msg);
            this.iv_type_msg = itemView.findViewById(R.id.iv_type_msg);
            this.view_dot_msg = itemView.findViewById(R.id.view_dot_msg);
        }
    }
}
