/*
 * Shows one round image per list item, placed left to right with overlap. Setting either the
 * adapter or the data rebuilds all children, but nothing appears until both are set. Each rebuild
 * removes every old image view and adds new ones, calling the adapter once per item.
 */
package cn.dorririx.shop.widget.coverView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import cn.dorririx.shop.R;

/**
 * A row of overlapping round avatars: each dp_18 wide, each next one dp_14 further right. The
 * adapter loads every item's image.
 */
public class CoverView extends FrameLayout {

    private CoverAdapter adapter;
    private List list;

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(CoverAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public void setData(List list) {
        this.list = list;
        rebuild();
    }

    /**
     * The list and adapter are raw types, so items reach the adapter unchecked and must be of the
     * type the adapter expects.
     */
    @SuppressWarnings("unchecked")
    private void rebuild() {
        removeAllViews();
        if (adapter == null || list == null) {
            return;
        }
        int size = (int) getResources().getDimension(R.dimen.dp_18);
        int step = (int) getResources().getDimension(R.dimen.dp_14);
        // Each avatar is dp_18 wide but starts only dp_14 after the previous one, so neighbours
        // overlap by the difference; item i starts at i × dp_14.
        for (int i = 0; i < list.size(); i++) {
            RoundedImageView imageView = new RoundedImageView(getContext());
            imageView.setOval(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(size, size, Gravity.CENTER_VERTICAL);
            lp.leftMargin = i * step;
            addView(imageView, lp);
            // The view is added before the adapter runs, so the adapter always gets an attached
            // view.
            adapter.onDisplayImage(getContext(), imageView, list.get(i));
        }
    }
}
