/*
 * Lets the driver submit the return receipt for one transport order. The page shows the customer's
 * receipt requirements, takes the courier company and tracking number (typed or scanned) and keeps
 * a grid of receipt photos. initData starts two presenter queries, and their results come back
 * through onSuccess, routed by thread-id string. A photo chosen in the picker is compressed and
 * uploaded. The upload result is then written into receiptList at the slot that the grid click
 * listener stored in mPosition. Saving joins the photo ids with commas, and on success it posts
 * event 1004 with the returned deduction data and closes the page.
 */
package com.module.waybill.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.AgentCustInfoResponseDto;
import com.module.common.bean.BaseBean;
import com.module.common.bean.LateTips;
import com.module.common.bean.OcrResponseDto;
import com.module.common.bean.ReceiptInfoResponseDto;
import com.module.common.bean.UploadReceiptResponseDto;
import com.module.common.utils.MessageEvent;
import com.module.common.utils.PictureManagerUtils;
import com.module.common.utils.ToastUtils;
import com.module.waybill.R;
import com.module.waybill.contract.UploadReceiptContract;
import com.module.waybill.presenter.UploadReceiptPresenterImpl;
import com.module.waybill.ui.adapter.PictureAdapter;
import com.tordator.zxinglib.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>文件描述：回单页面<p>
 */
@Route(path = "/waybill/UploadReceiptActivity")
public class UploadReceiptActivity extends AbsActivity<UploadReceiptContract.IPresenter> implements UploadReceiptContract.IView, View.OnClickListener {
    /**
     * Filled by ARouter injection in initData and used as the order key for the receipt query and
     * the save.
     */
    @Autowired(name = "transportOrderId")
    String transportOrderId;// 运单ID
    @Autowired(name = "agentCustId")
    String agentCustId;
    /**
     * Each presenter call passes one of these tags, and BaseBean.getThreadId hands it back so that
     * onSuccess can tell which request finished, so the four values must stay distinct.
     */
    private final String UPLOAD_FILE = "UPLOAD_FILE";// 上传文件
    private final String QUERY_AGENT_CUST_INFO = "QUERY_AGENT_CUST_INFO";// 查询是否需要回单
    private final String QUERY_RECEIPT_INFO = "QUERY_RECEIPT_INFO";// 查询回单信息
    private final String SAVE_RECEIPT_INFO = "SAVE_RECEIPT_INFO";// 保存回单信息

    /**
     * onActivityResult uses these codes to tell a scanner result from a picture-picker result;
     * REQUEST_PICTURE is the code passed to selectPicture.
     */
    private final int REQUEST_QRCODE_SCANNING = 1;// 二维码扫描请求码
    private final int REQUEST_PICTURE = 2;// 选取图片请求码

    private TextView tv_receipt_requirements;// 回单要求
    private TextView tv_receipt_type;// 回单类型
    private TextView tv_receipt_quantity;// 回单份数
    private TextView tv_address;// 回单快递地址
    private TextView tv_name;// 回单快递人名称
    private TextView tv_phone;// 回单快递人电话
    private EditText et_courier_company;// 快递公司名称
    private EditText et_courier_number;// 快递单号
    private ImageView iv_courier_number;// 扫码快递单号图标
    private RecyclerView rv_receipt;// 回单图片列表
    private Button btn_save;// 保存回单

    /**
     * Grid index of the last clicked cell, recorded before the picker opens. A value equal to
     * receiptList.size() means the next upload is added; any smaller value means it replaces that
     * entry.
     */
    private int mPosition;
    /**
     * The adapter is built over this same list, so every change here must be followed by a notify
     * call for the grid to match.
     */
    private List<OcrResponseDto.ResponseBodyDto> receiptList;
    private PictureAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_receipt;
    }

    @Override
    protected void initView() {
        // 禁止键盘弹起时，压缩底部按钮
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitleBar(R.string.title_upload_receipt);
        tv_receipt_requirements = (TextView) findViewById(R.id.tv_receipt_requirements);
        tv_receipt_type = (TextView) findViewById(R.id.tv_receipt_type);
        tv_receipt_quantity = (TextView) findViewById(R.id.tv_receipt_quantity);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_courier_company = (EditText) findViewById(R.id.et_courier_company);
        et_courier_number = (EditText) findViewById(R.id.et_courier_number);
        iv_courier_number = (ImageView) findViewById(R.id.iv_courier_number);
        rv_receipt = (RecyclerView) findViewById(R.id.rv_receipt);
        btn_save = (Button) findViewById(R.id.btn_save);

        iv_courier_number.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Injection must run before the presenter calls below, because they read transportOrderId
        // and agentCustId.
        ARouter.getInstance().inject(this);
        receiptList = new ArrayList<>(3);
        adapter = new PictureAdapter(mContext, receiptList);
        adapter.setItemClickListener(itemClickListener);
        rv_receipt.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_receipt.setAdapter(adapter);

        mPresenter = new UploadReceiptPresenterImpl<>(this);
        mPresenter.queryAgentCustInfo(transportOrderId, agentCustId, QUERY_AGENT_CUST_INFO);
        mPresenter.queryReceiptInfo(transportOrderId, QUERY_RECEIPT_INFO);
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case UPLOAD_FILE:
                OcrResponseDto ocrRes = (OcrResponseDto) baseBean.getData();
                OcrResponseDto.ResponseBodyDto body = ocrRes.getData();
                // Example: with two photos, a click at position 2 (equal to the size) inserts the
                // new photo at index 0 and shifts the others to 1 and 2. A click at position 1
                // overwrites that entry instead.
                if (mPosition == receiptList.size()) {
                    receiptList.add(0, body);
                } else {
                    receiptList.set(mPosition, body);
                }

                adapter.notifyDataSetChanged();
                break;
            case QUERY_AGENT_CUST_INFO:
                AgentCustInfoResponseDto agentCustRes = (AgentCustInfoResponseDto) baseBean.getData();
                AgentCustInfoResponseDto.ResponseBodyDto returnOrderInfo = agentCustRes.getAgentCustEntitys();
                // With a null body, all labels keep their layout values. Address, name and phone
                // are shown only when non-empty.
                if (returnOrderInfo != null) {
                    tv_receipt_requirements.setText(returnOrderInfo.getCustRequirement());
                    tv_receipt_type.setText(returnOrderInfo.getReceiptType());
                    tv_receipt_quantity.setText(returnOrderInfo.getCustReceiptTotal());
                    if (!TextUtils.isEmpty(returnOrderInfo.getCustReceiptAddress())) {
                        tv_address.setText(returnOrderInfo.getCustReceiptAddress());
                        tv_address.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(returnOrderInfo.getCustContantName())) {
                        tv_name.setText(returnOrderInfo.getCustContantName());
                        tv_name.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(returnOrderInfo.getCustContantPhone())) {
                        tv_phone.setText(returnOrderInfo.getCustContantPhone());
                        tv_phone.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case QUERY_RECEIPT_INFO:
                ReceiptInfoResponseDto receiptRes = (ReceiptInfoResponseDto) baseBean.getData();
                ReceiptInfoResponseDto.ResponseBodyDto receiptBody = receiptRes.getResult();
                if (receiptBody != null) {
                    et_courier_company.setText(receiptBody.getExpressCompany());
                    et_courier_number.setText(receiptBody.getCourierNumber());
                    if (!TextUtils.isEmpty(receiptBody.getReceiptPic())) {
                        // receiptPic holds comma-separated ids that pair by index with picUrl. For
                        // example, "a,b" with two URLs gives two items, so picUrl needs at least
                        // as many entries as there are ids.
                        String[] ids = receiptBody.getReceiptPic().split(",");
                        List<String> url = receiptBody.getPicUrl();
                        for (int i = 0; i < ids.length; i++) {
                            // ResponseBodyDto is created through an outer OcrResponseDto instance,
                            // as a non-static inner class requires.
                            OcrResponseDto ocr = new OcrResponseDto();
                            OcrResponseDto.ResponseBodyDto receiptItem = ocr.new ResponseBodyDto();
                            receiptItem.setId(ids[i]);
                            receiptItem.setUrl(url.get(i));
                            // Loaded photos are appended after any that are already in the list.
                            receiptList.add(receiptItem);
                        }

                        adapter.notifyDataSetChanged();
                    }
                }

                break;
            case SAVE_RECEIPT_INFO:
                UploadReceiptResponseDto uploadReceiptRes = (UploadReceiptResponseDto) baseBean.getData();
                ToastUtils.show(mContext, "上传回单成功！");
                LateTips lateTips = uploadReceiptRes.getDeductionMap();
                // Subscribers to event code 1004 receive the deduction data before this page
                // finishes.
                EventBus.getDefault().post(new MessageEvent<>(1004, lateTips));
                finish();

                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_courier_number) {
            // 扫描二维码
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_QRCODE_SCANNING);
        } else if (view.getId() == R.id.btn_save) {
            if (receiptList.isEmpty()) {
                ToastUtils.show(mContext, "请上传回单照片");
                return;
            }

            // Ids are joined in list order, so photos with ids 7 and 9 give "7,9". The empty check
            // above means at least one id is always sent. Courier fields go as typed, even when
            // empty.
            String picIds = "";
            for (int i = 0; i < receiptList.size(); i++) {
                if (i == 0) {
                    picIds += receiptList.get(i).getId();
                } else {
                    picIds += "," + receiptList.get(i).getId();
                }
            }
            mPresenter.saveReceiptInfo(transportOrderId, et_courier_company.getText().toString(), et_courier_number.getText().toString(), picIds, SAVE_RECEIPT_INFO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Scanned text replaces whatever is in the tracking-number field.
        if (requestCode == REQUEST_QRCODE_SCANNING) {
            if (data != null && resultCode == RESULT_OK) {
                String result = data.getStringExtra(CaptureActivity.KEY_DATA);
                et_courier_number.setText(result);
            }
        } else if (requestCode == REQUEST_PICTURE) {
            if (data != null && resultCode == RESULT_OK) {
                // The picker returns the file path under the "image_Path" extra, and an empty path
                // is ignored.
                String path = data.getStringExtra("image_Path");
                if (!TextUtils.isEmpty(path)) {
                    // The loading indicator starts before compression; the upload starts only from
                    // the compress success callback.
                    showLoading();
                    PictureManagerUtils.newInstance().compress(mContext, new File(path), new PictureManagerUtils.CompressResultListener() {
                        @Override
                        public void onSuccess(File file) {
                            mPresenter.uploadFile(file, UPLOAD_FILE);
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
            }
        }
    }

    private BaseRvAdapter.ItemClickListener itemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position is saved before the picker opens, so the upload result in onSuccess
            // lands in this slot.
            mPosition = position;
            PictureManagerUtils.newInstance().selectPicture(mContext, REQUEST_PICTURE);
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }

        @Override
        public void onItemSubViewClick(View view, int position) {
            // Removes the photo at once; the saved ids are rebuilt from the list only when Save is
            // pressed.
            mPosition = position;
            receiptList.remove(position);
            adapter.notifyDataSetChanged();
        }
    };
}
