/*
 * Shows a full-width filter panel where the user types a cargo owner name and an oil card number
 * and taps the start and end date fields. A tap on a date field is forwarded to
 * OnDetermineListener.onSelectDate, with 1 for start and 2 for end. The host then writes the
 * chosen text back through setStartDate or setEndDate. Confirming dismisses the panel and passes
 * all four field texts to onDetermine. Cancel, or lifting a finger above or below the content
 * area, only dismisses.
 */
package com.module.waybill.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.module.waybill.R;

/**
 * Describe:运单库筛选控件
 */
public class ScreenPopupWindow extends PopupWindow {

    private EditText et_cargo_owner_name;
    //油卡号码
    private EditText et_oil_card_number;

    private TextView tv_start;
    private TextView tv_end;

    /**
     * A null listener is allowed; date taps then do nothing, and confirm only dismisses.
     */
    public ScreenPopupWindow(Context context, final OnDetermineListener onDetermineListener) {

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The popup is focusable so that the EditTexts can receive keyboard input and a back press
        // can dismiss it.
        setFocusable(true);

        View view = View.inflate(context, R.layout.popup_screen, null);

        final LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        et_cargo_owner_name = (EditText) view.findViewById(R.id.et_cargo_owner_name);
        et_oil_card_number = (EditText) view.findViewById(R.id.et_oil_card_number);
        tv_start = (TextView) view.findViewById(R.id.tv_start);
        tv_end = (TextView) view.findViewById(R.id.tv_end);
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_determine = (Button) view.findViewById(R.id.btn_determine);

        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDetermineListener != null) {
                    onDetermineListener.onSelectDate(1);
                }
            }
        });

        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDetermineListener != null) {
                    onDetermineListener.onSelectDate(2);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are read after dismiss, and the fields still hold the user's input at
                // that point; an empty field arrives as an empty string.
                dismiss();
                if (onDetermineListener != null) {
                    onDetermineListener.onDetermine(
                            et_cargo_owner_name.getText().toString(),
                            et_oil_card_number.getText().toString(),
                            tv_start.getText().toString(),
                            tv_end.getText().toString());
                }
            }
        });

        // The root view acts as the outside-touch area. A finger lifted at a y outside
        // ll_content's top-to-bottom span dismisses the popup, for example y=900 when the content
        // spans 0 to 600. Only y is compared, so a touch beside the content does not dismiss.
        // Returning true consumes every touch that reaches the root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = ll_content.getTop();
                int bottom = ll_content.getBottom();

                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        setContentView(view);
    }

    /**
     * Intended as the reply to onSelectDate(1); the text set here is what onDetermine later
     * receives as start.
     */
    public void setStartDate(String date){
        tv_start.setText(date);
    }

    public void setEndDate(String date){
        tv_end.setText(date);
    }

    public interface OnDetermineListener {
        void onSelectDate(int flag);

        /**
         * @param cargoOwnerName 货主名称
         * @param start          开始时间
         * @param end            结束时间
         */
        void onDetermine(String cargoOwnerName, String oilCardNumber, String start, String end);
    }
}
