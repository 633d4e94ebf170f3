/*
 * Reads the two balance ids, the card text and the transfer code from the Intent when the screen
 * starts. On confirm it checks the typed amount and passes it, in cents, to the presenter with
 * those values. Any success reply closes the screen with RESULT_OK.
 */
package com.module.mine.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.utils.ToastUtils;
import com.module.mine.R;
import com.module.mine.contract.TransferOilContract;
import com.module.mine.presenter.TransferOilPresenterImpl;

import java.math.BigDecimal;

/**
 * 描述：转油
 * Transfers an amount from the card chosen in the card list (its two balance ids) to the card of
 * the scanned transfer code. The amount is typed in yuan and sent in cents. RESULT_OK when done.
 */
@Route(path = "/mine/TransferOilActivity")
public class TransferOilActivity extends AbsActivity<TransferOilContract.IPresenter>
        implements TransferOilContract.IView, View.OnClickListener {

    private String qrcode;
    /**
     * Null when the extra is missing, empty or the text "null"; passed to the presenter as it is.
     */
    private Long acctBalanceId;
    private Long acctBalanceIdPayBack;
    private EditText et_amount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_oil;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_transfer_oil);
        et_amount = findViewById(R.id.et_amount);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        qrcode = getIntent().getStringExtra("qrcode");
        acctBalanceId = toLong(getIntent().getStringExtra("acctBalanceId"));
        acctBalanceIdPayBack = toLong(getIntent().getStringExtra("acctBalanceIdPayBack"));
        ((TextView) findViewById(R.id.tv_oil_card)).setText(getIntent().getStringExtra("cardCode"));
        ((TextView) findViewById(R.id.tv_available_amount)).setText(getIntent().getStringExtra("balance"));
        mPresenter = new TransferOilPresenterImpl<>(this);
    }

    /**
     * Maps empty text or the literal "null" to null; any other text must parse as a long, or
     * Long.valueOf throws during initData.
     */
    private static Long toLong(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text) ? null : Long.valueOf(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            BigDecimal yuan;
            try {
                // Text BigDecimal cannot parse, an empty field included, becomes zero and so fails
                // the check below.
                yuan = new BigDecimal(et_amount.getText().toString().trim());
            } catch (NumberFormatException e) {
                yuan = BigDecimal.ZERO;
            }
            // Positive and at most two decimals: 12.5 and 0.01 pass, while 0, -3 and 1.005 fail. A
            // typed 1.500 also fails, since its scale is 3.
            if (yuan.signum() <= 0 || yuan.scale() > 2) {
                ToastUtils.show(mContext, R.string.label_transfer_invalid_amount);
                return;
            }
            // movePointRight(2) turns yuan into cents, e.g. 12.5 becomes 1250.
            mPresenter.confirmOilTransfer(acctBalanceId, acctBalanceIdPayBack, yuan.movePointRight(2).intValue(), qrcode);
        }
    }

    /**
     * The presenter sends no tag, so the only result here is the transfer's.
     */
    @Override
    public void onSuccess(BaseBean baseBean) {
        ToastUtils.show(mContext, R.string.label_transfer_success);
        setResult(RESULT_OK);
        finish();
    }
}
