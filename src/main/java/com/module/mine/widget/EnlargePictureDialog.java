/*
 * Shows one image, loaded from a URL with Glide, in a wrap-content window with a transparent
 * background and a close icon. The image view is assigned in onCreate, so setData must run after
 * the dialog has been shown.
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

import com.bumptech.glide.Glide;
import com.module.common.widget.RoundImageView;
import com.module.mine.R;

public class EnlargePictureDialog extends AlertDialog {

    private Context mContext;

    public EnlargePictureDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_enlarge_picture, null);
        iv_enlarge = (RoundImageView) view.findViewById(R.id.iv_enlarge);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Dims the screen behind the picture. Assigning flags replaces any flags that were set
        // before.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(view);
    }

    private RoundImageView iv_enlarge;

    /**
     * Glide loads the URL asynchronously and puts the result into iv_enlarge when it is ready, so
     * the image can appear after this returns. The request is tied to mContext.
     */
    public void setData(String url) {
        Glide.with(mContext).load(url).into(iv_enlarge);
    }

}
