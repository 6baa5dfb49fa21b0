/*
 * Base RecyclerView adapter: onCreateViewHolder inflates getItemLayoutId() and hands the view to
 * createViewHolder, and onBindViewHolder passes the item at that position to bindData. Subclasses
 * wire clicks through itemClickListener(view, item, position), which forwards them to the one
 * OnItemClickListener set on the adapter.
 */
package cn.dorririx.shop.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list that is shared with the screen that owns it: setNewData appends a page, so a
 * screen clears its list on refresh and the first page replaces what was shown.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> data;
    protected OnItemClickListener itemClickListener;

    public BaseAdapter(Context context) {
        // The one-argument form owns a fresh empty list, while the two-argument form shares the
        // caller's list, so changes the caller makes to it appear after notifyDataSetChanged.
        this(context, new ArrayList<T>());
    }

    public BaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    protected abstract VH createViewHolder(View view, int viewType);

    protected abstract void bindData(VH holder, T item, int position);

    protected abstract int getItemLayoutId();

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindData(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows, so onBindViewHolder is never reached with a null list.
        return data == null ? 0 : data.size();
    }

    public void setNewData(List<T> list) {
        // Skipping list == data stops the shared list from being appended to itself, which would
        // double every row. Notify still runs, so a screen that filled the shared list itself can
        // pass it just to redraw. Example: with 10 rows shown, passing a new page of 10 leaves 20
        // rows.
        if (list != null && list != data) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A click on view hands the row's item and position to the listener, which tells the click
     * targets apart by the view's id.
     */
    protected void itemClickListener(View view, final T item, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object data, int position);
    }
}
