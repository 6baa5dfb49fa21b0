/*
 * Shows cart lines of purchase goods with a check box each, in normal mode or management mode.
 * bindData fills texts and image, then branches on whether the goods are still valid. Valid lines
 * are fully active, while invalid lines are greyed out, show the shelves overlay and can be
 * checked only in management mode. A check is written into the bean before the click is reported,
 * so the caller reads the totals from the beans through getData. setManagementMode, both
 * setNewData overloads and the check handlers are the ways state changes.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.PurchaseGoodsVo;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.StringUtil;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CartAdapter extends BaseAdapter<PurchaseGoodsVo, CartAdapter.ViewHolder> {

    /**
     * Decides whether invalid goods can still be checked; setManagementMode changes it and rebinds
     * every row.
     */
    boolean isManagementMode; // 管理模式

    public CartAdapter(Context context, boolean isManagementMode) {
        super(context);
        this.isManagementMode = isManagementMode;
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(ViewHolder holder, PurchaseGoodsVo item, int position) {
        try {
            holder.tv_order_number.setText(item.getOrderCode());
            holder.tv_goods_name_cart.setText(item.getGoodsName());
            holder.tv_goods_size_cart.setText(item.getSkuValue());
            holder.tv_price_cart.setText(StringUtil.getAmountFormat(item.getPurchaseAmountMin()));
            holder.tv_num_cart.setText("x" + item.getPurchaseQuantity());
            // Starts from the bean's stored flag; the invalid branch below may override it.
            holder.iv_check.setSelected(item.isCheck());
            ImageUtil.glide(this.context, item.getGoodsLogo(), holder.iv_image_goods);
            // 判断商品是否有效
            if (item.isEffect()) {
                holder.ll_goods_info.setEnabled(true);
                holder.iv_check.setEnabled(true);
                holder.tv_goods_name_cart.setTextColor(Color.parseColor("#1A1A1A"));
                holder.tv_goods_size_cart.setTextColor(Color.parseColor("#1A1A1A"));
                holder.tv_price_cart.setTextColor(Color.parseColor("#FF3334"));
                holder.tv_price_label.setTextColor(Color.parseColor("#FF3334"));
                holder.rl_shelves_cart.setVisibility(View.GONE);
                // The handler flips the view's selected state, stores it in the bean, then reports
                // the click, so the listener already sees the new value through item.isCheck(). It
                // keeps the item and position from bind time.
                holder.iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isCheck = !holder.iv_check.isSelected();
                        holder.iv_check.setSelected(isCheck);
                        item.setCheck(isCheck);
                        itemClickListener.onItemClick(holder.iv_check, item, position);
                    }
                });
                itemClickListener(holder.iv_link_cart, item, position);
                itemClickListener(holder.ll_goods_info, item, position);
            } else {
                //如果是管理模式
                if(isManagementMode){
                    // In management mode an invalid line can be checked, but its goods area is
                    // disabled, so only the check box responds.
                    holder.ll_goods_info.setEnabled(false);
                    holder.iv_check.setEnabled(true);
                    holder.iv_check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean isCheck = !holder.iv_check.isSelected();
                            holder.iv_check.setSelected(isCheck);
                            item.setCheck(isCheck);
                            itemClickListener.onItemClick(holder.iv_check, item, position);
                        }
                    });
                } else {
                    // Outside management mode an invalid line is also unchecked in the bean, so a
                    // line that was checked before it became invalid drops out of anything that
                    // reads the beans' check flags.
                    holder.iv_check.setSelected(false);
                    holder.ll_goods_info.setEnabled(false);
                    // A disabled view ignores clicks, so this also stops any handler a recycled
                    // row still carries from an earlier valid item.
                    holder.iv_check.setEnabled(false);
                    item.setCheck(false);
                }
                // A recycled row must not keep the link listener of the valid item it showed.
                holder.iv_link_cart.setOnClickListener(null);
                // The leading A6 is the alpha byte, 166 of 255, so invalid lines use the normal
                // dark text colour at about 65% opacity.
                holder.tv_goods_name_cart.setTextColor(Color.parseColor("#A61A1A1A"));
                holder.tv_goods_size_cart.setTextColor(Color.parseColor("#A61A1A1A"));
                holder.tv_price_cart.setTextColor(Color.parseColor("#A61A1A1A"));
                holder.tv_price_label.setTextColor(Color.parseColor("#A61A1A1A"));
                holder.rl_shelves_cart.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setNewData(List<PurchaseGoodsVo> data) {
        try {
            this.data = data;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces one line and redraws only that row; an index below 0 or at or past the size is
     * ignored, e.g. i = 3 on a three-item list changes nothing.
     */
    public void setNewData(PurchaseGoodsVo vo ,int i) {
        try {
            if(i>= 0 && i< data.size()){
                data.set(i,vo);
                notifyItemChanged(i);
            }
        } catch (Exception e) {
        }
    }

    public void setManagementMode(boolean isManagementMode) {
        try {
            this.isManagementMode = isManagementMode;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the adapter's own list, so the caller sees the check flags the click handlers wrote
     * into the beans.
     */
    public List<PurchaseGoodsVo> getData() {
        return data;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_cart_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * This itemView hides RecyclerView.ViewHolder.itemView; it is looked up here but bindData
         * does not use it.
         */
        private LinearLayout itemView, ll_goods_info;
        private ImageView iv_check, iv_link_cart;
        private RoundedImageView iv_image_goods;
        private TextView tv_order_number, tv_goods_name_cart, tv_goods_size_cart, tv_price_cart, tv_num_cart, tv_price_label;
        private RelativeLayout rl_shelves_cart;

        public ViewHolder(View view) {
            super(view);
            itemView = view.findViewById(R.id.itemView);
            ll_goods_info = view.findViewById(R.id.ll_goods_info);
            iv_image_goods = view.findViewById(R.id.iv_image_goods);
            iv_check = view.findViewById(R.id.iv_check);
            iv_link_cart = view.findViewById(R.id.iv_link_cart);
            tv_order_number = view.findViewById(R.id.tv_order_number);
            tv_goods_name_cart = view.findViewById(R.id.tv_goods_name_cart);
            tv_goods_size_cart = view.findViewById(R.id.tv_goods_size_cart);
            tv_price_cart = view.findViewById(R.id.tv_price_cart);
            tv_num_cart = view.findViewById(R.id.tv_num_cart);
            tv_price_label = view.findViewById(R.id.tv_price_label);
            rl_shelves_cart = view.findViewById(R.id.rl_shelves_cart);
        }
    }
}
