/*
 * Shows a finished refuelling order. onCreate binds the views and wires the two click handlers,
 * then initData pulls the routed extras into the fields through ARouter and fills the screen from
 * them. The oil channel code, "1" to "5", picks the channel drawable and the service phone text.
 * It also decides whether the large image is a generated QR code or a remote image loaded with
 * Glide. The order details fill the amount, pump, fuel, order and card rows, and rows without data
 * are hidden. When an audio URL was passed, a MediaPlayer plays it once prepared, and onDestroy
 * stops and releases it.
 */
package com.module.oil.ui.activity;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.module.common.base.BaseActivity;
import com.module.common.bean.Oil;
import com.module.common.bean.OilFillingResponseDto;
import com.module.common.utils.Utils;
import com.module.oil.R;
import com.tordator.zxinglib.camera.CodeUtils;

import java.io.IOException;

@Route(path = "/oil/OilFillingSuccessActivity")
public class OilFillingSuccessActivity extends BaseActivity {

    /**
     * These four fields are set by the generated injector from Intent extras and stay null until
     * initData calls inject.
     */
    @Autowired(name = "oil")
    Oil oil;
    @Autowired(name = "oilFillingDetails")
    OilFillingResponseDto.OilFillingResponseBodyDto oilFillingDetails;
    @Autowired(name = "imgUrl")
    String imgUrl;
    @Autowired(name = "audioUrl")
    String audioUrl;

    private ImageView iv_success;
    private ImageView iv_self;
    private TextView tv_amount_money;
    private TextView tv_preferential_amount;
    private TextView tv_fuel_liters;
    private TextView tv_gas_station_name;
    private TextView tv_oil_type;
    private RelativeLayout rl_oil_gun;
    private TextView tv_oil_gun;
    private TextView tv_order_number;
    private TextView tv_rransaction_number;
    private RelativeLayout rl_payment_card;
    private TextView tv_payment_card;
    private ImageView iv_channel;
    private TextView tv_customer_service_telephone;
    private Button btn_determine;
    /**
     * Created only when audioUrl is non-empty, so onDestroy must check it for null.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_oil_filling_success);
        super.onCreate(savedInstanceState);
        setTitleBar(R.string.title_oil_info);
        iv_success = (ImageView) findViewById(R.id.iv_success);
        iv_self = (ImageView) findViewById(R.id.iv_self);
        tv_amount_money = (TextView) findViewById(R.id.tv_amount_money);
        tv_preferential_amount = (TextView) findViewById(R.id.tv_preferential_amount);
        tv_fuel_liters = (TextView) findViewById(R.id.tv_fuel_liters);
        tv_gas_station_name = (TextView) findViewById(R.id.tv_gas_station_name);
        tv_oil_type = (TextView) findViewById(R.id.tv_oil_type);
        rl_oil_gun = (RelativeLayout) findViewById(R.id.rl_oil_gun);
        tv_oil_gun = (TextView) findViewById(R.id.tv_oil_gun);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_rransaction_number = (TextView) findViewById(R.id.tv_rransaction_number);
        rl_payment_card = (RelativeLayout) findViewById(R.id.rl_payment_card);
        tv_payment_card = (TextView) findViewById(R.id.tv_payment_card);
        iv_channel = (ImageView) findViewById(R.id.iv_channel);
        tv_customer_service_telephone = (TextView) findViewById(R.id.tv_customer_service_telephone);
        btn_determine = (Button) findViewById(R.id.btn_determine);

        // The handler reads oil at click time, after injection. Channels "1" to "4" dial a number,
        // "5" only rewrites the shown text, and any other channel or a null oil does nothing.
        tv_customer_service_telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oil != null) {
                    if ("1".equals(oil.getChannel())) {
                        Utils.makeCall(mContext, "4000805656");
                    } else if ("2".equals(oil.getChannel())) {
                        Utils.makeCall(mContext, "4009001211");
                    } else if ("3".equals(oil.getChannel())) {
                        Utils.makeCall(mContext, "4009587888");
                    } else if ("4".equals(oil.getChannel())) {
                        Utils.makeCall(mContext, "4000835999");
                    } else if ("5".equals(oil.getChannel())) {
                        tv_customer_service_telephone.setText("13000000000");
                    }
                }
            }
        });
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initData has to run before the audio check, because inject is what sets audioUrl;
        // checking earlier would always see null.
        initData();
        if (!TextUtils.isEmpty(audioUrl)) {
            initMediaPlayer();
        }
    }

    private void initData() {
        ARouter.getInstance().inject(this);
        if (oil != null) {
            // imgId stays 0 when the channel matches none of "1" to "5", and that 0 is then passed
            // to Glide's error image and to iv_channel.
            int imgId = 0;
            if ("1".equals(oil.getChannel())) {
                imgId = R.drawable.ic_bg_self;
                tv_customer_service_telephone.setText("400-080-5656");
                // Channel 1 shows a QR code of the order id instead of a remote image
                if (oilFillingDetails != null) {
                    // A 400 by 400 pixel QR code is generated from the detail id; when the details
                    // are null, iv_success keeps whatever the layout gives it.
                    Bitmap bitmap = CodeUtils.createImage(oilFillingDetails.getId(), 400, 400, null);
                    iv_success.setImageBitmap(bitmap);
                }
                iv_self.setVisibility(View.VISIBLE);
            } else if ("2".equals(oil.getChannel())) {
                imgId = R.drawable.ic_bg_search;
                tv_customer_service_telephone.setText("400-900-1211");
            } else if ("3".equals(oil.getChannel())) {
                imgId = R.drawable.ic_bg_precious;
                tv_customer_service_telephone.setText("400-958-7888");
            } else if ("4".equals(oil.getChannel())) {
                imgId = R.drawable.ic_bg_turpentine;
                tv_customer_service_telephone.setText("400-083-5999");
            } else if ("5".equals(oil.getChannel())) {
                imgId = R.drawable.ic_bg_yi;
                tv_customer_service_telephone.setText("13000000000");
            }
            // Every channel except "1" loads the remote image into iv_success, cropped to a
            // circle, with the channel drawable shown if loading fails. Channel "1" skips this so
            // its QR code is not overwritten.
            if (!"1".equals(oil.getChannel())) {
                RequestOptions options = new RequestOptions();
                options = options.bitmapTransform(new CircleCrop()).error(imgId);
                Glide.with(mContext).load(imgUrl).apply(options).into(iv_success);
            }
            iv_channel.setImageResource(imgId);
        }
        if (oilFillingDetails != null) {
            // Amounts arrive as strings in hundredths, so "1234" becomes 12.34 before
            // keepTwoDecimal formats it. A null or non-numeric realMoney makes Double.valueOf
            // throw, because only the discount is checked for emptiness.
            tv_amount_money.setText(Utils.keepTwoDecimal(Double.valueOf(oilFillingDetails.getRealMoney()) / 100));
            if (!TextUtils.isEmpty(oilFillingDetails.getDiscountMoney())) {
                tv_preferential_amount.setText(Utils.keepTwoDecimal(Double.valueOf(oilFillingDetails.getDiscountMoney()) / 100));
            } else {
                tv_preferential_amount.setText("0.00");
            }
            // A row with no data is hidden rather than shown blank, here for the gun number and
            // below for the payment card.
            if (!TextUtils.isEmpty(oilFillingDetails.getGunNo())) {
                tv_oil_gun.setText(oilFillingDetails.getGunNo());
            } else {
                rl_oil_gun.setVisibility(View.GONE);
            }
            tv_fuel_liters.setText(oilFillingDetails.getGasVolume());
            tv_gas_station_name.setText(oilFillingDetails.getGasStationName());
            // gasType takes precedence over gasTypeName; if both are empty, the label keeps its
            // layout text.
            if (!TextUtils.isEmpty(oilFillingDetails.getGasType())) {
                tv_oil_type.setText(oilFillingDetails.getGasType());
            } else if (!TextUtils.isEmpty(oilFillingDetails.getGasTypeName())) {
                tv_oil_type.setText(oilFillingDetails.getGasTypeName());
            }
            tv_order_number.setText(oilFillingDetails.getOrderNo());
            tv_rransaction_number.setText(oilFillingDetails.getPayTime());
            // payCardNo takes precedence over cardNum, and the whole row is hidden only when both
            // are empty.
            if (!TextUtils.isEmpty(oilFillingDetails.getPayCardNo())) {
                tv_payment_card.setText(oilFillingDetails.getPayCardNo());
            } else if (!TextUtils.isEmpty(oilFillingDetails.getCardNum())) {
                tv_payment_card.setText(oilFillingDetails.getCardNum());
            } else {
                rl_payment_card.setVisibility(View.GONE);
            }
        }
    }

    /**
     * prepareAsync() fetches the remote audio off the UI thread, and playback starts once it is
     * prepared. Only IOException is caught.
     */
    private void initMediaPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            // If setDataSource throws, the catch leaves mediaPlayer created but never prepared,
            // and onDestroy still releases it.
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback begins as soon as preparing finishes, whatever state the activity
                    // is in by then.
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // stop is called only while the player is playing; release then frees any player that
            // was created.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }
}
