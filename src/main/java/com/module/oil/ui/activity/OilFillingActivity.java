/*
 * Shows a refuelling QR code for a gas station and fuel card, then watches for the payment to
 * complete. ARouter first injects the station and card from the intent. setData fills the labels,
 * picks a channel-specific icon and tip, and asks the presenter for a QR code. Results return to
 * onSuccess, keyed by a tag string. A Handler re-posts itself every second to query payment status
 * with the latest qrCode, and a success reply opens the success screen. Tapping the plate row
 * loads vehicles into a popup, and choosing one swaps the card and regenerates the code.
 */
package com.module.oil.ui.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.bean.Oil;
import com.module.common.bean.OilCard;
import com.module.common.bean.OilDriverCard;
import com.module.common.bean.OilFillingResponseDto;
import com.module.common.bean.QRCodeResponseDto;
import com.module.common.bean.VehicleListResponseDto;
import com.module.common.helper.CommonHelper;
import com.module.common.net.Serializer;
import com.module.common.utils.ToastUtils;
import com.module.common.utils.Utils;
import com.module.oil.R;
import com.module.oil.contract.OilFillingContract;
import com.module.oil.presenter.OilFillingPresenterImpl;
import com.module.oil.widget.SelectPopupWindow;
import com.tordator.zxinglib.camera.CodeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Route path other modules use to open this screen. Callers supply the "oil" and "oilCard" extras
 * that the injector reads.
 */
@Route(path = "/oil/OilFillingActivity")
public class OilFillingActivity extends AbsActivity<OilFillingContract.IPresenter> implements OilFillingContract.IView, View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_vehicle_company;
    private TextView tv_plate_number;
    private TextView tv_amount;
    private TextView tv_unit;
    private RelativeLayout rl_oil_card;
    private TextView tv_oil_card_company;
    private TextView tv_fuel_card_amount;
    private TextView tv_money_unit;
    private TextView tv_customer_service;
    private TextView tv_channel;
    private TextView tv_gas_station_name;
    private ImageView iv_qrcode;
    private ImageView iv_channel;
    private TextView tv_refresh;
    /**
     * Set back to 180 whenever a new QR code is received.
     */
    private int time = 180;
    private TextView tv_oil_card_type;
    private TextView tv_amount_money;
    private RelativeLayout rl_license_plate_number;
    private ImageView iv_license_plate_number;
    private TextView tv_license_plate_number;
    /**
     * Filled by ARouter inject from the "oil" extra. It is package-visible, not private, so the
     * injector in the same package can assign it directly.
     */
    @Autowired(name = "oil")
    Oil oil;
    /**
     * Injected from the "oilCard" extra, and replaced when the user picks another vehicle in the
     * popup.
     */
    @Autowired(name = "oilCard")
    OilDriverCard oilDriverCard;
    /**
     * Card stored in preferences under "oilCard". It is the fallback when a chosen vehicle has no
     * agent car id.
     */
    private OilDriverCard mDefaultOilCard;

    /**
     * Account list of the current card. generateQRCode uses the balance ids of its first two
     * entries.
     */
    private List<OilCard> oilCards;
    /**
     * Latest code string from either QR request. The poll sends it on every payment-status query,
     * and it stays null until the first code arrives.
     */
    private String qrCode;
    /**
     * Backing list for the vehicle popup; positions reported by the popup index into it.
     */
    private List<VehicleListResponseDto.VehicleListResponseBodyDto> vehicleList = new ArrayList<>();
    /**
     * These four strings tag each presenter request and return as the thread id that onSuccess
     * switches on. As final fields with literal values they are constant expressions, which the
     * switch labels require.
     */
    private final String GENERATE_PRECIOUS_QRCODE = "GENERATE_PRECIOUS_QRCODE";
    private final String GENERATE_OIL_FILLED_QRCODE = "GENERATE_OIL_FILLED_QRCODE";
    private final String QUERY_PAYMENT_STATUS = "QUERY_PAYMENT_STATUS";
    private final String QUERY_VEHICLE_LIST = "QUERY_VEHICLE_LIST";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_filling;
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_vehicle_company = (TextView) findViewById(R.id.tv_vehicle_company);
        tv_plate_number = (TextView) findViewById(R.id.tv_plate_number);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        rl_oil_card = (RelativeLayout) findViewById(R.id.rl_oil_card);
        tv_oil_card_company = (TextView) findViewById(R.id.tv_oil_card_company);
        tv_fuel_card_amount = (TextView) findViewById(R.id.tv_fuel_card_amount);
        tv_money_unit = (TextView) findViewById(R.id.tv_money_unit);
        tv_customer_service = (TextView) findViewById(R.id.tv_customer_service);
        tv_channel = (TextView) findViewById(R.id.tv_channel);
        tv_gas_station_name = (TextView) findViewById(R.id.tv_gas_station_name);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        iv_channel = (ImageView) findViewById(R.id.iv_channel);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_oil_card_type = (TextView) findViewById(R.id.tv_oil_card_type);
        tv_amount_money = (TextView) findViewById(R.id.tv_amount_money);
        rl_license_plate_number = (RelativeLayout) findViewById(R.id.rl_license_plate_number);
        tv_license_plate_number = (TextView) findViewById(R.id.tv_license_plate_number);
        iv_license_plate_number = (ImageView) findViewById(R.id.iv_license_plate_number);

        iv_back.setOnClickListener(this);
        tv_customer_service.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        rl_license_plate_number.setOnClickListener(this);

        setStatusBarColor(R.color.color_deep_blue);
        setNavigationBarColor(R.color.color_deep_blue);
    }

    @Override
    protected void initData() {
        // Must run before setData, which reads the injected oil and oilDriverCard fields.
        ARouter.getInstance().inject(this);
        selectVehiclePopupWindow = new SelectPopupWindow(mContext);
        selectVehiclePopupWindow.setOnOperationListener(onSelectOperationListener);
        // Created before setData, because setData may call generateQRCode, which uses the
        // presenter.
        mPresenter = new OilFillingPresenterImpl<>(this);
        // The default card is read from preferences; if it was never stored, the deserialized
        // value may be null, so it is checked before getOilType() is read.
        String defaultOilCardData = (String) CommonHelper.getSPManager(mContext).getFromPreferences("oilCard");
        mDefaultOilCard = Serializer.getInstance().deserialize(defaultOilCardData, OilDriverCard.class);
        // Oil type 3 disables the plate row and hides its arrow, so the vehicle list cannot be
        // opened.
        if (mDefaultOilCard != null && mDefaultOilCard.getOilType() == 3) {
            rl_license_plate_number.setEnabled(false);
            iv_license_plate_number.setVisibility(View.INVISIBLE);
        }
        setData();
        // Starts the one-second payment polling loop, even though qrCode is still null at this
        // point.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Does nothing unless both injected values are present. Otherwise it refreshes the labels and
     * channel tip, then requests a new QR code, so calling it again after switching cards also
     * refreshes the code.
     */
    private void setData() {
        if (oilDriverCard != null && oil != null) {
            tv_gas_station_name.setText(oil.getName());
            oilCards = oilDriverCard.getList();
            tv_oil_card_type.setText(oilDriverCard.getAgentName());
            tv_amount_money.setText(oilDriverCard.getBalance());
            tv_license_plate_number.setText(Utils.getPlateNumber(oilDriverCard.getCarNumber()));
            // The channel is compared as a string. "2", "3" and "5" each set a tip, and all but
            // one sub-case also set an icon. Any other value leaves the previous icon in place and
            // shows an empty tip.
            String channel = oil.getChannel();
            String tip = "";
            if ("2".equals(channel)) {
                iv_channel.setBackgroundResource(R.drawable.channel_search);
                tip = "<font color=\"#0A1330\">请让加油员使用</font><font color=\"#F13B3B\"><big>老吕加油</big></font><font color=\"#0A1330\">扫码</font>";
            } else if ("3".equals(channel)) {
                // Within channel "3", refuelling mode "1" shows the POS-terminal tip and sets no
                // icon. generateQRCode chooses its request by the same two checks.
                if ("1".equals(oil.getRefuelingMode())) {
                    tip = "<font color=\"#0A1330\">使用</font><font color=\"#F13B3B\"><big>宝兑通POS机</big></font><font color=\"#0A1330\">扫码支付(万金油)</font>";
                } else {
                    iv_channel.setBackgroundResource(R.drawable.channel_precious);
                    tip = "<font color=\"#0A1330\">请让加油员使用</font><font color=\"#F13B3B\"><big>万金油公众号</big></font><font color=\"#0A1330\">扫码</font>";
                }
            } else if ("5".equals(channel)) {
                iv_channel.setBackgroundResource(R.drawable.channel_yi);
                tip = "<font color=\"#0A1330\">使用</font><font color=\"#F13B3B\"><big>UET石油</big></font><font color=\"#0A1330\">扫码</font>";
            }
            // Html.fromHtml renders the font colour and size tags inside the tip.
            tv_channel.setText(Html.fromHtml(tip));
            generateQRCode();
        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // Dispatches on the tag passed with each request. onFailure handles no tag, so a failed
        // request leaves the screen unchanged.
        switch (baseBean.getThreadId()) {
            case GENERATE_OIL_FILLED_QRCODE: {
                QRCodeResponseDto qrCodeResponseDto = (QRCodeResponseDto) baseBean.getData();
                if (qrCodeResponseDto != null) {
                    qrCode = qrCodeResponseDto.getData();
                    // Draws the code string on the device as a 400 by 400 bitmap.
                    Bitmap bitmap = CodeUtils.createImage(qrCodeResponseDto.getData(), 400, 400, null);
                    iv_qrcode.setImageBitmap(bitmap);
                    time = 180;
                    // Restarts polling only when no poll is pending, so a refresh never starts a
                    // second loop.
                    if (!handler.hasMessages(0)) {
                        handler.sendEmptyMessage(0);
                    }
                }
                break;
            }
            case GENERATE_PRECIOUS_QRCODE: {
                OilFillingResponseDto oilFillingResponseDto = (OilFillingResponseDto) baseBean.getData();
                OilFillingResponseDto.OilFillingResponseBodyDto oilFillingResponseBodyDto = oilFillingResponseDto.getData();
                if (oilFillingResponseBodyDto != null) {
                    // Here the code arrives as a unique string plus an image URL, and Glide loads
                    // the image instead of drawing it locally.
                    qrCode = oilFillingResponseBodyDto.getUnique_str();
                    Glide.with(mContext).load(oilFillingResponseBodyDto.getRefuel_img_url()).into(iv_qrcode);
                    time = 180;
                    if (!handler.hasMessages(0)) {
                        handler.sendEmptyMessage(0);
                    }
                }
                break;
            }
            case QUERY_PAYMENT_STATUS: {
                OilFillingResponseDto oilFillingResponseDto = (OilFillingResponseDto) baseBean.getData();
                // Any success reply to the status query counts as paid. It opens the success
                // screen with the station and payment details, then finishes, and the handler's
                // isFinishing check stops the poll.
                ARouter.getInstance().build("/oil/OilFillingSuccessActivity").
                        withObject("oil", oil).withObject("oilFillingDetails", oilFillingResponseDto.getData()).navigation(mContext);
                finish();
                break;
            }
            case QUERY_VEHICLE_LIST: {
                VehicleListResponseDto vehicleListResponseDto = (VehicleListResponseDto) baseBean.getData();
                // Cleared first so a repeated tap does not duplicate entries. A null or empty
                // response still shows the popup, just with no vehicles.
                vehicleList.clear();
                if (vehicleListResponseDto != null) {
                    List<VehicleListResponseDto.VehicleListResponseBodyDto> vehicleListResponseBodyDtoList
                            = vehicleListResponseDto.getData();
                    if (vehicleListResponseBodyDtoList != null && !vehicleListResponseBodyDtoList.isEmpty()) {
                        for (VehicleListResponseDto.VehicleListResponseBodyDto vehicleListResponseBodyDto : vehicleListResponseBodyDtoList) {
                            vehicleList.add(vehicleListResponseBodyDto);
                        }
                    }
                }
                selectVehiclePopupWindow.setData(vehicleList);
                // The popup drops down from the back button.
                selectVehiclePopupWindow.showAsDropDown(iv_back);
                break;
            }
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending poll message so no query runs after destruction. Nulling the field
        // also drops the reference.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    @Override
    public void onClick(View v) {
        // R ids in a library module are not compile-time constants, so they are compared with
        // if/else rather than used as switch labels.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_customer_service) {
            Utils.makeCall(mContext, getString(R.string.label_customer_service_telephone_right));
        } else if (v.getId() == R.id.tv_refresh) {
            // A manual refresh requests a new code. The poll loop is not duplicated, because
            // onSuccess checks for pending messages.
            generateQRCode();
        } else if (v.getId() == R.id.rl_license_plate_number) {
            // The reply comes back to onSuccess under QUERY_VEHICLE_LIST, which fills and shows
            // the popup.
            mPresenter.queryVehicleList(QUERY_VEHICLE_LIST);
        }
    }

    private SelectPopupWindow selectVehiclePopupWindow;
    /**
     * Type 0 opens the add-vehicle screen. Type 1 selects the vehicle at position in vehicleList.
     */
    private SelectPopupWindow.OnOperationListener onSelectOperationListener = new SelectPopupWindow.OnOperationListener() {
        @Override
        public void onOperation(int position, int type) {
            if (type == 0) {
                ARouter.getInstance().build("/mine/PlateNumberActivity").withBoolean("isSimpleAddVehicle", true)
                        .navigation(mContext);
            } else if (type == 1) {
                VehicleListResponseDto.VehicleListResponseBodyDto vehicleListResponseBodyDto = vehicleList.get(position);
                VehicleListResponseDto.VehicleListResponseBodyDto.DriverCar driverCar = vehicleListResponseBodyDto.getDriverCarDomain();
                List<OilDriverCard> oilDriverCards = vehicleListResponseBodyDto.getList();
                // A vehicle without a driver-car record is ignored.
                if (driverCar != null) {
                    // A vehicle with an agent car id must carry a first card with a nonzero
                    // balance. For example, a balance of "0.00" parses to 0 and shows the
                    // insufficient-balance toast. Without an agent id, the default card from
                    // preferences is used.
                    if (!TextUtils.isEmpty(driverCar.getAgentCarId())) {
                        if (oilDriverCards == null || oilDriverCards.isEmpty() ||
                                TextUtils.isEmpty(oilDriverCards.get(0).getBalance()) ||
                                Double.valueOf(oilDriverCards.get(0).getBalance()) == 0) {
                            ToastUtils.show(mContext, R.string.label_fuel_card_amount_insufficient);
                            return;
                        }
                        oilDriverCard = oilDriverCards.get(0);
                    } else {
                        oilDriverCard = mDefaultOilCard;
                    }
                    // The chosen card object itself is updated with the vehicle's ids and plate,
                    // so picking the default card changes mDefaultOilCard as well. setData then
                    // refreshes the labels and requests a code.
                    oilDriverCard.setAgentCarId(driverCar.getAgentCarId());
                    oilDriverCard.setCarId(driverCar.getCarId());
                    oilDriverCard.setCarNumber(driverCar.getCarNumber());
                    setData();
                }
            }
        }
    };

    private void generateQRCode() {
        // Both branches read oilCards.get(1), so at least two cards are needed; with a single card
        // no request is made.
        if (oilCards != null && oilCards.size() > 1) {
            // Channel "3" with mode "1" uses the image-URL request, and every other case asks for
            // a code string drawn locally. Both pass the first two balance ids, the station id and
            // the car id. Long.valueOf throws NumberFormatException on a non-numeric id.
            if ("3".equals(oil.getChannel()) &&
                    "1".equals(oil.getRefuelingMode())) {
                mPresenter.generatePreciousQRCode(Long.valueOf(oilCards.get(0).getAcctBalanceId()),
                        Long.valueOf(oilCards.get(1).getAcctBalanceId()), oil.getId(), Long.valueOf(oilDriverCard.getCarId()), oilDriverCard.getCarNumber(), oil.getChannel(), GENERATE_PRECIOUS_QRCODE);
            } else {
                mPresenter.generateOilFilledQRCode(Long.valueOf(oilCards.get(0).getAcctBalanceId()),
                        Long.valueOf(oilCards.get(1).getAcctBalanceId()), oil.getId(), Long.valueOf(oilDriverCard.getCarId()), oilDriverCard.getCarNumber(), oil.getChannel(), GENERATE_OIL_FILLED_QRCODE);
            }
        }
    }

    /**
     * Holds the activity weakly so a queued message cannot keep a destroyed activity in memory.
     */
    private OilHandler handler = new OilHandler(new WeakReference<OilFillingActivity>(this));

    /**
     * Polls the payment status once per second while the activity is alive.
     */
    private static class OilHandler extends Handler{

        private WeakReference<OilFillingActivity> weakReference;

        OilHandler(WeakReference<OilFillingActivity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity was collected or is finishing, the message is dropped and nothing is
            // re-posted, which ends the loop.
            OilFillingActivity activity = weakReference.get();
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                if (msg.what == 0) {
                    // Re-posts before querying, so the next tick is already scheduled whatever the
                    // query does. On early ticks qrCode may still be null.
                    activity.handler.sendEmptyMessageDelayed(0, 1000);
                    activity.mPresenter.queryPaymentStatus(activity.qrCode, activity.QUERY_PAYMENT_STATUS);
                }
            }
        }
    }
}
