/*
 * Runs the screen where a driver buys fuel at one station and pays with a fuel card. initData
 * injects the station and card from the router, then asks the presenter for the station's prices,
 * and fills the oil-type grid from the reply with the first type preselected; channel "4" also
 * gets a gun-number grid. The amount and liters fields are kept in step through the shown unit
 * price. Confirming opens a popup, and paying runs either the set-password dialog, a direct order,
 * or the password dialog followed by a password check and then the order. Presenter replies come
 * back to onSuccess or onFailure, tagged with a thread id string.
 */
package com.module.oil.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ItemBean;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.Oil;
import com.module.common.bean.OilCard;
import com.module.common.bean.OilDriverCard;
import com.module.common.bean.OilFillingResponseDto;
import com.module.common.bean.OilMoneyDetailsResponseDto;
import com.module.common.bean.UserInfo;
import com.module.common.bean.VehicleInfo;
import com.module.common.filter.DigitFilter;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnOperationListener;
import com.module.common.utils.ToastUtils;
import com.module.common.utils.Utils;
import com.module.common.widget.SpacesItemDecoration;
import com.module.common.widget.adapter.CommonAdapter;
import com.module.mine.widget.CommonDialog;
import com.module.mine.widget.PasswordDialog;
import com.module.oil.R;
import com.module.oil.contract.OilFillingContract;
import com.module.oil.presenter.OilFillingPresenterImpl;
import com.module.oil.widget.OilInfoPopupWindow;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/oil/OilInfoActivity")
public class OilInfoActivity extends AbsActivity<OilFillingContract.IPresenter> implements
        OilFillingContract.IView {
    /**
     * Filled by the generated syringe from the "oil" extra; its sku name is overwritten whenever
     * an oil type is applied, so it also carries the current selection.
     */
    @Autowired(name = "oil")
    Oil oil;
    /**
     * Supplies the plate number and the card list whose first two entries give an order's account
     * balance ids; replaced by a new object after a card is picked in onActivityResult.
     */
    @Autowired(name = "oilCard")
    OilDriverCard oilDriverCard;
    private TextView tv_vehicle_company;
    private TextView tv_plate_number;
    private TextView tv_fuel_card_amount;
    private TextView tv_money_unit;
    private TextView tv_channel;
    private TextView tv_gas_station_name;
    private TextView tv_price;
    private TextView tv_customer_service_telephone;
    private TextView tv_refueling_tips;
    private EditText et_amount_money;
    private LinearLayout ll_liters_number;
    private EditText et_liters_number;
    private LinearLayout ll_oil_gun_number;
    private RecyclerView rv_oil_type;
    private RecyclerView rv_oil_gun_number;
    private RecyclerView rv_amount_money;
    private Button btn_determine;

    private Resources mRes;
    /**
     * These labels become the titles of the three adapters, and the click listener compares
     * against them to tell which grid was tapped.
     */
    private String str_selectOilType;
    private String str_oilGunNumber;
    private String str_amountMoney;
    private String str_moneyUnit;
    private String[] arr_amountMoneys;
    private CommonAdapter oilTypeAdapter;
    private CommonAdapter oilGunNumberAdapter;
    private CommonAdapter amountMoneyAdapter;

    private OilInfoPopupWindow oilInfoWindow;
    private PasswordDialog passwordDialog;
    private CommonDialog setPaymentPassDialog;

    private UserInfo userInfo;
    private LoginResponseDto responseDto;

    /**
     * 充值结算，不同的结算渠道会对应不同的路径名
     */
    private String url;
    /**
     * Maximum number of digits before the decimal point in both the amount and liters fields, used
     * by DigitFilter and by the watchers' truncation.
     */
    private int integerLength = 5;
    /**
     * Set to the first gun when a channel "4" price item is applied, and changed by taps on the
     * gun grid; for other channels it stays null and is passed on as null.
     */
    private String gunNo;
    /**
     * Id of the applied price item, sent with the order; stays null until setGasStationMoney sees
     * a non-empty id.
     */
    private Long oilPriceId;

    /**
     * Price items returned for the station; the oil-type click handler searches it for the item
     * whose gas type name matches the tapped label.
     */
    private List<OilMoneyDetailsResponseDto.ResponseBodyDto> oilPriceList;
    private List<OilCard> oilCards;

    /**
     * Thread ids that tag each presenter request so onSuccess and onFailure can switch on the
     * reply.
     */
    private final String CHECK_PASSWORD = "CHECK_PASSWORD";
    private final String QUERY_OIL_MONEY_DETAILS = "QUERY_OIL_MONEY_DETAILS";
    private final String OIL_FILLING = "OIL_FILLING";

    /**
     * Request codes matched in onActivityResult.
     */
    private final int REQUEST_SET_PAYMENT_PASSWORD = 1;
    private final int REQUEST_SELECT_VEHICLE = 2;
    private final int REQUEST_SELECT_OIL_CARD = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_info;
    }

    @Override
    protected void initView() {
        //软键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //初始化标题
        setTitleBar(R.string.title_oil_info);
        tv_vehicle_company = (TextView) findViewById(R.id.tv_vehicle_company);
        tv_plate_number = (TextView) findViewById(R.id.tv_plate_number);
        tv_fuel_card_amount = (TextView) findViewById(R.id.tv_fuel_card_amount);
        tv_money_unit = (TextView) findViewById(R.id.tv_money_unit);
        tv_channel = (TextView) findViewById(R.id.tv_channel);
        tv_gas_station_name = (TextView) findViewById(R.id.tv_gas_station_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_customer_service_telephone = (TextView) findViewById(R.id.tv_customer_service_telephone);
        tv_refueling_tips = (TextView) findViewById(R.id.tv_refueling_tips);
        et_amount_money = (EditText) findViewById(R.id.et_amount_money);
        ll_liters_number = (LinearLayout) findViewById(R.id.ll_liters_number);
        et_liters_number = (EditText) findViewById(R.id.et_liters_number);
        ll_oil_gun_number = (LinearLayout) findViewById(R.id.ll_oil_gun_number);
        rv_oil_type = (RecyclerView) findViewById(R.id.rv_oil_type);
        rv_oil_gun_number = (RecyclerView) findViewById(R.id.rv_oil_gun_number);
        rv_amount_money = (RecyclerView) findViewById(R.id.rv_amount_money);
        btn_determine = (Button) findViewById(R.id.btn_determine);
        //限制EditText输入的数字的长度
        et_amount_money.setFilters(new InputFilter[]{new DigitFilter(integerLength)});
        et_liters_number.setFilters(new InputFilter[]{new DigitFilter(integerLength)});
        //根据油品单价和充值金额自动计算出用户的油升数
        et_amount_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher only writes the other field while its own field has focus, so the
                // setText it triggers does not make the other watcher compute back and loop.
                if (et_amount_money.isFocused() && !TextUtils.isEmpty(tv_price.getText())) {
                    // Runs only when text was replaced or removed (before > 0). Example with
                    // integerLength 5: deleting the dot from "12345.6" leaves "123456", which has
                    // no dot and six characters, so it is cut to "12345".
                    if (before > 0) {
                        String content = s.toString();
                        //整数部分超过限定位数时截断
                        if (content.split("\\.").length == 1 && content.length() > integerLength && !content.endsWith(".")) {
                            et_amount_money.setText(content.substring(0, integerLength));
                            // setText moves the cursor, so it is put back at the end.
                            et_amount_money.setSelection(et_amount_money.getText().length());
                        }
                    }
                    // A lone "." would make Double.valueOf throw, so it clears liters just like
                    // empty input. Example: amount "100" at price "7.50" gives 100 / 7.5 =
                    // 13.333…, written through Utils.keepTwoDecimal.
                    if (s.length() > 0 && !".".equals(s.toString())) {
                        double liters = Double.valueOf(s.toString()) / Double.valueOf(tv_price.getText().toString());
                        et_liters_number.setText(Utils.keepTwoDecimal(liters));
                    } else {
                        et_liters_number.setText("");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //根据油品单价和充值油升数自动计算出用户的充值金额
        et_liters_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Like the amount watcher, this one needs a price to be shown, or the
                // multiplication would parse an empty string.
                if (et_liters_number.isFocused() && !TextUtils.isEmpty(tv_price.getText())) {
                    // Same truncation rule as in the amount watcher, applied to the liters field.
                    if (before > 0) {
                        String content = s.toString();
                        //整数部分超过限定位数时截断
                        if (content.split("\\.").length == 1 && content.length() > integerLength && !content.endsWith(".")) {
                            et_liters_number.setText(content.substring(0, integerLength));
                            et_liters_number.setSelection(et_liters_number.getText().length());
                        }
                    }
                    // Example: 20 liters at price "7.50" gives 150.0 for the amount field; that
                    // field is not focused, so its watcher does not recompute liters.
                    if (s.length() > 0 && !".".equals(s.toString())) {
                        double money = Double.valueOf(s.toString()) * Double.valueOf(tv_price.getText().toString());
                        et_amount_money.setText(Utils.keepTwoDecimal(money));
                    } else {
                        et_amount_money.setText("");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Dials the service number of the station's channel; a channel other than "1" to "4" does
        // nothing.
        tv_customer_service_telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oil != null) {
                    if ("1".equals(oil.getChannel())) {
                        //拨打客服电话，智猪油站，充值渠道编号1
                        Utils.makeCall(mContext, "4000805656");
                    } else if ("2".equals(oil.getChannel())) {
                        //拨打客服电话，老吕加油，充值渠道编号2
                        Utils.makeCall(mContext, "4009001211");
                    } else if ("3".equals(oil.getChannel())) {
                        //拨打客服电话，万金油，充值渠道编号3
                        Utils.makeCall(mContext, "4009587888");
                    } else if ("4".equals(oil.getChannel())) {
                        //拨打客服电话，团油，充值渠道编号4
                        Utils.makeCall(mContext, "4000835999");
                    }
                }
            }
        });
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: an empty amount first, then a missing sku name, which
                // is set once the price list arrives or an oil type is tapped. Only when both pass
                // is the popup filled and shown; gunNo may still be null here.
                if (TextUtils.isEmpty(et_amount_money.getText())) {
                    ToastUtils.show(mContext, R.string.label_refueling_amount_cannot_empty);
                } else if (TextUtils.isEmpty(oil.getSkuName())) {
                    ToastUtils.show(mContext, R.string.label_product_type_cannot_empty);
                } else {
                    oilInfoWindow.setData(et_amount_money.getText().toString(), oil.getName(), oil.getSkuName(),
                            gunNo, oilDriverCard);
                    oilInfoWindow.showAtLocation(btn_determine, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Resources and labels are loaded before the adapters are built, because the same label
        // strings become the adapter titles the click listener compares.
        mRes = getResources();
        arr_amountMoneys = mRes.getStringArray(R.array.amountMoney);
        str_selectOilType = mRes.getString(R.string.label_select_oil_type);
        str_oilGunNumber = mRes.getString(R.string.label_oil_gun_number);
        str_amountMoney = mRes.getString(R.string.label_amount_money);
        str_moneyUnit = mRes.getString(R.string.label_money_unit);
        // Must run before oil and oilDriverCard are read further down; it fills both from the
        // launching intent's extras.
        ARouter.getInstance().inject(this);
        //初始化充值金额
        List<ItemBean> itemBeans = new ArrayList<>();
        // Preset amounts come from a string array, and none of them starts selected.
        for (String moneyStr : arr_amountMoneys) {
            ItemBean itemBean = new ItemBean();
            itemBean.setSelect(false);
            itemBean.setContent(moneyStr);
            itemBeans.add(itemBean);
        }
        oilTypeAdapter = new CommonAdapter(mContext, str_selectOilType);
        oilGunNumberAdapter = new CommonAdapter(mContext, str_oilGunNumber);
        amountMoneyAdapter = new CommonAdapter(mContext, str_amountMoney);
        oilTypeAdapter.setOnItemClickListener(onItemClickListener);
        oilGunNumberAdapter.setOnItemClickListener(onItemClickListener);
        amountMoneyAdapter.setOnItemClickListener(onItemClickListener);
        // All three grids use three columns with the same spacing decoration.
        rv_oil_type.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_oil_type.addItemDecoration(new SpacesItemDecoration(20, 20, 3));
        rv_oil_type.setAdapter(oilTypeAdapter);
        rv_oil_gun_number.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_oil_gun_number.addItemDecoration(new SpacesItemDecoration(20, 20, 3));
        rv_oil_gun_number.setAdapter(oilGunNumberAdapter);
        rv_amount_money.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_amount_money.addItemDecoration(new SpacesItemDecoration(20, 20, 3));
        amountMoneyAdapter.setData(itemBeans);
        rv_amount_money.setAdapter(amountMoneyAdapter);
        // The popup and the set-password dialog share onOperationListener, which tells their
        // buttons apart by view id.
        oilInfoWindow = new OilInfoPopupWindow(mContext, onOperationListener);
        passwordDialog = new PasswordDialog(mContext, onChangedListener);
        setPaymentPassDialog = new CommonDialog.Builder(mContext)
                .setContentId(R.string.label_please_set_payment_pass)
                .setLeftId(R.string.btn_cancel)
                .setRightId(R.string.label_go_settings)
                .setOnOperationListener(onOperationListener)
                .create();
        // The presenter is created here, before the first request below is sent through it.
        mPresenter = new OilFillingPresenterImpl<>(this);
        if (oilDriverCard != null) {
            tv_plate_number.setText(oilDriverCard.getCarNumber());
        }
        if (oil != null) {
            tv_gas_station_name.setText(oil.getName());
            // Starts the price query; a reply arrives in onSuccess under QUERY_OIL_MONEY_DETAILS
            // and fills the oil-type grid, while a failure closes the screen. The latitude and
            // longitude strings are parsed to doubles.
            mPresenter.queryOilMoneyDetailsById(oil.getId(), Double.valueOf(oil.getLatitude()),
                    Double.valueOf(oil.getLongitude()), oil.getSkuName(), "", QUERY_OIL_MONEY_DETAILS);
            // The channel sets the settlement path later passed to oilFilling, the service phone
            // text, the channel name, and which extra inputs appear: the liters row for "1" and
            // the gun row for "4". Any other channel leaves url null.
            if ("1".equals(oil.getChannel())) {
                url = "oil/selfExtension/keyToPay";
                tv_customer_service_telephone.setText("客户电话:400-080-5656");
                ll_liters_number.setVisibility(View.VISIBLE);
                tv_channel.setText("结算渠道:智猪油站");
            } else if ("2".equals(oil.getChannel())) {
                url = "oil/findOil/keyToPay";
                tv_customer_service_telephone.setText("客户电话:400-900-1211");
                tv_channel.setText("结算渠道:老吕加油");
            } else if ("3".equals(oil.getChannel())) {
                url = "oil/api/tigerbalm/keyToPay";
                tv_customer_service_telephone.setText("客户电话:400-958-7888");
                tv_channel.setText("结算渠道:万金油");
            } else if ("4".equals(oil.getChannel())) {
                url = "oil/massOil/keyToPay";
                tv_customer_service_telephone.setText("客户电话:400-083-5999");
                ll_oil_gun_number.setVisibility(View.VISIBLE);
                tv_channel.setText("结算渠道:团油");
                // For channel "4", refueling mode "0" also shows the station's tips text.
                if ("0".equals(oil.getRefuelingMode())) {
                    tv_refueling_tips.setText(oil.getMassOilSqContent());
                    tv_refueling_tips.setVisibility(View.VISIBLE);
                }
            }
        }
        // Cached login data; if nothing is stored, userInfo stays null and the pay button then
        // does nothing.
        responseDto = CommonHelper.getSPManager(mContext).getUserInfo();
        if (responseDto != null) {
            userInfo = responseDto.getUserInfo();
        }
    }

    @Override
    public void onSuccess(BaseBean bean) {
        switch (bean.getThreadId()) {
            case CHECK_PASSWORD:
                // Once the password is accepted, the order is placed exactly as in the
                // password-free path of onOperationListener, with two cards required.
                passwordDialog.passwordCorrect();
                if (oilDriverCard != null) {
                    oilCards = oilDriverCard.getList();
                    if (oilCards != null && oilCards.size() > 1) {
                        // This reads both element 0 and element 1 of oilCards, so the guard asks
                        // for two cards; with a single card no order is placed.
                        mPresenter.oilFilling(url, oilPriceId, Long.valueOf(oilCards.get(0).getAcctBalanceId()),
                                Long.valueOf(oilCards.get(1).getAcctBalanceId()), Double.valueOf(et_amount_money.getText().toString()),
                                oilDriverCard.getCarNumber(), gunNo, Double.valueOf(Utils.keepTwoDecimal(et_liters_number.getText().toString())), OIL_FILLING);
                    }
                }
                break;
            case QUERY_OIL_MONEY_DETAILS:
                setData((OilMoneyDetailsResponseDto) bean.getData());
                break;
            case OIL_FILLING:
                // Both urls start empty so navigation always receives strings: type 2 gives an
                // image and an audio url, type 1 only an image, and any other type leaves both
                // empty.
                String imgUrl = "";
                String audioUrl = "";
                OilFillingResponseDto.OilFillingResponseBodyDto oilFillingDetails = ((OilFillingResponseDto) bean.getData()).getData();
                if (oilFillingDetails != null) {
                    //根据返回类型取不同的结果图片地址
                    if (2 == bean.getType()) {
                        imgUrl = oilFillingDetails.getRefuel_img_url();
                        audioUrl = oilFillingDetails.getAudio_url();
                    } else if (1 == bean.getType()) {
                        imgUrl = oilFillingDetails.getResUrl();
                    }
                    // The success screen opens and this one closes only when the response carries
                    // a body; otherwise the screen stays open.
                    ARouter.getInstance().build("/oil/OilFillingSuccessActivity")
                            .withObject("oil", oil)
                            .withString("imgUrl", imgUrl)
                            .withString("audioUrl", audioUrl)
                            .withObject("oilFillingDetails", oilFillingDetails)
                            .navigation(mContext);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFailure(BaseBean bean) {
        // A failed price query closes the screen, and a failed password check lets the dialog show
        // its error; an OIL_FILLING failure matches no case and does nothing here.
        switch (bean.getThreadId()) {
            case CHECK_PASSWORD:
                passwordDialog.passwordError();
                break;
            case QUERY_OIL_MONEY_DETAILS:
                finish();
                break;
        }
    }

    /**
     * One listener serves all three grids; the adapter title, one of the str_ labels, says which
     * grid was tapped.
     */
    private CommonAdapter.OnItemClickListener onItemClickListener = new CommonAdapter.OnItemClickListener() {
        @Override
        public void onClick(String title, String itemStr, ItemBean itemBean) {
            if (str_selectOilType.equals(title)) {
                // Applies the price, id and guns of the item whose gas type name matches the tap.
                // With no match the old price stays, but the sku name below still changes.
                for (OilMoneyDetailsResponseDto.ResponseBodyDto priceItem : oilPriceList) {
                    if (itemStr != null && itemStr.equals(priceItem.getGasTypeName())) {
                        setGasStationMoney(priceItem);
                        break;
                    }
                }
                oil.setSkuName(itemStr);
            } else if (str_oilGunNumber.equals(title)) {
                gunNo = itemStr;
            } else if (str_amountMoney.equals(title)) {
                // The unit text is removed so only the number is parsed. Liters are recomputed
                // here directly because the amount watcher only reacts while its field has focus.
                et_amount_money.setText(itemStr.replace(str_moneyUnit, ""));
                et_amount_money.setSelection(et_amount_money.getText().length());
                if (!TextUtils.isEmpty(tv_price.getText())) {
                    double liters = Double.valueOf(et_amount_money.getText().toString()) / Double.valueOf(tv_price.getText().toString());
                    et_liters_number.setText(Utils.keepTwoDecimal(liters));
                }
            }
        }
    };

    private OnOperationListener onOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View view) {
            // The dialog's right button opens password setup, and its result comes back to
            // onActivityResult under REQUEST_SET_PAYMENT_PASSWORD.
            if (view.getId() == R.id.btn_right) {
                //去设置支付密码
                ARouter.getInstance().build("/mine/SetPaymentPasswordActivity")
                        .withString("url", "ucenter/sysuser/setPassword")
                        .withInt("type", 1)
                        .navigation(mContext, REQUEST_SET_PAYMENT_PASSWORD);
            } else if (view.getId() == R.id.btn_immediate_payment) {
                //立即付款
                oilInfoWindow.dismiss();
                // Pay decision: with no password set (null or 0) the user is asked to set one;
                // with a password set and password-free pay on (1) the order is placed at once;
                // otherwise the password dialog collects the password and checkPassword carries
                // the flow on.
                if (userInfo != null) {
                    if (userInfo.getHasSetPayPassWord() == null || userInfo.getHasSetPayPassWord() == 0) {
                        //如果未设置支付密码
                        setPaymentPassDialog.show();
                    } else if (userInfo.getHasSetPayPassWord() == 1) {
                        //如果设置了支付密码
                        if (userInfo.getOpenNoPayPassword() != null && userInfo.getOpenNoPayPassword() == 1) {
                            if (oilDriverCard != null) {
                                oilCards = oilDriverCard.getList();
                                // The order takes account balance ids from the first and second
                                // cards, so fewer than two cards places nothing.
                                if (oilCards != null && oilCards.size() > 1) {
                                    mPresenter.oilFilling(url, oilPriceId, Long.valueOf(oilCards.get(0).getAcctBalanceId()),
                                            Long.valueOf(oilCards.get(1).getAcctBalanceId()), Double.valueOf(et_amount_money.getText().toString()),
                                            oilDriverCard.getCarNumber(), gunNo, Double.valueOf(Utils.keepTwoDecimal(et_liters_number.getText().toString())), OIL_FILLING);
                                }
                            }
                        } else {
                            passwordDialog.show();
                        }
                    }
                }
            } else if (view.getId() == R.id.rl_oil_card) {
                //油卡切换
                ARouter.getInstance().build("/mine/SelectOilCardActivity")
                        .navigation(mContext, REQUEST_SELECT_OIL_CARD);
            }
        }
    };

    private PasswordDialog.OnChangedListener onChangedListener = new PasswordDialog.OnChangedListener() {
        @Override
        public void checkPassword(String pwd) {
            // The password is sent as its md5 hash, and the reply returns under CHECK_PASSWORD.
            mPresenter.checkPassword(Utils.md5(pwd), CHECK_PASSWORD);
        }

        @Override
        public void forgetPassword() {
            //忘记密码
            ARouter.getInstance().build("/mine/AuthenticationActivity")
                    .withInt("type", 3)
                    .navigation(mContext);
        }

        @Override
        public void dismiss() {

        }
    };

    /**
     * 设置油站信息数据
     */
    private void setData(OilMoneyDetailsResponseDto responseDto) {
        // The first oil type is preselected. This sets the price, oilPriceId, the gun numbers and oil's
        // sku name. An empty list leaves the grid and price empty.
        if (responseDto != null) {
            // The list is kept in the field so later oil-type taps can look prices up in it.
            oilPriceList = responseDto.getData();
            //初始化油的品类
            if (oilPriceList != null && !oilPriceList.isEmpty()) {
                List<ItemBean> itemBeans = new ArrayList<>();
                for (int i = 0; i < oilPriceList.size(); i++) {
                    OilMoneyDetailsResponseDto.ResponseBodyDto responseBodyDto = oilPriceList.get(i);
                    ItemBean itemBean = new ItemBean();
                    itemBean.setContent(responseBodyDto.getGasTypeName());
                    if (i == 0) {
                        setGasStationMoney(responseBodyDto);
                        oil.setSkuName(responseBodyDto.getGasTypeName());
                        itemBean.setSelect(true);
                    } else {
                        itemBean.setSelect(false);
                    }
                    itemBeans.add(itemBean);
                }
                oilTypeAdapter.setData(itemBeans);
            }
        }
    }

    /**
     * 设置油站的加油单价，id，枪号等数据
     */
    private void setGasStationMoney(OilMoneyDetailsResponseDto.ResponseBodyDto responseBodyDto) {
        // Each value is applied only when non-empty, so a missing id or price keeps the earlier
        // one.
        if (!TextUtils.isEmpty(responseBodyDto.getId())) {
            oilPriceId = Long.valueOf(responseBodyDto.getId());
        }
        if (!TextUtils.isEmpty(responseBodyDto.getGasMoneyReal())) {
            // The real gas price is divided by 100 before display, e.g. "750" becomes 7.5; both
            // watchers then read this text as the unit price.
            tv_price.setText(Utils.keepTwoDecimal(Double.valueOf(responseBodyDto.getGasMoneyReal()) / 100));
        }
        // Gun numbers are used only for channel "4" and arrive as one comma-separated string, e.g.
        // "1,2,3" gives three grid items.
        if ("4".equals(oil.getChannel())) {
            String gunNos = responseBodyDto.getGunNos();
            if (!TextUtils.isEmpty(gunNos)) {
                String[] gunNosArry = gunNos.split(",");
                setoilGunNumbers(gunNosArry);
            }
        }
    }

    //选择团油的枪号
    private void setoilGunNumbers(String[] gunNumbers) {
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < gunNumbers.length; i++) {
            ItemBean itemBean = new ItemBean();
            // The first gun is preselected and becomes gunNo, replacing any earlier choice.
            if (i == 0) {
                gunNo = gunNumbers[i];
                itemBean.setSelect(true);
            } else {
                itemBean.setSelect(false);
            }
            itemBean.setContent(gunNumbers[i]);
            itemBeans.add(itemBean);
        }
        oilGunNumberAdapter.setData(itemBeans);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_SET_PAYMENT_PASSWORD) {
                // Marks the cached user as having a payment password and stores it back, so the
                // next pay tap skips the set-password dialog.
                userInfo.setHasSetPayPassWord(1);//设置支付密码
                responseDto.setUserInfo(userInfo);
                CommonHelper.getSPManager(mContext).setUserInfo(responseDto);
            } else if (requestCode == REQUEST_SELECT_OIL_CARD) {
                // The picked card takes over the current card's agent car id, car id and plate
                // number before it replaces it, and the popup is refilled with it.
                OilDriverCard oilDriverCard = (OilDriverCard) data.getSerializableExtra("oilDriverCard");
                oilDriverCard.setAgentCarId(this.oilDriverCard.getAgentCarId());
                oilDriverCard.setCarId(this.oilDriverCard.getCarId());
                oilDriverCard.setCarNumber(this.oilDriverCard.getCarNumber());
                this.oilDriverCard = oilDriverCard;
                oilInfoWindow.setData(et_amount_money.getText().toString(), oil.getName(), oil.getSkuName(),
                        gunNo, this.oilDriverCard);
            } else if (requestCode == REQUEST_SELECT_VEHICLE) {
                // Copies the chosen vehicle's ids and plate onto the current card; the plate text
                // view is not changed here.
                VehicleInfo vehicleInfo = (VehicleInfo) data.getSerializableExtra("vehicleInfo");
                this.oilDriverCard.setAgentCarId(vehicleInfo.getAgentCarId());
                this.oilDriverCard.setCarId(vehicleInfo.getCarId());
                this.oilDriverCard.setCarNumber(vehicleInfo.getCarNumber());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the password dialog together with the screen.
        passwordDialog.onDestroy();
    }
}
