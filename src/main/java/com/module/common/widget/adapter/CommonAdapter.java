/*
 * Shows a list of ItemBean options as text cells and applies a selection rule on every tap.
 * Changes are reported, along with the subtitle, to an optional OnItemClickListener. The
 * two-argument constructor gives single choice where a selected item cannot be cleared. The
 * three-argument constructor allows clearing and uses max as the limit. Each item's select flag
 * holds the selection state. Multi-choice also keeps a running total in isSelectedNumber, which is
 * never recounted from the data. Every accepted tap redraws the whole list.
 */
package com.module.common.widget.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.common.R;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.ItemBean;

/**
 * 可以单选 ，多选 ，不可取消
 */
public class CommonAdapter extends BaseRvAdapter<ItemBean> {
    private String subtitle;

    /**
     * A value of 1 sends taps down the single-choice branch and any other value uses multi-choice.
     * The comparison with 1 unboxes the Integer, so its value decides, not its identity.
     */
    private Integer max = 1;//最大可选项
    /**
     * Only the multi-choice branch reads this count. It starts at 1 in the two-argument
     * constructor, where taps always follow single choice because max stays 1.
     */
    private Integer isSelectedNumber = 1;//已选项

    private boolean isCanCancel;//可以取消

    public CommonAdapter(Context context, String subtitle) {
        super(context);
        this.subtitle = subtitle;
    }

    public CommonAdapter(Context context, String subtitle, Integer max) {
        super(context);
        this.subtitle = subtitle;
        this.max = max;
        this.isSelectedNumber = 0;
        this.isCanCancel = true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonAdapter.CommonHolder(mInflater.inflate(R.layout.item_common, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(mDatas.get(position), position);
    }

    private class CommonHolder extends ViewHolder<ItemBean> {

        private TextView tv_content;

        public CommonHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void bindData(ItemBean item, int position) {
            tv_content.setText(item.getContent());
            // Both branches set the state because a recycled holder would otherwise keep the
            // previous item's selected look.
            if (item.isSelect()) {
                tv_content.setSelected(true);
            } else {
                tv_content.setSelected(false);
            }
            // A new listener is attached on every bind, so the click always acts on the item this
            // holder shows now.
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (max == 1) {//单选
                        // Clearing every flag before setting this one keeps at most one item
                        // selected.
                        if (!item.isSelect()) {//未选择
                            for (int i = 0; i < mDatas.size(); i++) {
                                mDatas.get(i).setSelect(false);
                            }
                            item.setSelect(true);
                            notifyDataSetChanged();
                            if (onItemClickListener != null) {
                                onItemClickListener.onClick(subtitle, item.getContent(), item);
                            }
                        } else if (isCanCancel) {//已选择,可以取消
                            for (int i = 0; i < mDatas.size(); i++) {
                                mDatas.get(i).setSelect(false);
                            }
                            notifyDataSetChanged();
                            if (onItemClickListener != null) {
                                onItemClickListener.onClick(subtitle, item.getContent(), null);
                            }
                        }
                    } else {//多选
                        if (item.isSelect()) {//已选择，去取消选择
                            item.setSelect(false);
                            isSelectedNumber--;
                        } else {
                            // Example: with max 2 and two items already chosen the count is 2, so
                            // the tap returns early with no redraw and no callback.
                            if (isSelectedNumber < max) {//未选中，选中
                                item.setSelect(true);
                                isSelectedNumber++;
                            } else {
                                return;
                            }
                        }
                        notifyDataSetChanged();
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(subtitle, item.getContent(), item);
                        }
                    }
                }
            });
        }
    }

    private OnItemClickListener onItemClickListener;

    /**
     * itemBean is null only when a single choice is cleared. In multi-choice it is the tapped item
     * whether it was just selected or cleared, so callers must read its select flag.
     */
    public interface OnItemClickListener {
        void onClick(String subtitle, String content, ItemBean itemBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
