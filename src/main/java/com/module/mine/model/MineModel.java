/*
 * Wraps the backend calls behind the driver's account screens, so that a presenter can start each
 * request with one method call. The constructor gets two service proxies from the
 * RetrofitServiceManager singleton. One proxy handles oil-card, transfer and consumption calls.
 * The other handles account, certification, vehicle, payment-password, contract and evaluation
 * calls. Each public method builds its service call, first passing any map or DTO argument through
 * useCase.convert, then hands that call and the caller's observer to useCase.execute from
 * BaseModel. Results reach the caller only through that observer, and the class keeps no state of
 * its own beyond the two proxies.
 */
package com.module.mine.model;

import com.module.common.base.BaseModel;
import com.module.common.base.TransferOilRequestDto;
import com.module.common.bean.BankCardResponseDto;
import com.module.common.bean.ConsumptionDetailsRequestDto;
import com.module.common.bean.ConsumptionDetailsResponseDto;
import com.module.common.bean.ConsumptionListRequestDto;
import com.module.common.bean.ConsumptionListResponseDto;
import com.module.common.bean.DriverCertificationResponseDto;
import com.module.common.bean.DriverInfo;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.MyVehicleListResponseDto;
import com.module.common.bean.OcrResponseDto;
import com.module.common.bean.OilCardListResponseDto;
import com.module.common.bean.OldConsumptionListResponseDto;
import com.module.common.bean.QRCodeResponseDto;
import com.module.common.bean.ResponseDto;
import com.module.common.bean.VehicleInfo;
import com.module.common.bean.VehicleInfoResponseDto;
import com.module.common.bean.VehicleTypeAndLengthResponseDto;
import com.module.common.net.OilService;
import com.module.common.net.RetrofitServiceManager;
import com.module.common.net.UserService;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Each presenter below that owns a model creates its own MineModel and calls onDestroy on it when
 * its view detaches.
 */
public class MineModel extends BaseModel {

    /**
     * Serves the card list, the default card, the transfer QR code, the transfer and its result,
     * both consumption lists and the consumption details.
     */
    private OilService service;
    /**
     * Serves every other call here, including the two file uploads and the no-argument user-info,
     * bank-card and logout calls.
     */
    private UserService userService;


    public MineModel() {
        // Both fields are set here, before any public method can run; every method dereferences
        // one of them without a null check.
        service = RetrofitServiceManager.getInstance().getService(OilService.class);
        userService = RetrofitServiceManager.getInstance().getService(UserService.class);
    }

    /**
     * 发送验证码
     *
     * @param mParams
     * @param observer
     */
    public void sendVerificationCode(Map<String, String> mParams,
                                     DisposableObserver<ResponseDto> observer) {
        // Converts the map and passes the built call with the observer to useCase.execute; every
        // method that takes a map or DTO follows these same two steps.
        useCase.execute(userService
                .sendVerificationCode(useCase.convert(mParams)), observer);
    }

    /**
     * 验证验证码是否正确
     *
     * @param mParams
     * @param observer
     */
    public void checkVerificationCode(Map<String, String> mParams,
                                      DisposableObserver<ResponseDto> observer) {
        // AuthenticationPresenterImpl fills this map with the keys phone and code before calling
        // here.
        useCase.execute(userService
                .checkVerificationCode(useCase.convert(mParams)), observer);
    }

    /**
     * 忘记密码
     *
     * @param mParams
     * @param observer
     */
    public void retrievePassword(Map<String, String> mParams,
                                 DisposableObserver<LoginResponseDto> observer) {
        // The reply is typed as LoginResponseDto, the same type that queryUserInfo and
        // selectCompany return, rather than the plain ResponseDto of the other code calls.
        useCase.execute(userService
                .retrievePassword(useCase.convert(mParams)), observer);
    }

    /**
     * 获取用户信息
     *
     * @param observer
     */
    public void queryUserInfo(DisposableObserver<LoginResponseDto> observer) {
        // The call carries no parameters, so nothing here selects which user is read.
        useCase.execute(userService
                .queryUserInfo(), observer);
    }

    /**
     * 选择公司
     *
     * @param mParams
     * @param observer
     */
    public void selectCompany(Map<String, String> mParams,
                              DisposableObserver<LoginResponseDto> observer) {
        useCase.execute(userService
                .selectCompany(useCase.convert(mParams)), observer);
    }

    /**
     * 获取加油卡列表
     *
     * @param observer
     */
    public void queryOilCardList(DisposableObserver<OilCardListResponseDto> observer) {
        useCase.execute(service.queryOilCardList(), observer);
    }

    /**
     * 设置默认加油卡
     *
     * @param fuelCardId
     * @param isDefault
     * @param observer
     */
    public void setDefaultFuelCard(Long[] fuelCardId, Integer isDefault,
                                   DisposableObserver<ResponseDto> observer) {
        // The id array and the flag go to the service as they are, without useCase.convert, so
        // their encoding is set by the OilService declaration; several ids go out in one call.
        useCase.execute(service.setDefaultFuelCard(fuelCardId, isDefault), observer);
    }

    /**
     * 生成二维码
     *
     * @param observer
     */
    public void generateOilTransferQRCode(DisposableObserver<QRCodeResponseDto> observer) {
        useCase.execute(service.generateOilTransferQRCode(), observer);
    }

    /**
     * 转移至指定卡
     */
    public void transferOil(TransferOilRequestDto dto, DisposableObserver<ResponseDto> observer) {
        // The DTO goes through useCase.convert, like the maps elsewhere, and the observer gets a
        // plain ResponseDto.
        useCase.execute(service.transferOil(useCase.convert(dto)), observer);
    }

    /**
     * 查询转移结果
     *
     * @param consumptionDetailsRequestDto
     * @param observer
     */
    public void queryOIlTransferResult(ConsumptionDetailsRequestDto consumptionDetailsRequestDto,
                                       DisposableObserver<ResponseDto> observer) {
        // Takes the same request type as queryConsumptionDetails, but its observer is typed to the
        // plain ResponseDto.
        useCase.execute(service.queryOIlTransferResult(useCase.convert(consumptionDetailsRequestDto)),
                observer);
    }

    /**
     * 合作方消费记录列表
     *
     * @param consumptionListRequestDto
     */
    public void queryConsumptionList(ConsumptionListRequestDto consumptionListRequestDto,
                                     DisposableObserver<ConsumptionListResponseDto> observer) {
        // ConsumptionListPresenterImpl fills this request with the page, a fixed page size of 20,
        // the balance id and the date type.
        useCase.execute(service.queryConsumptionList(useCase.convert(consumptionListRequestDto)), observer);
    }

    /**
     * 旧接口 ：合作方消费记录列表
     *
     * @param consumptionListRequestDto
     */
    public void queryOldConsumptionList(ConsumptionListRequestDto consumptionListRequestDto,
                                        DisposableObserver<OldConsumptionListResponseDto> observer) {
        // Takes the same request as queryConsumptionList, but the observer type differs, so each
        // caller must pick the observer type that matches the endpoint.
        useCase.execute(service.queryOldConsumptionList(useCase.convert(consumptionListRequestDto))
                , observer);
    }

    /**
     * 查询合作方消费详情
     *
     * @param observer
     */
    public void queryConsumptionDetails(ConsumptionDetailsRequestDto consumptionDetailsRequestDto,
                                        DisposableObserver<ConsumptionDetailsResponseDto> observer) {
        // ConsumptionDetailsPresenterImpl sets orderId and qrCode on this request before calling
        // here.
        useCase.execute(service.queryConsumptionDetails(useCase.convert(consumptionDetailsRequestDto)), observer);
    }

    /**
     * 设置支付密码
     *
     * @param mParams
     * @param url
     * @param observer
     */
    public void setPaymentPassword(Map<String, String> mParams, String url,
                                   DisposableObserver<ResponseDto> observer) {
        // The url is the request path, beside the converted body.
        useCase.execute(userService.setPaymentPassword(url, useCase.convert(mParams)), observer);
    }

    /**
     * 修改支付密码
     *
     * @param mParams
     * @param observer
     */
    public void modifyPaymentPassword(Map<String, String> mParams,
                                      DisposableObserver<ResponseDto> observer) {
        // Takes no url argument, unlike setPaymentPassword, so the path comes from the UserService
        // declaration.
        useCase.execute(userService.modifyPaymentPassword(useCase.convert(mParams)), observer);
    }

    /**
     * 上传文件
     *
     * @param file
     * @param observer
     */
    public void uploadFile(File file, DisposableObserver<OcrResponseDto> observer) {
        // The whole file becomes the request body, sent as the file's raw bytes under the
        // multipart/form-data media type.
        RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The result is typed as OcrResponseDto, the type that ocrRecognition and uploadDriverInfo
        // also use.
        useCase.execute(userService.uploadFile(mFile), observer);
    }

    /**
     * ocr 识别
     *
     * @param type
     * @param file
     * @param observer
     */
    public void ocrRecognition(String type, File file, String idcardType, DisposableObserver<OcrResponseDto> observer) {
        // Same body as uploadFile, sent with the type and idcardType strings to the OCR endpoint.
        RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The two strings go out unconverted next to the body; they do not pass through
        // useCase.convert.
        useCase.execute(userService.ocrRecognition(type, mFile, idcardType), observer);
    }

    /**
     * 上传司机信息
     *
     * @param driverInfo
     * @param observer
     */
    public void uploadDriverInfo(DriverInfo driverInfo, DisposableObserver<OcrResponseDto> observer) {
        // The DriverInfo object is converted as a whole; the reply shares the OcrResponseDto type
        // with the two upload calls.
        useCase.execute(userService.uploadDriverInfo(useCase.convert(driverInfo)), observer);
    }

    /**
     * 查询司机认证信息
     *
     * @param mParams
     * @param observer
     */
    public void queryDriverInfo(Map<String, String> mParams, DisposableObserver<DriverCertificationResponseDto> observer) {
        // DriverCertificationPresenterImpl puts only the phone key in this map.
        useCase.execute(userService.queryDriverInfo(useCase.convert(mParams)), observer);
    }

    /**
     * 查询银行卡信息
     *
     * @param observer
     */
    public void queryBankCardInfo(DisposableObserver<BankCardResponseDto> observer) {
        useCase.execute(userService.queryBankCardInfo(), observer);
    }

    /**
     * 银行卡认证
     *
     * @param mParams
     * @param observer
     */
    public void bankCardVerification(Map<String, String> mParams, DisposableObserver<BankCardResponseDto> observer) {
        // DriverCertificationPresenterImpl fills this map with bankAccount and name.
        useCase.execute(userService.bankCardVerification(useCase.convert(mParams)), observer);
    }

    /**
     * 查看车辆信息列表
     *
     * @param observer
     */
    public void queryMyVehicleList(Map<String, Object> mParams,
                                   DisposableObserver<MyVehicleListResponseDto> observer) {
        // The vehicle calls take Map<String, Object> so that non-string values can be sent;
        // MyVehiclePresenterImpl passes userId and agentId here.
        useCase.execute(userService.queryMyVehicleList(useCase.convert(mParams)), observer);
    }

    /**
     * 查看车辆信息
     *
     * @param mParams
     * @param observer
     */
    public void queryVehicleInfo(Map<String, Object> mParams,
                                 DisposableObserver<VehicleInfoResponseDto> observer) {
        useCase.execute(userService.queryVehicleInfo(useCase.convert(mParams)), observer);
    }

    /**
     * 根据车架号获取车辆信息
     *
     * @param mParams
     * @param observer
     */
    public void getVehicleInfoByVin(Map<String, Object> mParams,
                                    DisposableObserver<VehicleInfoResponseDto> observer) {
        // Has the same request and result types as queryVehicleInfo; only the UserService endpoint
        // differs.
        useCase.execute(userService.getVehicleInfoByVin(useCase.convert(mParams)), observer);
    }

    /**
     * 添加车辆
     *
     * @param vehicleInfo
     * @param observer
     */
    public void addVehicle(VehicleInfo vehicleInfo,
                           DisposableObserver<DriverCertificationResponseDto> observer) {
        // The VehicleInfo object is converted as a whole, and the reply is typed as
        // DriverCertificationResponseDto, not as a vehicle type.
        useCase.execute(userService.addVehicle(useCase.convert(vehicleInfo)), observer);
    }

    /**
     * 删除车辆
     *
     * @param mParams
     * @param observer
     */
    public void deleteVehicle(Map<String, Object> mParams,
                              DisposableObserver<ResponseDto> observer) {
        useCase.execute(userService.deleteVehicle(useCase.convert(mParams)), observer);
    }

    /**
     * 获取车辆长度类型
     *
     * @param mParams
     * @param observer
     */
    public void getVehicleType(Map<String, Object> mParams,
                               DisposableObserver<VehicleTypeAndLengthResponseDto> observer) {
        useCase.execute(userService.getVehicleType(useCase.convert(mParams)), observer);
    }

    /**
     * 设置默认车辆
     *
     * @param mParams
     * @param observer
     */
    public void setDefaultVehicle(Map<String, Object> mParams,
                                  DisposableObserver<ResponseDto> observer) {
        useCase.execute(userService.setDefaultVehicle(useCase.convert(mParams)), observer);
    }

    /**
     * 设置免密支付
     *
     * @param mParams
     * @param observer
     */
    public void openSecretFreePayment(Map<String, Object> mParams,
                                      DisposableObserver observer) {
        // The observer is a raw DisposableObserver, so the compiler does not check the result type
        // against what the caller expects.
        useCase.execute(userService.openSecretFreePayment(useCase.convert(mParams)), observer);
    }

    /**
     * 验证支付密码
     *
     * @param mParams
     * @param observer
     */
    public void checkPassword(Map<String, String> mParams,
                              DisposableObserver<ResponseDto> observer) {
        useCase.execute(userService.checkPassword(useCase.convert(mParams)), observer);
    }

    /**
     * 退出登录
     *
     * @param observer
     */
    public void logout(DisposableObserver<ResponseDto> observer) {
        // Only sends the request; this method clears no local state.
        useCase.execute(userService.logout(), observer);
    }

    /**
     * 签约
     *
     * @param mParams
     * @param observer
     */
    public void signAgreement(Map<String, String> mParams,
                              DisposableObserver observer) {
        // AutograpPresenterImpl sends driverId and signatureImgUrl here; the raw observer leaves
        // the reply type unchecked.
        useCase.execute(userService.signAgreement(useCase.convert(mParams)), observer);
    }

    /**
     * 查询合约
     *
     * @param mParams
     * @param observer
     */
    public void queryContractInfo(Map<String, String> mParams,
                                  DisposableObserver observer) {
        useCase.execute(userService.queryContractInfo(useCase.convert(mParams)), observer);
    }

    /**
     * 查询司机评价信息
     *
     * @param mParams
     * @param observer
     */
    public void queryEvaluateInfo(Map<String, String> mParams,
                                  DisposableObserver observer) {
        // EvaluatePresenterImpl sends only terminalType here, set to driver.
        useCase.execute(userService.queryEvaluateInfo(useCase.convert(mParams)), observer);
    }

    /**
     * 司机评价列表
     *
     * @param mParams
     * @param observer
     */
    public void queryEvaluateList(Map<String, Object> mParams,
                                  DisposableObserver observer) {
        // The map is Object-valued so that the page, the page size of 20 and the score can be sent
        // as integers.
        useCase.execute(userService.queryEvaluateList(useCase.convert(mParams)), observer);
    }

    /**
     * 查询已评价的司机信息
     *
     * @param mParams
     * @param observer
     */
    public void queryEvaluatedDriverInfo(Map<String, Object> mParams,
                                         DisposableObserver observer) {
        // EvaluatePresenterImpl sends transportOrderId here with terminalType set to shipper; its
        // other calls send driver.
        useCase.execute(userService.queryEvaluatedDriverInfo(useCase.convert(mParams)), observer);
    }

    /**
     * 获取相同标签
     *
     * @param mParams
     * @param observer
     */
    public void getSubItemList(Map<String, Object> mParams,
                               DisposableObserver observer) {
        useCase.execute(userService.getSubItemList(useCase.convert(mParams)), observer);

    }

    /**
     * 评价
     *
     * @param mParams
     * @param observer
     */
    public void evaluation(Map<String, Object> mParams,
                           DisposableObserver observer) {
        // The map holds a List of EvaluateItem under publishItemList, which is why it is
        // Object-valued; useCase.convert receives that nested list together with the rest.
        useCase.execute(userService.evaluation(useCase.convert(mParams)), observer);
    }

    /**
     * 邀请码
     *
     * @param mParams
     * @param observer
     */
    public void enterInvitationCode(Map<String, String> mParams,
                                    DisposableObserver observer) {
        useCase.execute(userService.enterInvitationCode(useCase.convert(mParams)), observer);
    }
}
