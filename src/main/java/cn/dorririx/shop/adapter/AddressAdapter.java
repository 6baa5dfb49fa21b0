/*
 * Lists saved shipping addresses through BaseAdapter, which inflates item_address_layout and calls
 * bindData for each row. Each bind builds the contact line and the full address. It switches
 * between the default tag and the "set default" action by the isDefault flag. It also registers
 * the same item and position on four click targets, so the listener given to the adapter tells the
 * actions apart by the view it receives.
 */
package cn.dorririx.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseAdapter;
import cn.dorririx.shop.bean.Address;
import cn.dorririx.shop.util.StringUtil;

import java.util.List;

public class AddressAdapter extends BaseAdapter<Address, AddressAdapter.ViewHolder> {

    public AddressAdapter(Context context, List<Address> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(ViewHolder holder, Address item, int position) {
        try {
            // Only the first row shows topView; GONE rather than INVISIBLE means the other rows
            // reserve no space for it.
            holder.topView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // Only the value 1 counts as default; any other value, such as 0, shows the
            // set-default action and leaves the row unselected. Both branches set all three views
            // because holders are reused.
            if (item.getIsDefault() == 1) {
                holder.tv_default_address.setVisibility(View.GONE);
                holder.tv_default_tag.setVisibility(View.VISIBLE);
                holder.itemView.setSelected(true);
            } else {
                holder.tv_default_address.setVisibility(View.VISIBLE);
                holder.tv_default_tag.setVisibility(View.GONE);
                holder.itemView.setSelected(false);
            }
            // The contact line is the nickname, three spaces, then the phone number as returned by
            // StringUtil.getCipherPhone.
            holder.tv_name_address.setText(item.getNickName() + "   " + StringUtil.getCipherPhone(item.getPhoneNumber()));
            // The four parts are concatenated with no separator, so province, city, area and
            // street read as one continuous string.
            holder.tv_detail_address.setText(item.getProvince() + item.getCity() + item.getArea() + item.getAddress());
            // Row, set-default, edit and delete all report the same item and position; the
            // receiver tells them apart by the clicked view.
            itemClickListener(holder.itemView, item, position);
            itemClickListener(holder.tv_default_address, item, position);
            itemClickListener(holder.tv_edit_address, item, position);
            itemClickListener(holder.tv_delete_address, item, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_address_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name_address, tv_detail_address, tv_default_address, tv_edit_address, tv_delete_address, tv_default_tag;
        /**
         * Hides RecyclerView.ViewHolder.itemView; in this adapter holder.itemView is the
         * LinearLayout with id itemView, and its selected state marks the default address.
         */
        private LinearLayout itemView;
        private View topView;

        public ViewHolder(View view) {
            super(view);
            tv_name_address = view.findViewById(R.id.tv_name_address);
            tv_detail_address = view.findViewById(R.id.tv_detail_address);
            tv_default_address = view.findViewById(R.id.tv_default_address);
            tv_edit_address = view.findViewById(R.id.tv_edit_address);
            tv_delete_address = view.findViewById(R.id.tv_delete_address);
            tv_default_tag = view.findViewById(R.id.tv_default_tag);
            itemView = view.findViewById(R.id.itemView);
            topView = view.findViewById(R.id.topView);
        }
    }
}
