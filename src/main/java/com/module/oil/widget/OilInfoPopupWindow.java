/*
 * Full-screen, focusable bottom popup that summarizes an order before payment: total amount,
 * station, oil type, an optional gun number and the selected oil card with its balance. The
 * constructor inflates the layout and wires the listeners, and setData fills the fields. Taps on
 * the card row and the pay button go to the OnOperationListener without dismissing, so the caller
 * decides when to close. The back icon and touches outside the content area dismiss the popup.
 */
package com.module.oil.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.bean.OilDriverCard;
import com.module.common.interfaces.OnOperationListener;
import com.module.common.utils.Utils;
import com.module.oil.R;

/**
 * 订单信息弹窗类
 */
public class OilInfoPopupWindow extends PopupWindow {
    /**
     * Kept as fields because setData writes to them after construction.
     */
    private TextView tv_amount_money, tv_gas_station_name, tv_oil_type, tv_oil_gun;
    private RelativeLayout rl_oil_gun, rl_oil_card;
    private TextView tv_oil_card_company, tv_oil_card_amount_money;

    private Context mContext;

    public OilInfoPopupWindow(final Context context, final OnOperationListener onOperationListener) {
        mContext = context;

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        // Makes the popup take focus, so key events such as back are delivered to it.
        setFocusable(true);

        setAnimationStyle(R.style.BottomPopwindowStyle);

        View view = View.inflate(mContext, R.layout.popup_oil_info, null);

        final RelativeLayout rl_content = view.findViewById(R.id.rl_content);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        tv_amount_money = view.findViewById(R.id.tv_amount_money);
        tv_gas_station_name = view.findViewById(R.id.tv_gas_station_name);
        tv_oil_type = view.findViewById(R.id.tv_oil_type);
        rl_oil_gun = view.findViewById(R.id.rl_oil_gun);
        tv_oil_gun = view.findViewById(R.id.tv_oil_gun);
        rl_oil_card = view.findViewById(R.id.rl_oil_card);
        tv_oil_card_company = view.findViewById(R.id.tv_oil_card_company);
        tv_oil_card_amount_money = view.findViewById(R.id.tv_oil_card_amount_money);
        Button btnImmediatePayment = view.findViewById(R.id.btn_immediate_payment);

        // A lift outside rl_content's top-to-bottom range dismisses the popup; horizontal position
        // is ignored, and every touch on the root is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = rl_content.getTop();
                int bottom = rl_content.getBottom();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //在内容区域上下范围外,即关闭弹出窗
                    if (y < height || y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });

        // Unlike the back icon, this row and the pay button leave the popup open and only forward
        // the clicked view.
        rl_oil_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOperationListener != null) {
                    onOperationListener.onOperationClick(v);
                }
            }
        });

        btnImmediatePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onOperationListener != null) {
                    onOperationListener.onOperationClick(v);
                }

            }
        });

        setContentView(view);
    }

    /**
     * 给控件设置数据
     *
     * @param amountMoney  总计金额
     * @param gasStationName   加油站名称
     * @param oilType      加油类型
     * @param oilGunNumber 当前几号枪
     * @param card         油卡信息
     */
    public void setData(final String amountMoney, final String gasStationName,
                        final String oilType, final String oilGunNumber, final OilDriverCard card) {
        // amountMoney is passed as a String straight to Utils.keepTwoDecimal with no division by
        // 100, so the caller supplies the final amount.
        tv_amount_money.setText(Utils.keepTwoDecimal(amountMoney));

        tv_gas_station_name.setText(gasStationName);

        tv_oil_type.setText(oilType);

        // The gun row is only ever made visible here, never hidden, so an empty gun number on a
        // later call leaves a previously shown row and its text in place.
        if (!TextUtils.isEmpty(oilGunNumber)) {
            rl_oil_gun.setVisibility(View.VISIBLE);
            tv_oil_gun.setText(oilGunNumber + "号");
        }

        // card is dereferenced without a null check, so callers must pass a non-null card; its
        // balance is inserted as received, without formatting.
        tv_oil_card_company.setText(card.getAgentName());
        tv_oil_card_amount_money.setText("(剩余:¥" + card.getBalance() + ")");

    }
}
