/*
 * Builds each cell of a product grid for a feedback screen: a square cover image, name,
 * whole-number price, a sales-count label and a row of coloured service tags. The constructor
 * computes one cell width from the screen width, and bindData applies it to every recycled holder
 * before filling the text and image. bindData turns the goods' service string into a list and
 * hands it to setTagsLayout, which rebuilds the tag row from scratch. The cell and its check icon
 * are both wired to BaseAdapter's itemClickListener with the same item and position.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.GoodsVo;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.widget.TagsLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FeedbackGoodsAdapter extends BaseAdapter<GoodsVo, FeedbackGoodsAdapter.ViewHolder> {
    /**
     * Pixel width shared by every cell and its image, fixed once in the constructor so binding
     * does no layout maths.
     */
    private int imageWidth;

    public FeedbackGoodsAdapter(Context context, List<GoodsVo> data) {
        super(context, data);
        // Half of the screen width left after two outer margins and one middle gap, rounded by
        // adding 0.5 before the int cast. For example, on a 1080 px screen where the three
        // dimensions came to 45, 45 and 30 px, this is (1080 − 120) / 2 + 0.5 = 480.5, which
        // truncates to 480.
        imageWidth = (int) ((DeviceUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp_15) * 2 - context.getResources().getDimension(R.dimen.dp_10)) / 2 + 0.5);
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(ViewHolder holder, GoodsVo data, int position) {
        try {
            // Sizes are set on every bind because recycled holders may come from a layout with
            // different params. The image gets the same value for width and height, so it stays
            // square.
            holder.itemView.getLayoutParams().width = imageWidth;
            holder.iv_goods_image.getLayoutParams().height = holder.iv_goods_image.getLayoutParams().width = imageWidth;
            holder.tv_goods_name.setText(data.getGoodsName());
            holder.tv_goods_price.setText(StringUtil.intAmount(data.getSalePriceMin()));
            // The sales count is formatted after a fixed label, so a count of 12 shows as the
            // label followed by "12".
            holder.tv_retail_price.setText(String.format("销量 %s", data.getSaleNum()));
            ImageUtil.glide(context, data.getGoodsLogo(), holder.iv_goods_image);

            // The comma-style service string is split by StringUtil.getStringToList. A null or
            // empty result hides the tag row instead of leaving stale tags from a recycled holder.
            List<String> strings = StringUtil.getStringToList(data.getGoodsServer());
            if (strings != null && !strings.isEmpty()) {
                holder.tagsLayout.setVisibility(View.VISIBLE);
                setTagsLayout(holder.tagsLayout, strings);
            } else {
                holder.tagsLayout.setVisibility(View.GONE);
            }
            // Both the whole cell and the check icon get a listener, each call passing its own
            // view with the same item and position.
            itemClickListener(holder.itemView, data, position);
            itemClickListener(holder.iv_check, data, position);
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the tag row from the given strings, creating one small padded TextView per entry.
     */
    private void setTagsLayout(TagsLayout tagsLayout, List<String> strings) {
        try {
            // Clearing first is needed because holders are reused. Without it, tags from an
            // earlier item would stay in front of the new ones.
            tagsLayout.removeAllViews();
            if (strings != null && !strings.isEmpty()) {
                tagsLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < strings.size(); i++) {
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    TextView tagView = new TextView(context);
                    tagView.setText(strings.get(i));
                    tagView.setTextSize(10);
                    tagView.setPadding((int) context.getResources().getDimension(R.dimen.dp_5),
                            (int) context.getResources().getDimension(R.dimen.dp_1),
                            (int) context.getResources().getDimension(R.dimen.dp_5),
                            (int) context.getResources().getDimension(R.dimen.dp_1));
                    // Colours alternate by index: even indexes (0, 2, 4) get red text on _12, odd
                    // ones get green on _10.
                    if (i % 2 == 0) {
                        tagView.setTextColor(Color.parseColor("#FF3334"));
                        tagView.setBackgroundResource(R.drawable._12);
                    } else {
                        tagView.setTextColor(Color.parseColor("#10B76A"));
                        tagView.setBackgroundResource(R.drawable._10);
                    }
                    tagsLayout.addView(tagView, layoutParams);
                }
            } else {
                tagsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_feedback_goods_layout;
    }

    /**
     * Holds the cell's child views, looked up once by id so binding does not search the tree each
     * time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_goods_name;
        private TextView tv_goods_price;
        private TextView tv_retail_price;
        private RoundedImageView iv_goods_image;
        private ImageView iv_check;
        private LinearLayout itemView;
        private TagsLayout tagsLayout;

        public ViewHolder(View view) {
            super(view);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);
            tv_goods_price = view.findViewById(R.id.tv_goods_price);
            tv_retail_price = view.findViewById(R.id.tv_retail_price);
            iv_goods_image = view.findViewById(R.id.iv_goods_image);
            iv_check = view.findViewById(R.id.iv_check);
            itemView = view.findViewById(R.id.itemView);
            tagsLayout = view.findViewById(R.id.tagsLayout);
        }
    }
}
