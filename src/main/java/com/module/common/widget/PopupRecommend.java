/*
 * A full-width, focusable popup that offers three sort choices, matching, distance and time, as
 * tappable text. Each tap calls the matching method on RecommendListener and leaves the popup
 * open. Every close, including a tap outside, calls onDismiss.
 */
package com.module.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.module.common.R;

public class PopupRecommend extends PopupWindow {

    private Context mContext;
    private RecommendListener mRecommendListener;
    private View  view;


    public PopupRecommend(Context mContext, RecommendListener mRecommendListener) {
        this.mContext = mContext;
        this.mRecommendListener = mRecommendListener;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //是否具有获取焦点的能力 默认是false
        setFocusable(true);
        //点击空白处是否消失 默认是false
        setOutsideTouchable(true);

        //设置自己的 item 布局

        initView();
    }


    private void initView() {

        view = View.inflate(mContext, R.layout.popup_recommend, null);

        TextView matchingTv = view.findViewById(R.id.matching_tv);
        TextView distanceTv = view.findViewById(R.id.distance_tv);
        TextView timeTv = view.findViewById(R.id.time_tv);


        // The three handlers call the listener with no null check, so a null RecommendListener
        // makes any tap throw. dismiss does check for null.
        matchingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mRecommendListener.matching();

            }
        });
        distanceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mRecommendListener.distance();

            }
        });
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mRecommendListener.time();

            }
        });


        setContentView(view);
    }


    /**
     * Notifies only after the window is gone, so the listener can safely show the popup again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mRecommendListener != null) {
            mRecommendListener.onDismiss();
        }
    }




    public interface RecommendListener {

        void matching();

        void distance();

        void time();

        void onDismiss();

    }


}
