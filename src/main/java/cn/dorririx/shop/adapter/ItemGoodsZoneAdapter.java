/*
 * Shows zone entries as cells whose image is a square with side itemWidth. Binding does not read
 * the ZoneVo or the position: every cell loads the same fixed image address and shows the same
 * fixed text. Because of this, setNewData changes only how many cells appear.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.ZoneVo;
import cn.dorririx.shop.util.ImageUtil;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ItemGoodsZoneAdapter extends BaseAdapter<ZoneVo, ItemGoodsZoneAdapter.ViewHolder> {

    /**
     * Side length in pixels of each cell's image, supplied by the caller.
     */
    private int itemWidth;

    public ItemGoodsZoneAdapter(Context context, List<ZoneVo> list, int itemWidth) {
        super(context, list);
        this.itemWidth = itemWidth;
    }

    @Override
    protected ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindData(ViewHolder holder, ZoneVo vo, int position) {
        try {
            ViewGroup.LayoutParams ivPosterParams = holder.imageView.getLayoutParams();
            // Only the image view is resized, with both sides set to itemWidth, so the image is
            // square whatever the row's width.
            ivPosterParams.width = ivPosterParams.height = itemWidth;
            // bindData registers no click through itemClickListener, unlike the other BaseAdapter
            // subclasses here.
            ImageUtil.glide(context, "https://cdn.shop.example/uploads/20250603/12e20c7bc5b8678bfbff8d9bfdfacf7d.jpg", holder.imageView);
            holder.textView.setText("2.90");
        } catch (Exception e) {
        }
    }

    @Override
    public void setNewData(List<ZoneVo> list) {
        try {
            this.data = list;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_goods_zone_layout1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        //声明控件
        private RoundedImageView imageView;
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            //初始化控件
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
