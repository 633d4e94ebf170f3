/*
 * Lists drivers by full name and phone, and can highlight a search query in both fields.
 * setSearchContent only stores the query, and bindData reads it each time a row is bound, so rows
 * already on screen change only after they are bound again. When a query is set,
 * identificationSearchContent wraps the first match in coloured font tags and Html.fromHtml
 * renders them; otherwise the plain values are shown. Tapping a row passes its position to
 * mItemClickListener.
 */
package com.module.waybill.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.DriverInfo;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.waybill.R;

//司机信息
public class DriverInfoAdapter extends BaseRvAdapter<DriverInfo> {
    /**
     * Null or empty means rows show plain, unhighlighted text.
     */
    private String searchContent;

    public DriverInfoAdapter(Context context) {
        super(context, false, true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new DriverInfolHolder(mInflater.inflate(R.layout.item_driver_info, parent, false));

            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                holder.bindData(mDatas.get(position), position);
                break;

            default:
                super.onBindViewHolder(holder, position);
        }
    }

    private class DriverInfolHolder extends BaseRvAdapter<DriverInfo>.ViewHolder<DriverInfo> {
        private RelativeLayout rl_driver_info; //司机信息
        private TextView tv_name; //司机名字
        private TextView tv_phone; //手机号

        public DriverInfolHolder(View view) {
            super(view);
            rl_driver_info = view.findViewById(R.id.rl_driver_info);
            tv_name = view.findViewById(R.id.tv_name);
            tv_phone = view.findViewById(R.id.tv_phone);
        }

        @Override
        public void bindData(DriverInfo data, int position) {
            //数据显示
            if (!TextUtils.isEmpty(searchContent)) {
                tv_name.setText(Html.fromHtml(identificationSearchContent(data.getFullName(), searchContent)));
                tv_phone.setText(Html.fromHtml(identificationSearchContent(data.getPhone(), searchContent)));
            } else {
                tv_name.setText(data.getFullName());
                tv_phone.setText(data.getPhone());
            }

            // A new listener is attached on every bind and captures the position as of that bind.
            rl_driver_info.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    //司机信息
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }

        //高亮用户搜索内容
        private String identificationSearchContent(String content, String searchText) {
            // Empty or null content gives an empty string, so the row shows nothing rather than
            // failing in indexOf.
            if (TextUtils.isEmpty(content)) {
                return "";
            }

            // indexOf is case-sensitive and finds only the first match; later matches stay in the
            // normal colour.
            int firstIndex = content.indexOf(searchText);
            // Example: content "abcde" with search "ab" gives "ab" in the highlight colour
            // followed by "cde" in the normal colour.
            if (firstIndex == 0) { //开头
                return "<font color=\"#3873FF\">" + searchText + "</font>" + "<font color=\"#0B142E\">"
                        + content.substring(searchText.length()) + "</font>";
            } else if (firstIndex > 0) {//中间
                return "<font color=\"#0B142E\">" + content.substring(0, firstIndex) + "</font>"
                        + "<font color=\"#3873FF\">" + searchText + "</font>"
                        + "<font color=\"#0B142E\">" + content.substring(firstIndex + searchText.length()) + "</font>";
            }
            // With no match (index -1) the content is returned unchanged, and fromHtml then
            // renders it as plain text.
            return content;
        }
    }

    /**
     * No refresh is triggered here, so the caller must notify the adapter for visible rows to pick
     * up the new query.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}
