/*
 * Retrofit declaration of waybill endpoints: order lists, receipts, copilot binding, venting info,
 * status transfer, fixed tasks, postal payment info, cancellation, appeals and reports. Each
 * method POSTs a caller-built RequestBody and returns an RxJava Observable of a response DTO.
 * queryWaybillList alone takes its path at call time, chosen from the three list constants.
 * Several calls share a DTO, so the same parsing serves related pairs of requests.
 */
package com.module.common.net;

import com.module.common.bean.AgentCustInfoResponseDto;
import com.module.common.bean.ComplaintRecordResponseDto;
import com.module.common.bean.CopilotResponseDto;
import com.module.common.bean.HomeFixedTaskResponseDto;
import com.module.common.bean.HomePageOrderResponseDto;
import com.module.common.bean.PostalInfoResponseDto;
import com.module.common.bean.ReceiptInfoResponseDto;
import com.module.common.bean.ReportInfoResponseDto;
import com.module.common.bean.ReportListResponseDto;
import com.module.common.bean.ReportTypeResponseDto;
import com.module.common.bean.ResponseDto;
import com.module.common.bean.UploadReceiptResponseDto;
import com.module.common.bean.VentingTypeResponseDto;
import com.module.common.bean.WaybillCirculationResponseDto;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * changeWaybillStatus and startFixedTask both return WaybillCirculationResponseDto.
 * queryDriverInfo and addCopilot return CopilotResponseDto. commitVentingInfo and getVertingType
 * return VentingTypeResponseDto, and appealImmediately and queryReportList return
 * ReportListResponseDto. The two postal queries return PostalInfoResponseDto. queryDriverInfo here
 * differs from the UserService method of the same name in both path and result type.
 */
public interface WaybillService {

    /**
     * 非固定运单列表接口
     */
    String WAYBILL_COMPLETED = "api/orderTransfer/queryFinishedOrderList";
    /**
     * The three list constants differ only in path, so which list comes back depends only on the
     * string passed to queryWaybillList.
     */
    String WAYBILL_CANCELLED = "api/orderTransfer/queryPauseOrderList";
    String WAYBILL_INPROGRESS = "api/orderTransfer/queryReceivedOrderList";
    @POST()
    Observable<HomePageOrderResponseDto> queryWaybillList(@Url String type, @Body RequestBody requestBody);

    /**
     * 查询免密付费用户信息
     */
    @POST("receipt/getReceiptByOrderId")
    Observable<ReceiptInfoResponseDto> queryReceiptInfo(@Body RequestBody requestBody);

    /**
     * 派车单货主信息查询
     */
    @POST("receipt/getReceiptByAgentCustId")
    Observable<AgentCustInfoResponseDto> queryAgentCustInfo(@Body RequestBody requestBody);

    /**
     * 见证司机信息模糊查询
     */
    @POST("driver/cpuserdriverreal/findDriverForLike")
    Observable<CopilotResponseDto> queryDriverInfo(@Body RequestBody requestBody);

    /**
     * 见证司机绑定
     */
    @POST("order/savecopilotDriver")
    Observable<CopilotResponseDto> addCopilot(@Body RequestBody requestBody);

    /**
     * 运单放空信息提交
     */
    @POST("order/orderEmptyByOrderId")
    Observable<VentingTypeResponseDto> commitVentingInfo(@Body RequestBody requestBody);

    /**
     * 根据code查询dist
     */
    @POST("order/sysParameterConfigItemInst/querList")
    Observable<VentingTypeResponseDto> getVertingType(@Body RequestBody requestBody);

    /**
     * 运单流转
     */
    @POST("api/orderTransfer/transfer")
    Observable<WaybillCirculationResponseDto> changeWaybillStatus(@Body RequestBody requestBody);

    /**
     * 固定运单开始出车
     */
    @POST("order/saveOwnCarOrder")
    Observable<WaybillCirculationResponseDto> startFixedTask(@Body RequestBody requestBody);

    /**
     * 根据运单号查询缴费单位信息
     */
    @POST("order/queryCustomerPostalName")
    Observable<PostalInfoResponseDto> queryPostalInfo(@Body RequestBody requestBody);

    /**
     * 根据第三方运单号，查询缴费单位信息
     */
    @POST("order/querySendOrderByThirdOrderNo")
    Observable<PostalInfoResponseDto> queryPostalInfoByDispatchNumber(@Body RequestBody requestBody);

    /**
     * 司机运单取消核准接口
     */
    @POST("api/orderTransfer/driverPauseOrder")
    Observable<ResponseDto> cancelWaybill(@Body RequestBody requestBody);

    /**
     * 运单预留信息填报
     */
    @POST("receipt/createReceipt")
    Observable<UploadReceiptResponseDto> saveReceiptInfo(@Body RequestBody requestBody);

    /**
     * 首页固定任务列表展示
     */
    @POST("api/lineDriverCarManage/queryLineListByDriverId")
    Observable<HomeFixedTaskResponseDto> queryHomeFixedTaskList(@Body RequestBody requestBody);

    /**
     * 首页非固定运单列表展示
     */
    @POST("api/orderTransfer/queryHomePageOrderList")
    Observable<HomePageOrderResponseDto> queryHomeOrderList(@Body RequestBody requestBody);

    /**
     * 司机立即申诉运单
     */
    @POST("order/transportAppreal/insertAppreal")
    Observable<ReportListResponseDto> appealImmediately(@Body RequestBody requestBody);

    /**
     * 司机报备查询申诉
     */
    @POST("order/transportAppreal/getDetailForDriver")
    Observable<ComplaintRecordResponseDto> queryComplaintRecord(@Body RequestBody requestBody);

    /**
     * 司机报备查询
     */
    @POST("api/orderReport/queryOrderLogListByOrderId")
    Observable<ReportListResponseDto> queryReportList(@Body RequestBody requestBody);

    /**
     * 司机立即报备
     */
    @POST("api/orderReport/insert")
    Observable<ResponseDto> reportImmediately(@Body RequestBody requestBody);

    /**
     * 举报类型查询
     */
    @POST("api/orderReport/queryReportType")
    Observable<ReportTypeResponseDto> getReportType(@Body RequestBody requestBody);

    /**
     * 司机接单后报备单据详情
     */
    @POST("api/orderReport/queryOrderTransferReport")
    Observable<ReportInfoResponseDto> queryReportData(@Body RequestBody requestBody);

}
