/*
 * Supplies rows for a list of String items. Each row is inflated from the vehicle item layout and
 * filled with a product name, price, specification, image and a quantity stepper. The base adapter
 * calls createViewHolder and then bindData for each row. The holder caches the five child views so
 * binding does not look them up again.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.widget.NumberAddSubView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class VehicleAdapter extends BaseAdapter<String, VehicleAdapter.ViewHolder> {

    public VehicleAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindData(ViewHolder holder, String goodsVo, int position) {
        try {
            holder.tv_name_submit_order.setText("随行保温杯女25新款小巧便携水杯水杯杯...");
            holder.tv_price_submit_order.setText("2.90");
            holder.tv_specification_submit_order.setText("350ml 绿白");
            // The stepper starts at 1 and is bounded to the range 1 to 3.
            holder.numView.setValue(1);
            holder.numView.setMaxValue(3);
            holder.numView.setMinValue(1);
            // The image is loaded through ImageUtil.glide with the adapter's context into the
            // rounded image view. Any exception thrown while binding is swallowed, which leaves
            // the row partly filled.
            ImageUtil.glide(context,"https://cdn.example/uploads/20250603/12e20c7bc5b8678bfbff8d9bfdfacf7d.jpg",holder.iv_image_submit_goods);
        } catch (Exception e) {
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_vehicle_layout;
    }

    /**
     * Caches the child views found by id in the inflated row, so bindData can fill them directly
     * on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_specification_submit_order;
        private RoundedImageView iv_image_submit_goods;
        private TextView tv_name_submit_order;
        private TextView tv_price_submit_order;
        private NumberAddSubView numView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_specification_submit_order = itemView.findViewById(R.id.tv_specification_submit_order);
            iv_image_submit_goods = itemView.findViewById(R.id.iv_image_submit_goods);
            tv_name_submit_order = itemView.findViewById(R.id.tv_name_submit_order);
            tv_price_submit_order = itemView.findViewById(R.id.tv_price_submit_order);
            numView = itemView.findViewById(R.id.numView);
        }
    }
}
