/*
 * Builds and submits a log report for one transport order. On start it injects the order and agent
 * ids, fills in the current time and the last known address, and asks the presenter for the report
 * types. The presenter answers through onSuccess, keyed by the tag string sent with each request.
 * The user picks a type and a time, adds photos and types details; each photo is picked,
 * compressed and uploaded, then appended to the grid. Every choice collects in one requestDto,
 * which the submit button completes with file ids, remark and an optional position before sending.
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
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.widget.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.module.common.widget.TimePickerView;
import com.module.common.base.AbsActivity;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ChangeWaybillRequestDto;
import com.module.common.bean.DictDetail;
import com.module.common.bean.OcrResponseDto;
import com.module.common.bean.PositionTrack;
import com.module.common.bean.ReportTypeResponseDto;
import com.module.common.utils.LocationClientUtils;
import com.module.common.utils.PictureManagerUtils;
import com.module.common.utils.ToastUtils;
import com.module.common.utils.Utils;
import com.module.common.widget.PickerView;
import com.module.waybill.R;
import com.module.waybill.contract.ReportContract;
import com.module.waybill.presenter.ReportPresenterImpl;
import com.module.waybill.ui.adapter.PictureAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：订单日志上报页面
 */
@Route(path = "/waybill/ReportActivity")
public class ReportActivity extends AbsActivity<ReportContract.IPresenter> implements ReportContract.IView, View.OnClickListener {
    /**
     * Tags passed with each presenter request and echoed back by getThreadId, so onSuccess can
     * tell which call finished; a tag must match its case label exactly.
     */
    private final String GET_REPORT_TYPE = "GET_REPORT_TYPE";
    private final String UPLOAD_FILE = "UPLOAD_FILE";
    private final String REPORT_IMMEDIATELY = "REPORT_IMMEDIATELY";
    /**
     * Request code for the picture picker, checked again in onActivityResult so that only this
     * result is accepted.
     */
    private final int REQUEST_REPORT = 1;
    @Autowired(name = "transportOrderId")
    String transportOrderId;
    @Autowired(name = "agentId")
    String agentId;
    @Autowired(name = "agentCustId")
    String agentCustId;

    private TextView tv_reporting_requirements;
    private TextView tv_report_type;
    private TextView tv_time;
    private TextView tv_address;
    private EditText et_details;
    private RecyclerView rv_report;
    private Button btn_report_immediately;
    private PictureAdapter adapter;
    /**
     * Uploaded photos in display order; their ids become the report's fileIds on submit, and the
     * adapter shows this same list, so a removal here removes a grid cell.
     */
    private List<OcrResponseDto.ResponseBodyDto> reportList;
    /**
     * Set when the type field is tapped before any types are loaded, so the picker opens once the
     * fetch that the tap triggers returns; onSuccess clears it.
     */
    private boolean isShowPickerView;
    private ChangeWaybillRequestDto requestDto;
    private TimePickerView timePickerView;
    private PickerView pickerView;
    /**
     * Type records and their display names are kept index-aligned: a picker index chosen from the
     * names is used to read the code from the records.
     */
    private List<DictDetail> roportTypes;
    private List<String> roportTypeList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitleBar(R.string.title_report);
        tv_reporting_requirements = findViewById(R.id.tv_reporting_requirements);
        tv_report_type = findViewById(R.id.tv_report_type);
        tv_time = findViewById(R.id.tv_time);
        tv_address = findViewById(R.id.tv_address);
        et_details = findViewById(R.id.et_details);
        rv_report = findViewById(R.id.rv_report);
        btn_report_immediately = findViewById(R.id.btn_report_immediately);
        tv_report_type.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        btn_report_immediately.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Injection must come first, because transportOrderId and the agent ids read below are
        // only set by it.
        ARouter.getInstance().inject(this);
        requestDto = new ChangeWaybillRequestDto();
        requestDto.setTransportOrderId(transportOrderId);
        String date = Utils.getDate(Calendar.getInstance().getTime());
        tv_time.setText(date);
        requestDto.setTime(date);
        timePickerView = new TimePickerBuilder(mContext, onTimeSelectListener).setType(new boolean[]{true, true, true, true, true, false}).build();
        pickerView = new PickerView(mContext, onSelectListener);
        roportTypeList = new ArrayList<>();
        // The 3 is only an initial capacity; no limit on the number of photos is enforced here.
        reportList = new ArrayList<>(3);
        adapter = new PictureAdapter(mContext, reportList);
        adapter.setItemClickListener(itemClickListener);
        rv_report.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_report.setAdapter(adapter);
        mPresenter = new ReportPresenterImpl<>(this);
        mPresenter.getReportType(agentId, agentCustId, GET_REPORT_TYPE);
        // The address is shown only if a location fix already exists in the shared static holder;
        // otherwise the label stays as laid out.
        if (LocationClientUtils.mapLocation != null) {
            tv_address.setText(LocationClientUtils.mapLocation.getAddress());
        }
    }

    private BaseRvAdapter.ItemClickListener itemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View v, int pos) {
            // A click on any cell opens the picker, whatever its position; the chosen image comes
            // back through onActivityResult with REQUEST_REPORT.
            PictureManagerUtils.newInstance().selectPicture(mContext, REQUEST_REPORT);
        }

        @Override
        public void onItemLongClick(View v, int pos) {

        }

        @Override
        public void onItemSubViewClick(View v, int pos) {
            // A tap on a cell's sub-view deletes that photo; the whole grid is redrawn, so each
            // later cell shifts down by one.
            reportList.remove(pos);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case GET_REPORT_TYPE:
                ReportTypeResponseDto responseDto = (ReportTypeResponseDto) baseBean.getData();
                roportTypes = responseDto.getList();
                // The names are cleared before the empty check, so an empty answer leaves the list
                // empty and the next tap on the type field fetches again; the requirements text is
                // still shown in that case.
                roportTypeList.clear();
                tv_reporting_requirements.setText(responseDto.getInfo());
                if (roportTypes == null || roportTypes.isEmpty()) {
                    return;
                }
                DictDetail detail;
                for (int index = 0; index < roportTypes.size(); index++) {
                    detail = roportTypes.get(index);
                    // The first type becomes the default: for types [A, B] the label shows A and
                    // logType gets A's code before the picker is ever used.
                    if (index == 0) {
                        tv_report_type.setText(detail.getDictDetailName());
                        requestDto.setLogType(detail.getDictDetailCode());
                    }
                    // The name list is rebuilt on each load, keeping index alignment with
                    // roportTypes.
                    roportTypeList.add(detail.getDictDetailName());
                }
                // Only a fetch started by a tap opens the picker, and it opens only once.
                if (isShowPickerView) {
                    isShowPickerView = false;
                    pickerView.setData(roportTypeList);
                    pickerView.show();
                }
                break;
            case UPLOAD_FILE:
                OcrResponseDto ocrResponseDto = (OcrResponseDto) baseBean.getData();
                OcrResponseDto.ResponseBodyDto dto = ocrResponseDto.getData();
                // Each finished upload appends its returned entry, so photos appear in the order
                // their uploads complete.
                reportList.add(dto);
                adapter.notifyDataSetChanged();
                break;
            case REPORT_IMMEDIATELY:
                ToastUtils.show(mContext, "报备成功！");
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_report_type) {
            // With no names loaded yet, a tap on the type field fetches again and lets onSuccess
            // open the picker when the answer arrives.
            if (roportTypeList == null || roportTypeList.isEmpty()) {
                isShowPickerView = true;
                mPresenter.getReportType(agentId, agentCustId, GET_REPORT_TYPE);
            } else {
                pickerView.setData(roportTypeList);
                pickerView.show();
            }
        } else if (v.getId() == R.id.tv_time) {
            timePickerView.show();
        } else if (v.getId() == R.id.btn_report_immediately) {
            // Details are required; photos and location are optional, and with no photos an empty
            // id list is sent.
            if (TextUtils.isEmpty(et_details.getText())) {
                ToastUtils.show(mContext, "请输入报备详情");
                return;
            }
            List<String> list = new ArrayList<>(reportList.size());
            for (OcrResponseDto.ResponseBodyDto dto : reportList) {
                list.add(dto.getId());
            }
            requestDto.setFileIds(list);
            requestDto.setRemark(et_details.getText().toString());
            // 位置信息设置
            if (LocationClientUtils.mapLocation != null) {
                PositionTrack positionTrack = new PositionTrack();
                positionTrack.setPostTime(Utils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                positionTrack.setLatitude(LocationClientUtils.mapLocation.getLatitude() + "");
                positionTrack.setLongitude(LocationClientUtils.mapLocation.getLongitude() + "");
                positionTrack.setSpeed(LocationClientUtils.mapLocation.getSpeed() + "");
                positionTrack.setAdcode(LocationClientUtils.mapLocation.getAdCode());
                positionTrack.setAddress(LocationClientUtils.mapLocation.getAddress());
                requestDto.setPositionTrack(positionTrack);
            }
            mPresenter.reportImmediately(requestDto, REPORT_IMMEDIATELY);
        }
    }

    private OnTimeSelectListener onTimeSelectListener = new OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date, View v) {
            String timeStr = Utils.getDate(date);
            tv_time.setText(timeStr);
            requestDto.setTime(timeStr);
        }
    };

    private PickerView.OnSelectListener onSelectListener = new PickerView.OnSelectListener() {

        @Override
        public void onSelect(int index, String s) {
            // The index reads both lists, which works only while roportTypeList and roportTypes
            // stay aligned as onSuccess builds them.
            tv_report_type.setText(roportTypeList.get(index));
            requestDto.setLogType(roportTypes.get(index).getDictDetailCode());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the picker's own request code, a successful result and non-null data; the
        // path comes from the image_Path extra.
        if (requestCode == REQUEST_REPORT && data != null && resultCode == RESULT_OK) {
            String pathStr = data.getStringExtra("image_Path");

            if (!TextUtils.isEmpty(pathStr)) {
                showLoading();
                // The image is compressed before upload, and the upload's reply arrives in
                // onSuccess under UPLOAD_FILE.
                PictureManagerUtils.newInstance().compress(mContext, new File(pathStr), new PictureManagerUtils.CompressResultListener() {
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
