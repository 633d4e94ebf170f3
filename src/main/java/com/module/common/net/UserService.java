/*
 * Retrofit declaration of driver account, vehicle, certification, OCR, bank card, contract,
 * evaluation and location endpoints. Most methods POST a caller-built RequestBody to a fixed
 * relative path and return an RxJava Observable of the parsed DTO. logout, queryUserInfo and
 * queryBankCardInfo send no body. Two methods, setPaymentPassword and ocrRecognition, take their
 * path at call time through @Url, and the String constants here are relative paths suited to those
 * arguments. uploadFile and ocrRecognition are multipart uploads whose part names carry a fixed
 * filename.
 */
package com.module.common.net;

import com.module.common.bean.BankCardResponseDto;
import com.module.common.bean.ContractInfoResponseDto;
import com.module.common.bean.DriverCertificationResponseDto;
import com.module.common.bean.EvaluatedDriverResponseDto;
import com.module.common.bean.EvaluatedResponseDto;
import com.module.common.bean.EvaluationDetailsResponseDto;
import com.module.common.bean.EvaluationInfoResponseDto;
import com.module.common.bean.EvaluationResponseDto;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.MyVehicleListResponseDto;
import com.module.common.bean.OcrResponseDto;
import com.module.common.bean.ReportTypeResponseDto;
import com.module.common.bean.ResponseDto;
import com.module.common.bean.VehicleInfoResponseDto;
import com.module.common.bean.VehicleTypeAndLengthResponseDto;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface UserService {

    /**
     * 登录
     */
    @POST("ucenter/app/loginDriver")
    Observable<LoginResponseDto> userLogin(@Body RequestBody requestBody);

    /**
     * 注销
     */
    @POST("ucenter/logout")
    Observable<ResponseDto> logout();

    /**
     * 注册
     */
    @POST("ucenter/app/registerDriver")
    Observable<LoginResponseDto> userRegister(@Body RequestBody requestBody);

    /**
     * 获取验证码
     */
    @POST("ucenter/login/sendSmsCode")
    Observable<ResponseDto> sendVerificationCode(@Body RequestBody requestBody);

    /**
     * 获取用户信息
     */
    @POST("ucenter/sysuser/getUserInfo")
    Observable<LoginResponseDto> queryUserInfo();

    /**
     * The two constants select which of two endpoints setPaymentPassword hits. Both take the same
     * kind of body and reply with the plain ResponseDto, so the caller's handling is the same
     * either way.
     */
    String FIND_PAYMENT_PASSWORD = "ucenter/sysuser/findPayPassword";
    String SET_PAYMENT_PASSWORD = "ucenter/sysuser/setPassword";

    /**
     * 校验验证码
     */
    @POST("ucenter/sysuser/judgeSmsCode")
    Observable<ResponseDto> checkVerificationCode(@Body RequestBody requestBody);

    /**
     * 设置/修改支付密码
     */
    @POST()
    Observable<ResponseDto> setPaymentPassword(@Url String type, @Body RequestBody requestBody);

    /**
     * 修改支付密码
     */
    @POST("ucenter/sysuser/changePayPassword")
    Observable<ResponseDto> modifyPaymentPassword(@Body RequestBody requestBody);

    /**
     * 校验支付密码
     */
    @POST("ucenter/sysuser/payPassword")
    Observable<ResponseDto> checkPassword(@Body RequestBody requestBody);

    /**
     * 重置密码
     */
    @POST("ucenter/sysuser/changePassword")
    Observable<ResponseDto> retrievePassword(@Body RequestBody requestBody);

    /**
     * 解绑及绑定司机车辆
     */
    @POST("driver/drivercar/bingDriverCar")
    Observable<ResponseDto> deleteVehicle(@Body RequestBody requestBody);

    /**
     * 查询
     */
    @POST("driver/drivercar/driverCarAllAgentList")
    Observable<MyVehicleListResponseDto> queryMyVehicleList(@Body RequestBody requestBody);

    /**
     * 车辆类型,车长
     */
    @POST("ucenter/sysdictdetail/querySysDictByAgentId")
    Observable<VehicleTypeAndLengthResponseDto> getVehicleType(@Body RequestBody requestBody);

    /**
     * 用户登录选中公司信息
     */
    @POST("ucenter/selectLoginAgent")
    Observable<LoginResponseDto> selectCompany(@Body RequestBody requestBody);

    /**
     * 验证信息查询
     */
    @POST("driver/cpuserdriverreal/findDriverInfo")
    Observable<DriverCertificationResponseDto> queryDriverInfo(@Body RequestBody requestBody);

    /**
     * 文件上传接口
     */
    @Multipart
    @POST("files-anon")
    Observable<OcrResponseDto> uploadFile(@Part("file\"; filename=\"img.jpg") RequestBody requestBody);

    /**
     * 驾驶证OCR
     */
    String OCR_DRIVER_LICENSE = "oss-ocr/drivingLicense-ocr";

    /**
     * 员工信息维护
     */
    @POST("driver/cpuserdriverreal/app/appSaveDriver")
    Observable<ResponseDto> uploadDriverInfo(@Body RequestBody requestBody);

    String OCR_IDCARD = "oss-ocr/idcard";

    /**
     * 车辆信息查询
     */
    @POST("driver/cpuserdriverreal/searchCarInfo")
    Observable<VehicleInfoResponseDto> queryVehicleInfo(@Body RequestBody requestBody);

    /**
     * The front and back vehicle-licence OCR use separate paths, so the side is chosen by which
     * constant the caller passes.
     */
    String OCR_DRIVING_LICENSE = "oss-ocr/vehicleLicense-ocr";
    String OCR_DRIVING_LICENSE_SIDE = "oss-ocr/vehicleLicense-back-ocr";
    /**
     * Bank-card OCR path. Its result arrives as the same OcrResponseDto as every other OCR path
     * and as uploadFile, so one parser handles all of them.
     */
    String OCR_BANK_CAR = "oss-ocr/bankCard-ocr";

    /**
     * 根据vin查询车辆信息
     */
    @POST("drivertruck/intfquerycar/getDataFromYSFW")
    Observable<VehicleInfoResponseDto> getVehicleInfoByVin(@Body RequestBody requestBody);

    /**
     * 车辆信息维护
     */
    @POST("driver/cpuserdriverreal/app/appSaveCpCarAgentCar")
    Observable<ResponseDto> addVehicle(@Body RequestBody requestBody);

    /**
     * OCR识别
     */
    @Multipart
    @POST()
    Observable<OcrResponseDto> ocrRecognition(@Url String type, @Part("file\"; filename=\"ocr.png") RequestBody requestBody, @Part("idcardType") String idcardType);

    /**
     * 设置默认车辆
     */
    @POST("driver/drivercar/setDriverDefaultCar")
    Observable<ResponseDto> setDefaultVehicle(@Body RequestBody requestBody);

    /**
     * 银行卡信息验证
     */
    @POST("payThird/bankTwo")
    Observable<BankCardResponseDto> bankCardVerification(@Body RequestBody requestBody);

    /**
     * 银行卡信息查询
     */
    @POST("ucenter/account/getOwnAccount")
    Observable<BankCardResponseDto> queryBankCardInfo();

    /**
     * 电子合同签署
     */
    @POST("driver/cpuserdriverreal/driverSignature")
    Observable<ResponseDto> signAgreement(@Body RequestBody requestBody);

    /**
     * 复利卡免密支付设置
     */
    @POST("ucenter/sysuser/changePayState")
    Observable<ResponseDto> openSecretFreePayment(@Body RequestBody requestBody);

    /**
     * 查询合同信息
     */
    @POST("driver/cpuserdriverreal/queryDriverSignature")
    Observable<ContractInfoResponseDto> queryContractInfo(@Body RequestBody requestBody);

    /**
     * 邀请码录入
     */
    @POST("ucenter/inviteUser/saveInviteCode")
    Observable<ResponseDto> enterInvitationCode(@Body RequestBody requestBody);

    /**
     * 位置信息上报
     */
    @POST("positionTrack/insert")
    Observable<ResponseDto> uploadLocationInfo(@Body RequestBody requestBody);

    /**
     * 评价
     */
    @POST("drivertruck/serviceEvaluation/save")
    Observable<EvaluationResponseDto> evaluation(@Body RequestBody requestBody);

    /**
     * 评价详情查询
     */
    @POST("drivertruck/serviceEvaluation/detail")
    Observable<EvaluationDetailsResponseDto> queryEvaluationDetails(@Body RequestBody requestBody);

    /**
     * 司机待评价job
     */
    @POST("drivertruck/serviceEvaluation/list")
    Observable<EvaluatedResponseDto> queryEvaluateList(@Body RequestBody requestBody);

    /**
     * 司机被评多少星数
     */
    @POST("drivertruck/serviceEvaluation/userInfo")
    Observable<EvaluationInfoResponseDto> queryEvaluateInfo(@Body RequestBody requestBody);

    /**
     * 获取子项列表
     */
    @POST("drivertruck/serviceEvaluation/getSubItemList")
    Observable<ReportTypeResponseDto> getSubItemList(@Body RequestBody requestBody);

    /**
     * 针对评价，被评价人信息查询
     */
    @POST("drivertruck/serviceEvaluation/getWaitUserInfo")
    Observable<EvaluatedDriverResponseDto> queryEvaluatedDriverInfo(@Body RequestBody requestBody);

}
