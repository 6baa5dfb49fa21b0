/*
 * Shows goods categories as cells that are each one fifth of the screen width, with an image
 * loaded through ImageUtil and the category name. The width is computed once in the constructor
 * and written into every bound row, so five cells span one screen width. setNewData replaces the
 * list and redraws all rows.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.GoodsTypeVo;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.StringUtil;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomeTypeAdapter extends BaseAdapter<GoodsTypeVo, HomeTypeAdapter.ViewHolder> {

    /**
     * Pixel width of each cell. It is fixed at construction, so it does not follow a later change
     * in screen width.
     */
    private int itemWidth = 0;

    public HomeTypeAdapter(Context context, List<GoodsTypeVo> list) {
        super(context, list);
        // This is integer division, so the remainder is dropped. For example, a 1080-pixel screen
        // gives 216, and a 1084-pixel screen also gives 216.
        this.itemWidth = DeviceUtil.getScreenWidth(context) / 5;
    }

    @Override
    protected ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindData(ViewHolder holder, GoodsTypeVo vo, int position) {
        try {
            // The width is written on every bind so a recycled row always gets the same size.
            holder.itemView.getLayoutParams().width = itemWidth;
            // The icon address wins. The image address is used only when the icon is null or
            // empty, and R.drawable._16 goes to ImageUtil.glide in both cases.
            if (!StringUtil.isNullEmpty(vo.getIcon())) {
                ImageUtil.glide(context, vo.getIcon(), holder.imageView, R.drawable._16);
            } else {
                ImageUtil.glide(context, vo.getImage(), holder.imageView, R.drawable._16);
            }
            holder.textView.setText(vo.getCategoryName());
            itemClickListener(holder.itemView, vo, position);
        } catch (Exception e) {
        }
    }

    @Override
    public void setNewData(List<GoodsTypeVo> list) {
        this.data.clear();
        this.data = list;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_home_type_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        //声明控件
        private LinearLayout itemView;
        private RoundedImageView imageView;
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            //初始化控件
            this.itemView = itemView.findViewById(R.id.itemView);
            this.imageView = itemView.findViewById(R.id.imageView);
            this.textView = itemView.findViewById(R.id.textView);
        }
    }
}
