/*
 * Lists the goods of a purchase note, binding each row's name, formatted minimum purchase amount,
 * spec, quantity and logo. Two icons per row, delete and link, are each handed to the base click
 * handler with the row's item and position. setNewData swaps the backing list and redraws. getData
 * returns that same list object, so callers work on the rows currently shown.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.PurchaseGoodsVo;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.StringUtil;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PurchaseNoteAdapter extends BaseAdapter<PurchaseGoodsVo, PurchaseNoteAdapter.ViewHolder> {

    public PurchaseNoteAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindData(ViewHolder holder, PurchaseGoodsVo data, int position) {
        try {
            holder.tv_name_submit_order.setText(data.getGoodsName());
            // The price shown is the minimum purchase amount passed through the shared amount
            // formatter, not the raw value.
            holder.tv_price_submit_order.setText(StringUtil.getAmountFormat(data.getPurchaseAmountMin()));
            holder.tv_specification_submit_order.setText(data.getSkuValue());
            // The quantity gets an x prefix, so a quantity of 3 shows as x3.
            holder.tv_num_note.setText("x"+data.getPurchaseQuantity());
            ImageUtil.glide(context,data.getGoodsLogo(),holder.iv_image_submit_goods);
            // This adapter registers clicks only on the delete and link icons, not on the row
            // itself.
            itemClickListener(holder.iv_delete_cart,data,position);
            itemClickListener(holder.iv_link_cart,data,position);
        } catch (Exception e) {
        }
    }

    @Override
    public void setNewData(List<PurchaseGoodsVo> dataList){
        try {
            data = dataList;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the live backing list, the same object last given to setNewData.
     */
    public List<PurchaseGoodsVo> getData(){
        return data;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_purchase_note_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView iv_image_submit_goods;
        private TextView tv_specification_submit_order;
        private TextView tv_name_submit_order;
        private TextView tv_price_submit_order;
        private TextView tv_num_note;
        private ImageView iv_delete_cart;
        private ImageView iv_link_cart;

        public ViewHolder(View convertView) {
            super(convertView);
            tv_specification_submit_order=convertView.findViewById(R.id.tv_specification_submit_order);
            iv_image_submit_goods=convertView.findViewById(R.id.iv_image_submit_goods);
            tv_name_submit_order=convertView.findViewById(R.id.tv_name_submit_order);
            tv_price_submit_order=convertView.findViewById(R.id.tv_price_submit_order);
            tv_num_note=convertView.findViewById(R.id.tv_num_note);
            iv_delete_cart=convertView.findViewById(R.id.iv_delete_cart);
            iv_link_cart=convertView.findViewById(R.id.iv_link_cart);
        }

    }
}
