/*
 * Turns a list into rows for RecyclerView. From the data size, getItemCount and getItemViewType
 * choose between data rows with an optional trailing footer and a single empty row.
 * onCreateViewHolder here builds the footer holder and, for any other type, the empty holder.
 * onBindViewHolder gives each holder its item, or null when the row lies past the data.
 * setLoadState changes the footer's text and whether tapping it reaches the click listener.
 */
package com.module.common.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.common.R;
import com.module.common.interfaces.LoadMoreState;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base: data rows (type 0), an optional load-more footer after the data and an
 * optional empty row when there is no data. Subclasses hand the types they don't make to super.
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseRvAdapter.ViewHolder> {
    /**
     * These are negative, so they never equal the data row type 0.
     */
    public static final int TYPE_EMPTY = -1;
    public static final int TYPE_FOOTER = -2;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected Resources mRes;
    public List<T> mDatas;
    protected ItemClickListener mItemClickListener;
    private boolean loadMore;
    private boolean showEmpty;
    /**
     * Starts as LOADING, so a footer shown before any setLoadState call reads as loading.
     */
    private int loadState = LoadMoreState.LOADING;

    public BaseRvAdapter(Context context) {
        this(context, false, false);
    }

    public BaseRvAdapter(Context context, boolean loadMore) {
        this(context, loadMore, false);
    }

    /**
     * showEmpty only matters while there is no data; loadMore only matters once there is.
     */
    public BaseRvAdapter(Context context, boolean loadMore, boolean showEmpty) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mRes = context.getResources();
        this.mDatas = new ArrayList<>();
        this.loadMore = loadMore;
        this.showEmpty = showEmpty;
    }

    /**
     * Keeps the caller's list: changes to it show after notifyDataSetChanged.
     */
    public BaseRvAdapter(Context context, List<T> data) {
        this(context, false, false);
        this.mDatas = data;
    }

    public void setData(List<T> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    public void setData(int position, T item) {
        // List.set throws IndexOutOfBoundsException for a position outside the data.
        mDatas.set(position, item);
        notifyItemChanged(position);
    }

    public void addDatas(List<T> data) {
        // Only recreates the list if setData or the list constructor was given null.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * One of LoadMoreState: LOADING, NOT_DATA or LOADING_FAILED (a tap on the footer then reaches
     * onItemSubViewClick).
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private int dataSize() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with loadMore give 11 rows, the last being the footer. With 0
        // items there is one empty row if showEmpty is set and no rows otherwise, so an empty list
        // never shows the footer.
        int size = dataSize();
        if (size == 0) {
            return showEmpty ? 1 : 0;
        }
        return loadMore ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items, positions 0 to 9 are type 0 and position 10 is TYPE_FOOTER. At size 0 the
        // only possible row is the empty row.
        int size = dataSize();
        if (size == 0) {
            return TYPE_EMPTY;
        }
        return position < size ? 0 : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(mInflater.inflate(R.layout.item_load_more, parent, false));
        }
        // Reached for TYPE_EMPTY and for every type not handled above, including type 0 when a
        // subclass does not build its own rows.
        return new EmptyHolder(mInflater.inflate(R.layout.item_empty, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Footer and empty rows get null because their position lies outside the data. The cast to
        // the holder's item type is unchecked.
        holder.bindData(position < dataSize() ? mDatas.get(position) : null, position);
    }

    public abstract class ViewHolder<E> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindData(E data, int position);
    }

    private class EmptyHolder extends ViewHolder<Object> {
        EmptyHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Object data, int position) {
        }
    }

    private class FooterHolder extends ViewHolder<Object> {
        private final TextView tvLoadMore;

        FooterHolder(View itemView) {
            super(itemView);
            tvLoadMore = itemView.findViewById(R.id.tv_load_more);
        }

        @Override
        public void bindData(Object data, final int position) {
            // Only in this state does the footer listen for taps. The other branch removes the
            // listener, so a rebound holder keeps no stale retry handler.
            if (loadState == LoadMoreState.LOADING_FAILED) {
                tvLoadMore.setText(R.string.label_load_more_failed);
                tvLoadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            // The position passed is the footer's, which equals the data size at
                            // bind time.
                            mItemClickListener.onItemSubViewClick(tvLoadMore, position);
                        }
                    }
                });
            } else {
                tvLoadMore.setText(loadState == LoadMoreState.NOT_DATA
                        ? R.string.label_load_more_no_data : R.string.label_load_more_loading);
                tvLoadMore.setOnClickListener(null);
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);

        void onItemSubViewClick(View v, int position);
    }
}
