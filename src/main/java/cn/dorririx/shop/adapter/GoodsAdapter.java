/*
 * Builds each product grid cell with a square image, name, whole-number price, sales label, an
 * overlapping strip of buyer avatars and alternating service tags. The constructor fixes the cell
 * width and creates a single CoverAdapter that every row's CoverView reuses to load avatar images.
 * bindData sizes the cell, then splits the avatar and service strings into lists and passes them
 * to setCoverView and setTagsLayout. Each helper hides its view when its list is null or empty.
 * The cell and its check icon report clicks through BaseAdapter's itemClickListener.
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
import cn.dorririx.shop.widget.coverView.CoverAdapter;
import cn.dorririx.shop.widget.coverView.CoverView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GoodsAdapter extends BaseAdapter<GoodsVo, GoodsAdapter.ViewHolder> {
    /**
     * One image loader shared by all rows' CoverViews. It loads each avatar URL and passes
     * ic_default_avatar as the fallback image argument.
     */
    private CoverAdapter<String> coverAdapter;
    private int imageWidth;

    public GoodsAdapter(Context context, List<GoodsVo> data) {
        super(context, data);
        // Same half-width formula as a two-column grid: the screen minus two outer margins and one
        // gap, halved and rounded. For example, 1080 px minus 120 px of spacing gives 480.
        imageWidth = (int) ((DeviceUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp_15) * 2 - context.getResources().getDimension(R.dimen.dp_10)) / 2 + 0.5);

        coverAdapter = new CoverAdapter<String>() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String image) {
                ImageUtil.glide(context, image, imageView, R.mipmap.ic_default_avatar);
            }
        };
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(ViewHolder holder, GoodsVo data, int position) {
        try {
            holder.itemView.getLayoutParams().width = imageWidth;
            holder.iv_goods_image.getLayoutParams().height = holder.iv_goods_image.getLayoutParams().width = imageWidth;

            // Positions 0 and 1 show the top spacer, the first two cells; every later position
            // hides it.
            holder.topView.setVisibility(position <= 1 ? View.VISIBLE : View.GONE);

            holder.tv_goods_name.setText(data.getGoodsName());
            holder.tv_goods_price.setText(StringUtil.intAmount(data.getSalePriceMin()));
            // Only tv_sale_num is filled here; the price view shows StringUtil.intAmount of the
            // minimum sale price.
            holder.tv_sale_num.setText(String.format("销量 %s", data.getSaleNum()));
            ImageUtil.glide(context, data.getGoodsLogo(), holder.iv_goods_image);

            // The avatar string is split into URLs; with none, the cover strip is hidden so a
            // recycled row doesn't show another item's faces.
            List<String> stringImg = StringUtil.getStringToList(data.getAvatar());
            if (stringImg != null && !stringImg.isEmpty()) {
                holder.coverView.setVisibility(View.VISIBLE);
                setCoverView(stringImg, holder.coverView);
            } else {
                holder.coverView.setVisibility(View.GONE);
            }

            List<String> strings = StringUtil.getStringToList(data.getGoodsServer());
            if (strings != null && !strings.isEmpty()) {
                holder.tagsLayout.setVisibility(View.VISIBLE);
                setTagsLayout(holder.tagsLayout, strings);
            } else {
                holder.tagsLayout.setVisibility(View.GONE);
            }
            itemClickListener(holder.itemView, data, position);
            itemClickListener(holder.iv_check, data, position);
        } catch (Exception e) {
        }
    }

    /**
     * Sizes the CoverView to fit the given number of avatars, then attaches the shared adapter and
     * the URL list.
     */
    private void setCoverView(List<String> strings, CoverView coverView) {
        try {
            if (strings != null && strings.size() > 0) {
                coverView.setVisibility(View.VISIBLE);

                // The width grows by one dp_14 step per extra avatar on top of one dp_18 for the
                // first. With 3 avatars it is 2 × dp_14 + dp_18, rounded by adding 0.5 before
                // truncation.
                int layoutWidth = (int) ((strings.size() - 1) * context.getResources().getDimension(R.dimen.dp_14) + context.getResources().getDimension(R.dimen.dp_18) + 0.5);
                coverView.getLayoutParams().width = layoutWidth;
                // The adapter is set before setData so the images for the new list load through
                // the shared loader.
                coverView.setAdapter(coverAdapter);
                coverView.setData(strings);
            } else {
                coverView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the tag row from scratch: removeAllViews drops tags from the holder's previous item
     * before new TextViews are added.
     */
    private void setTagsLayout(TagsLayout tagsLayout, List<String> strings) {
        try {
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
                    // Even indexes use the app colour on _9, odd indexes green on _10, so tags 0
                    // and 1 always differ.
                    if (i % 2 == 0) {
                        tagView.setTextColor(context.getResources().getColor(R.color.app_color));
                        tagView.setBackgroundResource(R.drawable._9);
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
        return R.layout.item_goods_layout;
    }

    /**
     * Child views looked up once by id. The field itemView is the LinearLayout with that id, not
     * the base class field.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_goods_name;
        private TextView tv_goods_price;
        private TextView tv_retail_price;
        private TextView tv_sale_num;
        private RoundedImageView iv_goods_image;
        private CoverView coverView;
        private ImageView iv_check;
        private LinearLayout itemView;
        private TagsLayout tagsLayout;
        private View topView;

        public ViewHolder(View view) {
            super(view);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);
            tv_goods_price = view.findViewById(R.id.tv_goods_price);
            tv_retail_price = view.findViewById(R.id.tv_retail_price);
            tv_sale_num = view.findViewById(R.id.tv_sale_num);
            iv_goods_image = view.findViewById(R.id.iv_goods_image);
            coverView = view.findViewById(R.id.coverView);
            iv_check = view.findViewById(R.id.iv_check);
            itemView = view.findViewById(R.id.itemView);
            tagsLayout = view.findViewById(R.id.tagsLayout);
            topView = view.findViewById(R.id.topView);
        }
    }
}
