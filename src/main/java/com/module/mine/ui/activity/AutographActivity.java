/*
 * Captures a handwritten signature and uses it to sign an agreement in two server steps. Commit
 * needs a touched pad, and the drawn bitmap is written to a file, compressed and uploaded under
 * the UPLOAD_FILE id. The upload reply gives an image URL, which is sent with the driver id under
 * SIGN_AGREEMENT. That second reply returns RESULT_OK to the caller and closes the screen.
 * initData takes the driver id from the saved login.
 */
package com.module.mine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.OcrResponseDto;
import com.module.common.bean.UserInfo;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.common.utils.BitmapUtils;
import com.module.common.utils.PictureManagerUtils;
import com.module.common.utils.ToastUtils;
import com.module.common.widget.LinePathView;
import com.module.mine.R;
import com.module.mine.contract.AutograpContract;
import com.module.mine.presenter.AutograpPresenterImpl;

import java.io.File;

/**
 * 描述：签名
 */
@Route(path = "/mine/AutographActivity")
public class AutographActivity extends AbsActivity<AutograpContract.IPresenter> implements AutograpContract.IView {


    private LinePathView mPathView;
    private Button btn_clear;
    private Button btn_commit;


    private final String UPLOAD_FILE = "UPLOAD_FILE";
    private final String SIGN_AGREEMENT = "SIGN_AGREEMENT";

    /**
     * Stays null when there is no saved login or user info, and onSuccess then skips the signing
     * step.
     */
    private String driverId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_autograph;
    }

    @Override
    protected void initView() {

        setTitleBar(R.string.title_contract_autograph);

        mPathView = (LinePathView) findViewById(R.id.mPathView);
        btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_commit = (Button) findViewById(R.id.btn_commit);

        btn_clear.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                mPathView.clear();
            }
        });
        btn_commit.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                // An untouched pad is refused with a toast, so an empty image is never uploaded.
                if (!mPathView.getTouched()) {
                    ToastUtils.show(mContext, "签名内容不能为空！");
                    return;
                }
                Bitmap bitmap = mPathView.getCachebBitmap();
                // Compression reports through a callback, and only its success path goes on to the
                // upload.
                PictureManagerUtils.newInstance().compress(mContext, BitmapUtils.getFile(bitmap), new PictureManagerUtils.CompressResultListener() {
                    @Override
                    public void onSuccess(File file) {
                        mPresenter.uploadFile(file, UPLOAD_FILE);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
    }

    @Override
    protected void initData() {

        mPresenter = new AutograpPresenterImpl<>(this);
        LoginResponseDto loginResponseDto = CommonHelper.getSPManager(mContext).getUserInfo();
        if (loginResponseDto == null) {
            return;
        }
        UserInfo userInfo = loginResponseDto.getUserInfo();
        if (userInfo == null) {
            return;
        }
        driverId = userInfo.getDriverId();

    }


    @Override
    public void onSuccess(BaseBean baseBean) {
        String threadId = baseBean.getThreadId();
        switch (threadId) {
            case UPLOAD_FILE:
                OcrResponseDto ocrResponseDto = (OcrResponseDto) baseBean.getData();
                OcrResponseDto.ResponseBodyDto responseBodyDto = ocrResponseDto.getData();
                // The signing step needs both the reply body and a driver id. If either is
                // missing, the flow stops quietly after the upload.
                if (responseBodyDto != null && !TextUtils.isEmpty(driverId)) {
                    mPresenter.signAgreement(driverId,responseBodyDto.getUrl(),SIGN_AGREEMENT);
                }
                break;
            case SIGN_AGREEMENT:
                ToastUtils.show(mContext, "签署成功");
                // The caller sees RESULT_OK only after the agreement step succeeds.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On API level 27 and above, the requested orientation is set to sensor portrait while the
        // screen is torn down.
        if (Build.VERSION.SDK_INT >= 27) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
