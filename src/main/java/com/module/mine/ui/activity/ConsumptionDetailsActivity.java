/*
 * Shows the details of one fuel purchase, looked up by the order id and QR code passed in through
 * ARouter. initData injects those extras, builds the presenter and requests the details, and
 * onSuccess fills the text views from the reply. Prices and the amount arrive in hundredths and
 * are shown divided by 100. A state code picks the status line.
 */
package com.module.mine.ui.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ConsumptionDetailsResponseDto;
import com.module.common.utils.Utils;
import com.module.mine.R;
import com.module.mine.contract.ConsumptionDetailsContract;
import com.module.mine.presenter.ConsumptionDetailsPresenterImpl;

/**
 * 描述：消费详情
 *
 */
@Route(path = "/mine/ConsumptionDetailsActivity")
public class ConsumptionDetailsActivity extends AbsActivity<ConsumptionDetailsContract.IPresenter> implements ConsumptionDetailsContract.IView {

    @Autowired(name = "orderId")
    long orderId;
    @Autowired(name = "qrCode")
    String qrCode;


    private TextView tv_tips;
    private TextView tv_oil_type;
    private TextView tv_gun_price;
    private TextView tv_sales_price;
    private TextView tv_volume;
    private TextView tv_order_number;
    private TextView tv_time;
    private TextView tv_oil_card;
    private TextView tv_amount;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumption_details;
    }

    @Override
    protected void initView() {

        setTitleBar(R.string.title_consumption_details);

        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_oil_type = (TextView) findViewById(R.id.tv_oil_type);
        tv_gun_price = (TextView) findViewById(R.id.tv_gun_price);
        tv_sales_price = (TextView) findViewById(R.id.tv_sales_price);
        tv_volume = (TextView) findViewById(R.id.tv_volume);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_oil_card = (TextView) findViewById(R.id.tv_oil_card);
        tv_amount = (TextView) findViewById(R.id.tv_amount);

    }

    @Override
    protected void initData() {
        // Injection must come before the query; otherwise orderId and qrCode would still hold
        // their defaults of 0 and null.
        ARouter.getInstance().inject(this);
        mPresenter = new ConsumptionDetailsPresenterImpl<>(this);
        mPresenter.queryConsumptionDetails(orderId, qrCode);
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        ConsumptionDetailsResponseDto consumptionDetailsResponseDto = (ConsumptionDetailsResponseDto) baseBean.getData();
        // An empty reply or empty body leaves every view with its layout text.
        if (consumptionDetailsResponseDto == null) {
            return;
        }
        ConsumptionDetailsResponseDto.ResponseBodyDto responseBodyDto = consumptionDetailsResponseDto.getData();
        if (responseBodyDto == null) {
            return;
        }
        tv_oil_type.setText(responseBodyDto.getGasTypeName());
        // The value is cut to an int, turned into a double and divided by 100, so 1234 becomes
        // 12.34 before Utils.keepTwoDecimal formats it.
        tv_gun_price.setText(Utils.keepTwoDecimal(Double.valueOf(Double.valueOf(responseBodyDto.getGasMoneyGun().intValue()) / 100.0)));
        tv_sales_price.setText(Utils.keepTwoDecimal(Double.valueOf(Double.valueOf(responseBodyDto.getGasMoneySale().intValue()) / 100.0)));
        tv_volume.setText(responseBodyDto.getGasVolume());
        tv_order_number.setText(responseBodyDto.getOrderNo());
        tv_time.setText(responseBodyDto.getPayTime());
        tv_oil_card.setText(responseBodyDto.getCardNum());
        // The real money value goes through the same conversion; for example, 5000 gives 50.0
        // before formatting.
        tv_amount.setText(Utils.keepTwoDecimal(Double.valueOf(Double.valueOf(responseBodyDto.getRealMoney().intValue()) / 100.0)));
        // States "0" to "3" map to the failed, completed, rescinded and processing labels. Any
        // other value, including null, leaves tv_tips unchanged.
        if ("0".equals(responseBodyDto.getState())) {
            tv_tips.setText(R.string.label_order_failed);
        } else if ("1".equals(responseBodyDto.getState())) {
            tv_tips.setText(R.string.label_order_completion);
        } else if ("2".equals(responseBodyDto.getState())) {
            tv_tips.setText(R.string.label_order_rescinded);
        } else if ("3".equals(responseBodyDto.getState())) {
            tv_tips.setText(R.string.label_processing);
        }
    }
}
