/*
 * Builds each zone card: its name, a header background cycling through three drawables, and a
 * nested non-scrolling grid. Every bind creates a fresh two-entry inner list, an
 * ItemGoodsZoneAdapter sized by a precomputed item width, and a GridLayoutManager. The span count
 * depends on the total zone count and the row's position. setNewData replaces the list reference
 * and redraws all cards.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.ZoneVo;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.widget.AlimamaShuHeiTiTextView;

import java.util.ArrayList;
import java.util.List;

public class GoodsZoneAdapter extends BaseAdapter<ZoneVo, GoodsZoneAdapter.ViewHolder> {
    /**
     * Width handed to each inner grid cell, computed once in the constructor.
     */
    private int itemWidth = 0;

    public GoodsZoneAdapter(Context context, List<ZoneVo> data) {
        super(context, data);
        // The screen width minus two outer margins, one dp_12 and six dp_10 gaps, split four ways
        // and rounded by adding 0.5. For example, if the spacing totalled 300 px on a 1080 px
        // screen, this gives 780 / 4 + 0.5 = 195.5, which truncates to 195.
        itemWidth = (int) ((DeviceUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp_15) * 2 -
                context.getResources().getDimension(R.dimen.dp_12) - context.getResources().getDimension(R.dimen.dp_10) * 6) / 4 + 0.5);
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(ViewHolder holder, ZoneVo data, int position) {
        try {
            holder.tv_zone_name.setText(data.getName());
            // Backgrounds cycle with period three: positions 0, 3, 6 use _31, positions 1, 4 use
            // _32, and positions 2, 5 use _33.
            if (position % 3 == 0) {
                holder.topView.setBackgroundResource(R.drawable._31);
            } else if (position % 3 == 1) {
                holder.topView.setBackgroundResource(R.drawable._32);
            } else {
                holder.topView.setBackgroundResource(R.drawable._33);
            }

            // The inner list always has two entries built the same way, independent of the row's
            // own ZoneVo.
            List<ZoneVo> newData = new ArrayList<>();
            newData.add(new ZoneVo(""));
            newData.add(new ZoneVo(""));

            ItemGoodsZoneAdapter itemGoodsZoneAdapter = new ItemGoodsZoneAdapter(context, newData, itemWidth);

            // With an even zone count every card uses 2 spans. With an odd count the first card
            // uses 4 and the rest 2, so 3 zones give 4, 2, 2 and 4 zones give 2, 2, 2, 2.
            GridLayoutManager layoutManager = new GridLayoutManager(context, this.data.size() % 2 == 0 ? 2 : (position == 0 ? 4 : 2)) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(itemGoodsZoneAdapter);
        } catch (Exception e) {
        }
    }

    @Override
    public void setNewData(List<ZoneVo> data) {
        try {
            this.data = data;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_goods_zone_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private AlimamaShuHeiTiTextView tv_zone_name;
        private TextView tv_more_zone;
        private View topView;
        private RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            tv_zone_name = view.findViewById(R.id.tv_zone_name);
            tv_more_zone = view.findViewById(R.id.tv_more_zone);
            topView = view.findViewById(R.id.topView);
            recyclerView = view.findViewById(R.id.recyclerView);
        }
    }
}
