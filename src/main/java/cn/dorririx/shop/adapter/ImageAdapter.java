/*
 * Shows image addresses as square cells with side lengthen, in either view mode or edit mode. In
 * edit mode, getItemCount adds one trailing cell while there are fewer than spanCount images, and
 * onBindViewHolder turns that cell into the add button while image cells also show a delete view.
 * Every tap, whether on an image, a delete view or the add cell, goes through setOnClickListener
 * to the single OnItemClickListener with the list and the position, and the page tells them apart
 * by the view it receives. setNewData, edit and setSpanCount each change state and then redraw all
 * rows.
 */
package cn.dorririx.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.util.ImageUtil;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private List<String> list = new ArrayList<>();
    private Context context;
    private boolean isEdit;
    /**
     * lengthen is the side in pixels of each square cell. In edit mode, spanCount is the image
     * count at which the add cell stops being added.
     */
    private int lengthen, spanCount = 3;

    /**
     * @param Context 对象
     */
    public ImageAdapter(Context Context, int spanCount, int lengthen, boolean isEdit) {
        this.context = Context;
        this.spanCount = spanCount;
        this.isEdit = isEdit;
        this.lengthen = lengthen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_layout, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        try {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            // Width and height are both set to lengthen, so every cell is square whatever size the
            // layout itself declares.
            layoutParams.width = layoutParams.height = lengthen;
            viewHolder.itemView.setLayoutParams(layoutParams);

            if (isEdit) {
                // In edit mode, the position equal to the list size is the extra cell that
                // getItemCount adds, so list.get is not reached for it.
                if (position == list.size()) {
                    viewHolder.addImage.setVisibility(View.VISIBLE);
                    viewHolder.showImage.setVisibility(View.GONE);
                    viewHolder.delete.setVisibility(View.GONE);
                } else {
                    String url = list.get(position);
                    viewHolder.addImage.setVisibility(View.GONE);
                    viewHolder.showImage.setVisibility(View.VISIBLE);
                    viewHolder.delete.setVisibility(View.VISIBLE);
                    ImageUtil.glide(context, url, viewHolder.showImage);
                    setOnClickListener(viewHolder.showImage, list, position);
                    setOnClickListener(viewHolder.delete, list, position);
                }
                // This check runs after the branch above and overrides it. For example, with
                // spanCount 3 and four images, position 3 is an image but all three views are
                // hidden, so the cell is blank.
                if (position == spanCount) {
                    viewHolder.addImage.setVisibility(View.GONE);
                    viewHolder.showImage.setVisibility(View.GONE);
                    viewHolder.delete.setVisibility(View.GONE);
                }
                // The add view gets a listener on every edit-mode row, but it is visible only on
                // the extra cell, so only that cell can be tapped there.
                setOnClickListener(viewHolder.addImage, list, position);
            } else {
                // In view mode, getItemCount equals the list size, so every position maps to an
                // image.
                String url = list.get(position);
                ImageUtil.glide(context, url, viewHolder.showImage);
                viewHolder.addImage.setVisibility(View.GONE);
                viewHolder.showImage.setVisibility(View.VISIBLE);
                setOnClickListener(viewHolder.showImage, list, position);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置点击事件
     */
    private void setOnClickListener(View view, final List<String> data, final int position) {
        // The listener captures the list and position at bind time. The callback gets that list
        // object and index, not whatever is current when the tap happens.
        try {
            //绑定点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //回调给页面，传递三个参数
                    if (mOnItemClickListener != null) {
                        // The listener field is read at tap time, so it may be set after rows are
                        // bound. While it is null, taps do nothing.
                        mOnItemClickListener.onItemClick(v, data, position);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // With a null list, edit mode still counts one cell, the add cell. For example, with
        // spanCount 3, two images give 3 cells (two images and one add cell), and three images
        // also give 3 cells with no add cell.
        if (isEdit) {
            if (list == null) return 1;
            int length = list.size();
            if (list.size() < spanCount) {
                length++;
            }
            return length;
        } else {
            return list == null ? 0 : list.size();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNewData(List<String> list) {
        try {
            // The caller's list object is kept by reference. onBindViewHolder and getItemCount
            // read it directly.
            this.list = list;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void edit(boolean edit) {
        try {
            this.isEdit = edit;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSpanCount(int spanCount) {
        try {
            this.spanCount = spanCount;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout addImage;
        private RoundedImageView showImage;
        private RelativeLayout delete;
        private RelativeLayout itemView;

        public ViewHolder(View root) {
            super(root);
            itemView = root.findViewById(R.id.itemView);
            addImage = root.findViewById(R.id.addImage);
            showImage = root.findViewById(R.id.showImage);
            delete = root.findViewById(R.id.delete);
        }
    }

    /**
     * A single listener is shared by all cells, and setOnItemClickListener replaces it.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * 回调的接口
     */
    public interface OnItemClickListener {
        /**
         * item点击
         */
        void onItemClick(View v, List<String> list, int position);
    }

    /**
     * 设置回调
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
