/*
 * Collects a password in a GridPasswordView and hands it to OnChangedListener once input is
 * complete. The caller checks the password and calls back passwordCorrect or passwordError. show
 * schedules a message 100 ms later that focuses the input field. Each dismissal, whether from the
 * close icon, the forgot-password link or the back key, clears the input and notifies the
 * listener's dismiss, unless passwordCorrect has switched that notice off. onDestroy removes
 * pending messages and drops the handler.
 */
package com.module.mine.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.mine.R;
import com.module.password.GridPasswordView;

public class PasswordDialog extends AlertDialog {

    private Context mContext;
    private TextView tv_password_error;
    private GridPasswordView gpv_pass;
    /**
     * Starts true and is never reset after passwordCorrect sets it false, so later dismissals of
     * the same instance stay silent too.
     */
    private boolean isNotice = true;

    private OnChangedListener mOnChangedListener;

    public PasswordDialog(Context context, OnChangedListener onChangedListener) {
        super(context);
        this.mContext = context;
        this.mOnChangedListener = onChangedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        View view = View.inflate(mContext, R.layout.dialog_password, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        gpv_pass = (GridPasswordView) view.findViewById(R.id.gpv_pass);
        TextView tv_forget_password = (TextView) view.findViewById(R.id.tv_forget_password);
        tv_password_error = (TextView) view.findViewById(R.id.tv_password_error);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first also calls the listener's dismiss when isNotice is true, so
                // forgetPassword arrives after that call.
                dismiss();

                if (mOnChangedListener != null) {
                    mOnChangedListener.forgetPassword();
                }
            }
        });

        gpv_pass.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onTextChanged(String psw) {
                // Hides the error once the user types again after passwordError showed it.
                // INVISIBLE keeps the view's space, so the layout does not shift.
                if (psw.length() > 0 && tv_password_error.getVisibility() != View.INVISIBLE) {
                    tv_password_error.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onInputFinish(String psw) {
                if (mOnChangedListener != null) {
                    mOnChangedListener.checkPassword(psw);
                }
            }

        });

        int width = (int) mContext.getResources().getDimension(R.dimen.activity_margin_300);
        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(view);
    }

    public interface OnChangedListener {
        void checkPassword(String password);

        void forgetPassword(); // 忘记密码

        void dismiss();
    }

    @Override
    public void show() {
        super.show();
        // On the first show, super.show runs onCreate, so gpv_pass is assigned before the message
        // arrives 100 ms later. The delay lets the window appear before focus is forced.
        handler.sendEmptyMessageDelayed(0, 100); // 打开软键盘
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs the
     * dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            gpv_pass.forceInputViewGetFocus();
        }
    };

    /**
     * Turns off the listener notice before closing, so dismiss only clears the input.
     */
    public void passwordCorrect() {
        isNotice = false;
        dismiss();
    }

    /**
     * Wipes the wrong entry and shows the error text; the next keystroke hides the error again.
     */
    public void passwordError() {
        gpv_pass.clearPassword();
        tv_password_error.setVisibility(View.VISIBLE);
    }

    public void clear() {
        gpv_pass.clearPassword();
        tv_password_error.setVisibility(View.INVISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (isNotice && mOnChangedListener != null) {
            mOnChangedListener.dismiss();
        }
        // Runs after super.dismiss, so the grid and error text are reset for the next show of the
        // same instance.
        clear();
    }

    /**
     * Call this only when the dialog will not be shown again, since show posts through handler.
     */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

}
