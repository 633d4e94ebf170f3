/*
 * Shows a list of Address items as text rows, with the first row styled as the current position
 * and later rows as history entries. The constructor resolves two text colors and three left icons
 * once. bindData chooses among them by row position and the isShowHistory flag. Taps on the text
 * go to mItemClickListener with the row position. A change made through setShowHistory only
 * affects rows bound after it.
 */
package com.module.oil.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.Address;
import com.module.oil.R;

@SuppressWarnings("unchecked")
public class AddressAdapter extends BaseRvAdapter<Address> {
    /**
     * Resolved once in the constructor: black is used for the first row and light_grey for every
     * later row.
     */
    private int black, light_grey;
    /**
     * Index 0 is the first-row icon, 1 the icon for middle history rows and 2 the icon for the
     * last row; bindData selects by these indices.
     */
    private Drawable[] drawableRes = new Drawable[3];

    /**
     * When false, every row after the first is bound with no left icon.
     */
    private boolean isShowHistory = true;

    public AddressAdapter(Context context) {
        super(context);

        black = context.getResources().getColor(R.color.black);
        light_grey = context.getResources().getColor(R.color.light_grey);

        drawableRes[0] = context.getResources().getDrawable(R.drawable.item_my_position);
        drawableRes[1] = context.getResources().getDrawable(R.drawable.item_historical);
        drawableRes[2] = context.getResources().getDrawable(R.drawable.item_delete);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressHolder(mInflater.inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(mDatas.get(position), position);
    }

    private class AddressHolder extends ViewHolder<Address> {

        private TextView tv_content;
        private View view_line;

        public AddressHolder(View view) {
            super(view);

            tv_content = view.findViewById(R.id.tv_content);
            view_line = view.findViewById(R.id.view_line);
        }

        @Override
        public void bindData(Address address, final int position) {

            tv_content.setText(address.getAddress());

            // The divider is hidden only on the last row, so a list with a single item shows no
            // line under its only row.
            if (position == 0) {
                if (position == (mDatas.size() - 1)) {
                    view_line.setVisibility(View.GONE);
                } else {
                    view_line.setVisibility(View.VISIBLE);
                }
                tv_content.setTextColor(black);

                setDrawableLeft(drawableRes[0]);

            } else {
                tv_content.setTextColor(light_grey);
                // Example with three items: position 1 gets drawableRes[1] and a divider, and
                // position 2 gets drawableRes[2] and no divider.
                if (position == (mDatas.size() - 1)) {
                    view_line.setVisibility(View.GONE);
                    if (isShowHistory) {
                        setDrawableLeft(drawableRes[2]);
                    } else {
                        setDrawableLeft(null);
                    }

                } else {
                    view_line.setVisibility(View.VISIBLE);
                    if (isShowHistory) {
                        setDrawableLeft(drawableRes[1]);
                    } else {
                        setDrawableLeft(null);
                    }
                }
            }


            // position is captured at bind time, so the listener reports the index the row had
            // when it was last bound.
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemSubViewClick(view, position);
                    }
                }
            });
        }

        /**
         * Passing null clears the icon; the 24-pixel padding is applied in both cases.
         */
        private void setDrawableLeft(Drawable drawable) {
            tv_content.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tv_content.setCompoundDrawablePadding(24);
        }
    }

    public void setShowHistory(boolean showHistory) {
        this.isShowHistory = showHistory;
    }

    public boolean isShowHistory() {
        return isShowHistory;
    }
}
