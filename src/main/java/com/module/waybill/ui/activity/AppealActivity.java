/*
 * Collects and submits an appeal for a transport order. initData injects the route extras, asks
 * the presenter for the appeal types and prefills the time and location into one AppealInfo.
 * onSuccess routes each presenter reply by its thread-id tag. Pictures reach appealList in two
 * ways: a picked image is compressed and uploaded, or the pictures of reports chosen in
 * ReportListActivity replace the list. Submitting needs a chosen type; it copies the type, details
 * and picture ids into AppealInfo and finishes with RESULT_OK once the server accepts it.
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
import com.module.common.base.AbsActivity;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.AppealInfo;
import com.module.common.bean.BaseBean;
import com.module.common.bean.DictDetail;
import com.module.common.bean.OcrResponseDto;
import com.module.common.bean.ReportListResponseDto;
import com.module.common.bean.ReportTypeResponseDto;
import com.module.common.utils.LocationClientUtils;
import com.module.common.utils.PictureManagerUtils;
import com.module.common.utils.ToastUtils;
import com.module.common.utils.Utils;
import com.module.common.widget.PickerView;
import com.module.waybill.R;
import com.module.waybill.contract.AppealContract;
import com.module.waybill.presenter.AppealPresenterImpl;
import com.module.waybill.ui.adapter.PictureAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 申诉
 */
@Route(path = "/waybill/AppealActivity")
public class AppealActivity extends AbsActivity<AppealContract.IPresenter> implements
        AppealContract.IView, View.OnClickListener {

    private TextView tv_complaint_filed;
    private TextView tv_appeal_type;
    private TextView tv_time;
    private TextView tv_address;
    private EditText et_details;
    private RecyclerView rv_appeal;
    private Button btn_appeal_immediately;

    private PictureAdapter adapter;
    /**
     * Backs PictureAdapter directly, so every change here must be followed by
     * notifyDataSetChanged; each entry's id becomes one file id on submit.
     */
    private List<OcrResponseDto.ResponseBodyDto> appealList;

    /**
     * Set when the type field is tapped before any types are loaded, so that the next
     * GET_REPORT_TYPE reply opens the picker itself and then clears the flag.
     */
    private boolean isShowPickerView;
    private List<String> appealTypeNameList;
    private PickerView pickerView;

    /**
     * Tags passed with each presenter call and read back through getThreadId, which is how
     * onSuccess tells the replies apart.
     */
    private final String GET_REPORT_TYPE = "GET_REPORT_TYPE";
    private final String UPLOAD_FILE = "UPLOAD_FILE";
    private final String APPEAL_IMMEDIATELY = "APPEAL_IMMEDIATELY";

    /**
     * Filled by ARouter.inject from the Intent extras; a field stays null when its extra is
     * absent.
     */
    @Autowired(name = "transportOrderId")
    String transportOrderId;
    @Autowired(name = "agentId")
    String agentId;
    @Autowired(name = "agentCustId")
    String agentCustId;

    /**
     * Request codes that let onActivityResult tell a picked picture apart from a report selection.
     */
    private final int REQUEST_APPEAL = 1;
    private final int REQUEST_REPORT = 2;
    /**
     * Takes the date and location in initData and the type, details and file ids at submit time.
     */
    private AppealInfo appealInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal;
    }

    @Override
    protected void initView() {
        // Panning keeps the focused details field visible above the keyboard instead of resizing
        // the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitleBar(R.string.title_appeal);

        tv_complaint_filed = (TextView) findViewById(R.id.tv_complaint_filed);
        tv_appeal_type = (TextView) findViewById(R.id.tv_appeal_type);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_details = (EditText) findViewById(R.id.et_details);
        rv_appeal = (RecyclerView) findViewById(R.id.rv_appeal);
        btn_appeal_immediately = (Button) findViewById(R.id.btn_appeal_immediately);

        tv_complaint_filed.setOnClickListener(this);
        tv_appeal_type.setOnClickListener(this);
        btn_appeal_immediately.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Must run before the injected ids are used by getReportType and setTransportOrderId
        // below.
        ARouter.getInstance().inject(this);
        pickerView = new PickerView(mContext, onSelectListener);
        appealTypeNameList = new ArrayList<>();
        appealList = new ArrayList<>(21);
        adapter = new PictureAdapter(mContext, appealList);
        adapter.setItemClickListener(itemClickListener);
        rv_appeal.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_appeal.setAdapter(adapter);

        mPresenter = new AppealPresenterImpl<>(this);
        // Loads the types up front; isShowPickerView is still false here, so this reply fills the
        // list without opening the picker.
        mPresenter.getReportType(agentId, agentCustId, GET_REPORT_TYPE);

        appealInfo = new AppealInfo();
        // The same string is shown and sent, so the displayed time matches the submitted one.
        String currentDate = Utils.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        tv_time.setText(currentDate);
        appealInfo.setApprealDate(currentDate);
        appealInfo.setTransportOrderId(transportOrderId);

        // Location is only taken if one is already known; otherwise the address, longitude and
        // latitude stay unset in appealInfo.
        if (LocationClientUtils.mapLocation != null) {
            tv_address.setText(LocationClientUtils.mapLocation.getAddress());
            appealInfo.setApprealAddress(LocationClientUtils.mapLocation.getAddress());
            appealInfo.setLongitude(LocationClientUtils.mapLocation.getLongitude());
            appealInfo.setLatitude(LocationClientUtils.mapLocation.getLatitude());
        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case GET_REPORT_TYPE:
                ReportTypeResponseDto reportTypeResponseDto = (ReportTypeResponseDto) baseBean.getData();
                List<DictDetail> list = reportTypeResponseDto.getList();
                // A null or empty list leaves appealTypeNameList empty, so the next tap on the
                // type field requests the types again.
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        DictDetail dictDetail = list.get(i);
                        // Names keep the server's order, so picker positions index straight into
                        // appealTypeNameList.
                        appealTypeNameList.add(dictDetail.getDictDetailName());
                    }
                    if (isShowPickerView) {
                        isShowPickerView = false;
                        pickerView.setData(appealTypeNameList);
                        pickerView.show();
                    }
                }
                break;

            case UPLOAD_FILE:
                OcrResponseDto data = (OcrResponseDto) baseBean.getData();
                OcrResponseDto.ResponseBodyDto responseBodyDto = data.getData();
                // Each successful upload reply adds one picture to the end of the grid.
                appealList.add(responseBodyDto);
                adapter.notifyDataSetChanged();
                break;

            case APPEAL_IMMEDIATELY:
                ToastUtils.show(mContext, "申诉成功！");
                // RESULT_OK tells ComplaintRecordActivity to reload its records.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private BaseRvAdapter.ItemClickListener itemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Any cell opens the picture chooser; the position is ignored and the result returns
            // under REQUEST_APPEAL.
            PictureManagerUtils.newInstance().selectPicture(mContext, REQUEST_APPEAL);
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }

        @Override
        public void onItemSubViewClick(View view, int position) {
            // Uses List.remove(int), so the picture at that index is dropped.
            appealList.remove(position);
            adapter.notifyDataSetChanged();
        }
    };

    private PickerView.OnSelectListener onSelectListener = new PickerView.OnSelectListener() {
        @Override
        public void onSelect(int pos, String name) {
            // pos indexes appealTypeNameList, the same list handed to the picker; the name
            // argument is not used.
            tv_appeal_type.setText(appealTypeNameList.get(pos));
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_complaint_filed) {
            // The chosen reports come back in onActivityResult under REQUEST_REPORT.
            ARouter.getInstance().build("/waybill/ReportListActivity")
                    .withString("transportOrderId", transportOrderId)
                    .navigation(mContext, REQUEST_REPORT);

        } else if (v.getId() == R.id.tv_appeal_type) {
            if (appealTypeNameList == null || appealTypeNameList.isEmpty()) {
                isShowPickerView = true;
                mPresenter.getReportType(agentId, agentCustId, GET_REPORT_TYPE);
            } else {
                pickerView.setData(appealTypeNameList);
                pickerView.show();
            }

        } else if (v.getId() == R.id.btn_appeal_immediately) {
            // Only the type is required; details and pictures may be empty.
            if (TextUtils.isEmpty(tv_appeal_type.getText())) {
                ToastUtils.show(mContext, "请选择申诉类型");
                return;
            }
            appealInfo.setApprealType(tv_appeal_type.getText().toString());
            appealInfo.setApprealDetail(et_details.getText().toString());
            // Ids follow the grid order; with no pictures an empty list, not null, is sent.
            List<String> fileIdList = new ArrayList<>();
            if (!appealList.isEmpty()) {
                for (OcrResponseDto.ResponseBodyDto dto : appealList) {
                    fileIdList.add(dto.getId());
                }
            }
            appealInfo.setFileIdList(fileIdList);

            // The reply arrives in onSuccess tagged APPEAL_IMMEDIATELY.
            mPresenter.appealImmediately(appealInfo, APPEAL_IMMEDIATELY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_APPEAL) {
            if (data != null && resultCode == RESULT_OK) {
                String image_path = data.getStringExtra("image_Path");
                if (!TextUtils.isEmpty(image_path)) {
                    // The image is compressed first; only the compressed file is uploaded, and its
                    // reply lands in onSuccess as UPLOAD_FILE.
                    showLoading();
                    PictureManagerUtils.newInstance().compress(mContext, new File(image_path),
                            new PictureManagerUtils.CompressResultListener() {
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
        } else if (requestCode == REQUEST_REPORT) {
            if (data != null && resultCode == RESULT_OK) {
                // Report pictures replace any pictures already added or uploaded.
                appealList.clear();
                List<ReportListResponseDto.ResponseBodyDto> reportList = (List<ReportListResponseDto.ResponseBodyDto>) data.getSerializableExtra("reportList");
                // Non-empty report contents are joined with commas: contents "A", "", "B" give "A"
                // at i=0, skip i=1, then "A,B" at i=2; if the first is empty and the second is
                // "B", content is still empty at i=1, so it becomes "B" with no leading comma.
                String content = "";
                for (int i = 0; i < reportList.size(); i++) {
                    ReportListResponseDto.ResponseBodyDto responseBodyDto = reportList.get(i);
                    List<ReportListResponseDto.ResponseBodyDto.Picture> pics = responseBodyDto.getPics();
                    if (!TextUtils.isEmpty(responseBodyDto.getContent())) {
                        if (i != 0 && !TextUtils.isEmpty(content)) {
                            content = content + "," + responseBodyDto.getContent();
                        } else {
                            content = content + responseBodyDto.getContent();
                        }
                    }
                    if (pics != null && !pics.isEmpty()) {
                        for (int j = 0; j < pics.size(); j++) {
                            OcrResponseDto ocrResponseDto = new OcrResponseDto();
                            // ResponseBodyDto is an inner class, so each instance needs its own
                            // OcrResponseDto as outer object.
                            OcrResponseDto.ResponseBodyDto bodyDto = ocrResponseDto.new ResponseBodyDto();
                            bodyDto.setId(pics.get(j).getFileResourceId());
                            bodyDto.setUrl(pics.get(j).getUrl());
                            appealList.add(bodyDto);
                        }
                    }
                }

                tv_complaint_filed.setText("已选择");
                // Replaces whatever the user had already typed in the details field.
                et_details.setText(content);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
