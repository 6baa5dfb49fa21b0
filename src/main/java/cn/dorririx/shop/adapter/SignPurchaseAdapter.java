/*
 * Binds purchasable goods into fixed-width cells with square images and a purchaser count with
 * avatars, plus a selection check in one source mode. The constructor works out one cell width and
 * one CoverAdapter, and every row reuses both. bindData reads the source and the selected goods
 * id. The two setNewData methods set these and then rebind the whole list. setCoverView sizes the
 * avatar strip from how many URLs it gets.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.GoodsDetailActivity;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.PurchaseGoodsVo;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.widget.coverView.CoverAdapter;
import cn.dorririx.shop.widget.coverView.CoverView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 签章商品adapter
 */
public class SignPurchaseAdapter extends BaseAdapter<PurchaseGoodsVo, SignPurchaseAdapter.ViewHolder> {

    private int imageWidth;
    private String goodsId = "";
    private CoverAdapter<String> coverAdapter;
    private int source;

    public SignPurchaseAdapter(Context context, List<PurchaseGoodsVo> data) {
        super(context, data);
        // Cell width is the screen width minus two dp_12 margins and three dp_10 gaps, halved and
        // rounded. For example, 1080 px with dp_12 = 36 and dp_10 = 30 gives (1080 − 72 − 90) / 2
        // = 459.
        float spaceSize = context.getResources().getDimension(R.dimen.dp_12);
        float sp = context.getResources().getDimension(R.dimen.dp_10);
        float screenWidth = DeviceUtil.getScreenWidth(context) - spaceSize * 2f - sp * 3f;
        imageWidth = (int) (screenWidth / 2f + 0.5);
        // One adapter serves every row's CoverView; each avatar URL is loaded with
        // ic_default_avatar passed to ImageUtil.glide.
        coverAdapter = new CoverAdapter<String>() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                ImageUtil.glide(context, url, imageView, R.mipmap.ic_default_avatar);
            }
        };
    }

    @Override
    protected ViewHolder createViewHolder(View view, int ViewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(ViewHolder holder, PurchaseGoodsVo vo, int position) {
        try {
            // The cell width is set on every bind, and the image is made square at that same size.
            // holder.itemView here is the hiding LinearLayout field.
            holder.itemView.getLayoutParams().width = imageWidth;
            ViewGroup.LayoutParams param = holder.iv_goods_image.getLayoutParams();
            param.height = param.width = imageWidth;
            // Only positions 0 and 1, the first two items, show the top spacer.
            if (position <= 1) {
                holder.topView.setVisibility(View.VISIBLE);
            } else {
                holder.topView.setVisibility(View.GONE);
            }
            holder.tv_goods_name.setText(vo.getGoodsName());// 名称
            holder.tv_goods_price.setText(StringUtil.getAmountFormat(vo.getPurchaseAmountMin()));// 价格
            holder.tv_retail_price.setText("销量 " + vo.getSaleNum());// 销量
            ImageUtil.glide(context, vo.getGoodsLogo(), holder.iv_goods_image);// 图片

            int num = StringUtil.parseInt(vo.getPurchaseNum());
            List<String> urlList = StringUtil.getStringToList(vo.getAvatar());
            // The purchaser block appears only when the count parses above zero and at least one
            // avatar URL exists.
            if (num <= 0 || urlList == null || urlList.isEmpty()) {
                holder.ll_purchase_sign.setVisibility(View.GONE);
            } else {
                setCoverView(urlList, holder.coverView);
                holder.tv_sale_num.setText(num + "人采购");
                holder.ll_purchase_sign.setVisibility(View.VISIBLE);
            }

            // The check appears only for the PURCHASE_GOODS source. It is selected when the item
            // id equals the id passed to setNewData(String); until then goodsId is empty.
            if (source == GoodsDetailActivity.PURCHASE_GOODS) {
                holder.iv_check.setVisibility(View.VISIBLE);
                boolean checked = goodsId.equals(vo.getId());
                holder.iv_check.setSelected(checked);
            } else {
                holder.iv_check.setVisibility(View.GONE);
            }

            // The cell and the check both report clicks with the same item and position.
            itemClickListener(holder.itemView, vo, position);
            itemClickListener(holder.iv_check, vo, position);

        } catch (Exception e) {
        }
    }

    /** 设置覆盖视图 */
    private void setCoverView(List<String> urlList, CoverView coverView) {
        try {
            if (urlList != null && urlList.size() > 0) {
                coverView.setVisibility(View.VISIBLE);
                // The strip is dp_18 wide for the first avatar, plus dp_14 for each further one,
                // rounded. For example, 3 URLs with dp_14 = 42 and dp_18 = 54 px give 42 × 2 + 54
                // = 138.
                int canvasWidth = (int) (context.getResources().getDimension(R.dimen.dp_14) * (urlList.size() - 1) + context.getResources().getDimension(R.dimen.dp_18) + 0.5);
                coverView.getLayoutParams().width = canvasWidth;
                coverView.setAdapter(coverAdapter);
                coverView.setData(urlList);
            } else {
                coverView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_sign_purchase_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        //签章的商品信息
        private LinearLayout itemView;
        private ImageView iv_check;
        private TextView tv_goods_name;
        private TextView tv_goods_price;
        private TextView tv_retail_price;
        private RoundedImageView iv_goods_image;
        private View topView;
        private LinearLayout ll_purchase_sign;
        private TextView tv_sale_num;
        private CoverView coverView;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            tv_retail_price = itemView.findViewById(R.id.tv_retail_price);
            tv_sale_num = itemView.findViewById(R.id.tv_sale_num);
            iv_goods_image = itemView.findViewById(R.id.iv_goods_image);
            coverView = itemView.findViewById(R.id.coverView);
            iv_check = itemView.findViewById(R.id.iv_check);
            // Stores the child with id itemView into the field that hides the base holder's root
            // reference.
            this.itemView = itemView.findViewById(R.id.itemView);
            topView = itemView.findViewById(R.id.topView);
            ll_purchase_sign = itemView.findViewById(R.id.ll_purchase_sign);
        }
    }

    /**
     * 设置选中的商品
     */
    public void setNewData(String selectGoodsId) {
        try {
            // Replaces the single selected id and rebinds every row, so the old check clears and
            // the new one is set.
            goodsId = selectGoodsId;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void setNewData(List<PurchaseGoodsVo> dataList, int source) {
        try {
            // Appends rather than replaces, and the new source applies to every row, including
            // those added earlier. Until this runs, source keeps its default of 0.
            this.source = source;
            data.addAll(dataList);
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
