/*
 * Shows a QR code generated from a string, in a full-width window of fixed height with a close
 * icon and a refresh link. The refresh link regenerates nothing itself: it passes its view to
 * OnOperationListener and leaves the dialog open. New content arrives only through setData. Views
 * and the QR side length are set in onCreate, so setData works only after the dialog has been
 * shown.
 */
package com.module.mine.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.common.interfaces.OnOperationListener;
import com.module.mine.R;
import com.tordator.zxinglib.camera.CodeUtils;

public class PictureDialog extends AlertDialog {

    private Context mContext;
    private OnOperationListener mOnOperationListener;
    private int qrCodeLength;

    public PictureDialog(Context context, OnOperationListener onOperationListener) {
        super(context);
        this.mContext = context;
        this.mOnOperationListener = onOperationListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_picture, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
        iv_qrcode = (ImageView) view.findViewById(R.id.iv_qrcode);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close icon dismisses the dialog; refresh keeps it open.
                dismiss();
            }
        });

        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationListener != null) {
                    mOnOperationListener.onOperationClick(v);
                }
            }
        });

        int height = (int) mContext.getResources().getDimension(R.dimen.activity_margin_540);
        // A single side length in pixels is used for both width and height, so the generated code
        // is square.
        qrCodeLength = (int) mContext.getResources().getDimension(R.dimen.activity_margin_240);
        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(view);
    }

    private ImageView iv_qrcode;

    public void setData(String url) {
        // Encodes the given text into a square bitmap of qrCodeLength pixels per side; it does not
        // fetch anything from the URL. Before onCreate, qrCodeLength is 0 and iv_qrcode is null.
        iv_qrcode.setImageBitmap(CodeUtils.createImage(url, qrCodeLength, qrCodeLength, null));
    }

}
