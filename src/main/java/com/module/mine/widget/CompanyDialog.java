/*
 * Lets the user pick one company from a RecyclerView list and reports the choice when the right
 * button is pressed; the left button only closes the dialog. Views and the adapter are created in
 * onCreate, so setData must be called only after the dialog has been shown, because it uses the
 * adapter and recyclerView fields. setData marks the first company as selected and records it as
 * the current choice. A row tap then replaces that choice, and the right button passes it to
 * OnButtonListener.
 */
package com.module.mine.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.UserInfo;
import com.module.common.widget.SpacesItemDecoration;
import com.module.mine.R;
import com.module.mine.widget.adapter.CompanyAdapter;

import java.util.List;

public class CompanyDialog extends AlertDialog {

    private Context mContext;
    private boolean mHiddenLeft;
    private boolean mIsCancelable;

    private OnButtonListener mOnButtonListener;

    public CompanyDialog(Context context, boolean hiddenLeft, boolean isCancelable, OnButtonListener onButtonListener) {
        super(context);
        this.mContext = context;
        this.mHiddenLeft = hiddenLeft;
        this.mIsCancelable = isCancelable;
        this.mOnButtonListener = onButtonListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(mIsCancelable);

        View view = View.inflate(mContext, R.layout.dialog_company, null);
        Button btn_left = (Button) view.findViewById(R.id.btn_left);
        Button btn_right = (Button) view.findViewById(R.id.btn_right);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        if (mHiddenLeft) {
            btn_left.setVisibility(View.GONE);
        }

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnButtonListener != null) {
                    // Passes whichever company setData or a row tap set last. This is null if
                    // nothing was ever chosen, and an empty list in setData leaves any earlier
                    // choice in place.
                    mOnButtonListener.onDetermine(company);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        adapter = new CompanyAdapter(mContext);
        adapter.setItemClickListener(new BaseRvAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Only records the choice; any change to the rows' select flags or look is left to
                // CompanyAdapter. The method indexes into companies, so positions must match the
                // list given to setData.
                company = companies.get(position);
            }

            // Sub-view clicks and long clicks are ignored.
            @Override
            public void onItemSubViewClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

        });
        recyclerView.setAdapter(adapter);

        // Both width and height are fixed pixel sizes from dimension resources, so the list
        // scrolls inside a box of set size whatever its length.
        int width = (int) mContext.getResources().getDimension(R.dimen.activity_margin_320);
        int height = (int) mContext.getResources().getDimension(R.dimen.activity_margin_270);
        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = height;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.shape_radius_6_white);
        window.setContentView(view);
    }

    public static class Builder {

        private Context mContext;
        private boolean mHiddenLeft;
        private boolean mIsCancelable = true;

        private OnButtonListener mOnButtonListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder hiddenLeftBtn(boolean hiddenLeft) {
            this.mHiddenLeft = hiddenLeft;
            return this;
        }

        public Builder isCancelable(boolean isCancelable) {
            this.mIsCancelable = isCancelable;
            return this;
        }

        public Builder setOnButtonListener(OnButtonListener onButtonListener) {
            this.mOnButtonListener = onButtonListener;
            return this;
        }

        public CompanyDialog create() {
            return new CompanyDialog(mContext, mHiddenLeft, mIsCancelable, mOnButtonListener);
        }

    }

    /**
     * Called from the right button with the current choice, which may be null.
     */
    public interface OnButtonListener {
        void onDetermine(UserInfo.Company company);
    }

    private CompanyAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Holds the same list object passed to setData, not a copy. setData also changes the select
     * flag on the caller's items.
     */
    private List<UserInfo.Company> companies;
    private UserInfo.Company company;

    /**
     * Example: for three companies, item 0 gets select true and becomes the current choice, while
     * items 1 and 2 get false. Null or empty input skips the adapter update but still scrolls to
     * the top.
     */
    public void setData(List<UserInfo.Company> companies) {
        this.companies = companies;

        if (companies != null && !companies.isEmpty()) {
            for (int i = 0; i < companies.size(); i++) {
                UserInfo.Company company = companies.get(i);
                if (i == 0) {
                    company.setSelect(true);

                    this.company = company;
                } else {
                    company.setSelect(false);
                }
                companies.set(i, company);
            }
            adapter.setData(companies);
        }
        recyclerView.scrollToPosition(0);
    }

}
