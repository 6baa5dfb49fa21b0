/*
 * Renders orders awaiting purchase. Each row shows the order code, vendor, goods, spec, quantity
 * and formatted amount. When CartUtil holds a goods item for that order code, the row also shows a
 * collapsible panel listing it. bindData fills the fixed fields, asks CartUtil by order code,
 * builds the panel through setGoodsItemLayout and wires the toggle, then hands the purchase button
 * to the base adapter's click hook. updateItem lets callers rebind a single row.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.PurchaseGoodsVo;
import cn.dorririx.shop.bean.WaitVo;
import cn.dorririx.shop.util.CartUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.StringUtil;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class WaitAdapter extends BaseAdapter<WaitVo, WaitAdapter.ViewHolder> {

    public WaitAdapter(Context context, List<WaitVo> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindData(ViewHolder holder, WaitVo waitVo, int position) {
        try {
            holder.tv_order_wait.setText(waitVo.getOrderCode());
            holder.tv_vendor_name.setText(waitVo.getVendorName());
            holder.tv_goods_name.setText(waitVo.getGoodsName());
            holder.tv_specification_wait.setText(waitVo.getSkuValue());
            // The quantity is prefixed with x, so a buy number of 3 shows as x3.
            holder.tv_goods_num.setText("x"+ (waitVo.getBuyNum()));
            holder.tv_price_wait.setText(StringUtil.getAmountFormat(waitVo.getGoodsAmount()));
            ImageUtil.glide(context,waitVo.getGoodsLogo(),holder.iv_goods_image);


            // The lookup is keyed by order code. A null result leads to the outer else branch,
            // which hides the panel, its label and header and sets the button to the 立即选购 label.
            PurchaseGoodsVo itemVo = CartUtil.getItemVo(waitVo.getOrderCode());
            if (itemVo != null) {
                List<PurchaseGoodsVo> purchaseGoodsVoList = new ArrayList<>();
                purchaseGoodsVoList.add(itemVo);

                // 商品数据加载完成后添加商品项
                if (!purchaseGoodsVoList.isEmpty()) {
                    setGoodsItemLayout(holder.goodsItems,purchaseGoodsVoList);
                    holder.ll_goods_layout.setVisibility(View.VISIBLE);
                    holder.tv_selected_goods.setVisibility(View.VISIBLE);
                    holder.tv_purchase_wait.setText("重新选择");
                    holder.rl_goods.setVisibility(View.VISIBLE);

                    // A found item opens the panel expanded, with the arrow turned 180 degrees.
                    // This is reset on every bind, so a recycled holder does not keep a previous
                    // row's collapsed state.
                    holder.iv_goods.setRotation(180);
                    // The listener flips panel visibility and arrow rotation together (180 when
                    // shown, 0 when hidden) by reading the current visibility instead of storing a
                    // flag. It is only set in this branch. Rows without an item hide rl_goods, so
                    // a listener left from an earlier bind cannot be tapped.
                    holder.rl_goods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.ll_goods_layout.getVisibility() == View.VISIBLE) {
                                holder.ll_goods_layout.setVisibility(View.GONE);
                                holder.iv_goods.setRotation(0);
                            }else {
                                holder.ll_goods_layout.setVisibility(View.VISIBLE);
                                holder.iv_goods.setRotation(180);
                            }
                        }
                    });
                }else {
                    holder.ll_goods_layout.setVisibility(View.GONE);
                    holder.tv_selected_goods.setVisibility(View.GONE);
                    holder.rl_goods.setVisibility(View.GONE);
                    holder.tv_purchase_wait.setText("立即选购");
                }
            }else {
                holder.ll_goods_layout.setVisibility(View.GONE);
                holder.tv_selected_goods.setVisibility(View.GONE);
                holder.rl_goods.setVisibility(View.GONE);
                holder.tv_purchase_wait.setText("立即选购");
            }

            //点击事件
            itemClickListener(holder.tv_purchase_wait, waitVo, position);
        } catch (Exception e) {
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_wait_layout;
    }

    /**
     * 设置商品项的ui
     * @param goodsItems 商品容器
     * @param purchaseGoodsVoList 商品集合
     */
    private void setGoodsItemLayout(LinearLayout goodsItems,List<PurchaseGoodsVo> purchaseGoodsVoList ){
        try {
            // The container is reused across binds, so old goods views are removed first; without
            // this, each rebind would append duplicates.
            goodsItems.removeAllViews(); // 清除原有商品项

            for (PurchaseGoodsVo purchaseGoodsVo : purchaseGoodsVoList) {
                // 创建商品项
                View itemView = View.inflate(context, R.layout.item_wait_goods_layout, null);
                TextView tv_specification_submit_order = itemView.findViewById(R.id.tv_specification_submit_order);
                RoundedImageView iv_image_submit_goods = itemView.findViewById(R.id.iv_image_submit_goods);
                TextView tv_name_submit_order = itemView.findViewById(R.id.tv_name_submit_order);
                TextView tv_price_submit_order = itemView.findViewById(R.id.tv_price_submit_order);
                TextView tv_num_note = itemView.findViewById(R.id.tv_num_note);

                tv_name_submit_order.setText(purchaseGoodsVo.getGoodsName());
                tv_specification_submit_order.setText(purchaseGoodsVo.getSkuValue());
                tv_num_note.setText("x"+purchaseGoodsVo.getPurchaseQuantity());
                // The price shows the minimum purchase amount, formatted by
                // StringUtil.getAmountFormat like the order amount above.
                tv_price_submit_order.setText(StringUtil.getAmountFormat(purchaseGoodsVo.getPurchaseAmountMin()));

                ImageUtil.glide(context,purchaseGoodsVo.getGoodsLogo(),iv_image_submit_goods);


                // 添加到商品容器
                goodsItems.addView(itemView);
            }
        }catch (Exception e){
        }
    }

    public void updateItem(int position) {
        try {
            // Positions outside 0 to size minus 1 are ignored, so only an existing row is asked to
            // rebind.
            if (position >= 0 && position < data.size()) {
                notifyItemChanged(position);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Caches the order fields, the collapsible goods panel ll_goods_layout, its container
     * goodsItems, and the rl_goods header with its arrow iv_goods.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_wait;
        private TextView tv_goods_name;
        private TextView tv_specification_wait;
        private TextView tv_goods_num;
        private TextView tv_price_wait;
        private TextView tv_vendor_name;
        private TextView tv_purchase_wait;
        private TextView tv_selected_goods;
        private RoundedImageView iv_goods_image;
        private ImageView iv_goods;
        private LinearLayout ll_goods_layout;
        private LinearLayout goodsItems;
        private RelativeLayout rl_goods;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_order_wait = itemView.findViewById(R.id.tv_order_wait);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_specification_wait = itemView.findViewById(R.id.tv_specification_wait);
            tv_goods_num = itemView.findViewById(R.id.tv_goods_num);
            tv_price_wait = itemView.findViewById(R.id.tv_price_wait);
            tv_vendor_name = itemView.findViewById(R.id.tv_vendor_name);
            tv_purchase_wait = itemView.findViewById(R.id.tv_purchase_wait);
            tv_selected_goods = itemView.findViewById(R.id.tv_selected_goods);
            iv_goods_image = itemView.findViewById(R.id.iv_goods_image);
            iv_goods = itemView.findViewById(R.id.iv_goods);
            ll_goods_layout = itemView.findViewById(R.id.ll_goods_layout);
            goodsItems = itemView.findViewById(R.id.goodsItems);
            rl_goods = itemView.findViewById(R.id.rl_goods);
        }
    }
}
