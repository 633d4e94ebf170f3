package com.module.mine.contract;

import com.module.common.bean.VehicleInfo;

public interface VehicleInfoContract {

    /**
     * Vehicle results, OCR and upload results all arrive through the single inherited onSuccess.
     */
    interface IView extends OcrContract.IView {

    }

    interface IPresenter extends OcrContract.IPresenter {
        /**
         * 根据vin码获取车辆信息
         *
         * @param vin    vin码
         * @param userId 用户id
         * @param token  身份令牌
         */
        void getVehicleInfoByVin(String vin, String userId, Integer status, String token);

        /**
         * 查询车辆类型
         *
         * @param token 身份认证
         */
        void getVehicleType(String token);

        /**
         * 录入车辆信息
         *
         * @param token 身份认证
         */
        void addVehicle(VehicleInfo vehicleInfo, String token);

        /**
         * 查询车辆信息
         *
         * @param token     身份认证
         * @param vehicleId 车辆id
         */
        void queryVehicleInfo(String vehicleId, String token);

        /**
         * 删除车辆信息
         *
         * @param token     身份认证
         * @param vehicleId 车辆id
         */
        void deleteVehicle(String vehicleId, String token);
    }
}
