/*
 * Shows a fixed-size dialog with a title, a text field and two buttons: the left one closes it,
 * and the right one passes the current text to OnDetermineListener without closing. The layout is
 * built in onCreate, so et_content exists only after the first show. Show then posts a delayed
 * message that focuses the field and requests the soft keyboard. Dismissing clears the text, and
 * onDestroy drops pending messages and the handler.
 */
package com.module.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.module.common.R;

public class InputDialog extends AlertDialog {
    private String title;

    private EditText et_content;

    private OnDetermineListener mOnDetermineListener;
    private Context mContext;

    /**
     * This message is posted 100 ms after show, so the field exists and the window is up when
     * focus and the keyboard are requested.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            et_content.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_content, InputMethodManager.SHOW_IMPLICIT);
        }
    };

    public InputDialog(Context context, OnDetermineListener onDetermineListener) {
        super(context);
        this.mContext = context;
        mOnDetermineListener = onDetermineListener;
    }

    public InputDialog(Context context, String title, OnDetermineListener onDetermineListener) {
        super(context);
        this.mContext = context;
        this.title = title;
        mOnDetermineListener = onDetermineListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key cancels the dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        View view = View.inflate(mContext, R.layout.dialog_input, null);
        TextView tv_title =  view.findViewById(R.id.tv_title);
        et_content = view.findViewById(R.id.et_content);
        Button btn_left =  view.findViewById(R.id.btn_left);
        Button btn_right = view.findViewById(R.id.btn_right);
        // A non-empty title sets both the header and the hint.
        if (!TextUtils.isEmpty(title)) {
            // This one exact title switches the field to digits only, with at most 11 characters.
            if ("请输入邀请码".equals(title)) {
                et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            tv_title.setText(title);
            et_content.setHint(title);
        }

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // This does not dismiss, so the caller decides whether to close; clear() can reset the
        // text.
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnDetermineListener != null) {
                    mOnDetermineListener.onDetermine(et_content.getText().toString());
                }
            }
        });

        // Width and height come from dimension resources. Assigning flags replaces every window
        // flag with FLAG_DIM_BEHIND alone.
        int wd = (int) mContext.getResources().getDimension(R.dimen.activity_margin_300);
        int hh = (int) mContext.getResources().getDimension(R.dimen.activity_margin_186);
        //获取对话框当前的参数值
        Window window = getWindow();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = wd;
        p.height = hh;
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND; //背景变暗
        window.setAttributes(p);
        window.setBackgroundDrawableResource(R.drawable.shape_radius_6_white);
        window.setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * This requires onCreate to have run first, otherwise et_content is null.
     */
    public void clear() {
        et_content.setText("");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // dismiss runs before clearing. If the dialog was never created there is no field to
        // clear, so clearing is skipped.
        if (et_content != null) {
            clear();
        }
    }

    /**
     * After this the handler is null, so show must not be called again.
     */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public interface OnDetermineListener {
        void onDetermine(String s);
    }
}
