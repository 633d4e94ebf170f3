/*
 * Holds one vehicle's data as it passes through requests and responses: which vehicle, agent-run
 * vehicle or driver link is meant, the licence photos, plate, body type and length, weight and
 * size figures, registration details and the audit result. Every value sits in a private field
 * behind a plain getter and setter, with no validation, conversion, defaulting or cross-field
 * checks, so a field that no caller sets stays null. Codes such as isDefault, type and
 * userCharacter travel as Strings, while carNumberType, axle and auditStatus are Integers. Audit
 * feedback is read from the nested Content object held in checkContent, which reuses the names of
 * thirteen outer fields for its own separate copies.
 */
package com.module.common.bean;

import java.io.Serializable;

/**
 * Extends RequestDto but is also embedded as carInfo in VehicleInfoResponseDto, so the same field
 * set serves both directions.
 */
public class VehicleInfo extends RequestDto{


    /**
     * The setters never link carId to agentCarId, driverId or driverCarId; the caller decides
     * which identifier to fill for a given lookup.
     */
    private String carId;
    private String agentCarId;    //代开车辆id，此参数为代开车辆时调用，根据id查询代开车辆信息
    private String driverId;      //司机标识id,此参数为代开车辆时调用，根据id查询代开司机信息
    private String driverCarId;   //司机车辆关联的id
    /**
     * No default is applied in this class: if the caller never sets agentName it stays null, so
     * any default name must come from the code that reads it.
     */
    private String agentName;    //代开者名称， 1，不传显示默认的代开，返回业务别名
    /**
     * Kept as a String, so the flag is the text "1" or "2"; the default of 1 named above is not
     * set here, and an unset flag is null.
     */
    private String isDefault;    //是否默认，默认传1,1，是  2，否
    /**
     * Also a String code with no initializer; until setType is called, getType returns null rather
     * than "1".
     */
    private String type;         //车辆所属类型，默认传1,1：代开 2：非代开


    /**头车行驶证照片正面**/
    private String headDrivingLicenseFirstPic;
    /**
     * Separate from headDrivingLicenseFirstPic: setting either leaves the other untouched, so a
     * caller that needs both must set both.
     */
    private String headDrivingLicenseFirstPicUrl;
    /**头车行驶证照片反面**/
    private String headDrivingLicenseSecondPic;
    /**
     * Same pairing as the front side: headDrivingLicenseSecondPic and this field are stored and
     * set independently.
     */
    private String headDrivingLicenseSecondPicUrl;

    //车牌号码
    private String carNumber;

    //车型
    private String carContainerId;
    /**
     * Not derived from carContainerId; id and name are two independent fields, and changing one
     * does not update the other.
     */
    private String carContainerName;

    //车辆长度
    private String carLengthId;
    /**
     * Like the container pair, carLengthId and carLengthName are set separately and may disagree
     * if only one is changed.
     */
    private String carLengthName;

    //车辆核定载质量
    private String carQualityFullLoad;

    //车辆整备质量
    private String carQualityCurbWeight;

    //车辆最大装载质量
    private String carQualityLoadMax;

    //能源类型
    private String energyTypes;
    //核定载质量
    private String approvedCapacity;
    //总体尺寸
    private String overallDimension;
    // 1.普通车 2.新能源车
    private Integer carNumberType;

    //轮胎数量
    private Integer axle;
    //容量
    private String volume;

    //实际承运人
    private String actualContractor;

    //地址
    private String address;

    //用户性质 2.企业  1.个人
    private String userCharacter;


    /**车辆品牌型号**/
    private String brandType;
    /**车辆识别代码**/
    private String vin;
    /**发动机号码**/
    private String engineNo;
    /**发动机功率**/
    private String enginePower;
    /**车辆注册日期**/
    private String carRegistrationDate;
    /**发证日期**/
    private String issueDate;
    /**有效期至**/
    private String validityDate;
    /**发证机关**/
    private String issuingOrganizations;


    /**公路运输证照片**/
    private String transportLicensePic;
    /**
     * Stored apart from transportLicensePic; the transport licence, head operating licence and
     * people-and-car photo each keep their base value and their Url in two independent fields.
     */
    private String transportLicensePicUrl;
    /**公路运输证号**/
    private String transportLicenseNumber;

    /**头车道路运输证照片**/
    private String headOperatingLicensePic;
    private String headOperatingLicensePicUrl;
    /**头车道路运输证号**/
    private String headOperatingLicenseNumber;

    /**人车合影**/
    private String peopleAndCarPhoto;
    /**
     * Content holds its own peopleAndCarPhotoUrl; setting this outer field does not change the
     * copy inside checkContent, and the reverse holds too.
     */
    private String peopleAndCarPhotoUrl;

    //2：待审核/审核中   3：审核通过   4：审核驳回
    private Integer auditStatus;
    //审核建议
    private String auditSuggest;
    /**
     * Null until setCheckContent is called, so getCheckContent returns null before that. Content
     * is a non-static inner class, so each instance is bound to an enclosing VehicleInfo and is
     * built with an expression like vehicleInfo.new Content().
     */
    private Content checkContent;



    //审核内容：审核驳回时返回内容
    public class Content implements Serializable{
        /**货车车牌照片**/
        private String headDrivingLicenseFirstPicUrl;
        /**挂车车牌照片**/
        private String headDrivingLicenseSecondPicUrl;
        //容器名称
        private String carContainerName;
        //车辆识别代码
        private String vin;
        //车辆长度名称
        private String carLengthName;
        //核定载质量
        private String carQualityFullLoad;
        //整备质量
        private String carQualityCurbWeight;
        //最大装载质量
        private String carQualityLoadMax;
        //实际承运人
        private String actualContractor;
        //公路运输证照片
        private String transportLicensePicUrl;
        //公路运输证号
        private String transportLicenseNumber;
        //车头道路运输证
        private String headOperatingLicenseNumber;
        //人车合影地址
        private String peopleAndCarPhotoUrl;


        /**
         * Content's fields shadow the outer VehicleInfo fields of the same name, so inside Content
         * a bare name reads Content's own copy; the outer value is
         * VehicleInfo.this.headDrivingLicenseFirstPicUrl.
         */
        public String getHeadDrivingLicenseFirstPicUrl() {
            return headDrivingLicenseFirstPicUrl;
        }

        public void setHeadDrivingLicenseFirstPicUrl(String headDrivingLicenseFirstPicUrl) {
            this.headDrivingLicenseFirstPicUrl = headDrivingLicenseFirstPicUrl;
        }

        public String getHeadDrivingLicenseSecondPicUrl() {
            return headDrivingLicenseSecondPicUrl;
        }

        public void setHeadDrivingLicenseSecondPicUrl(String headDrivingLicenseSecondPicUrl) {
            this.headDrivingLicenseSecondPicUrl = headDrivingLicenseSecondPicUrl;
        }

        public String getCarContainerName() {
            return carContainerName;
        }

        public void setCarContainerName(String carContainerName) {
            this.carContainerName = carContainerName;
        }

        /**
         * Returns Content's vin, which is independent of the outer VehicleInfo vin and may differ
         * from it.
         */
        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getCarLengthName() {
            return carLengthName;
        }

        public void setCarLengthName(String carLengthName) {
            this.carLengthName = carLengthName;
        }

        /**
         * Content mirrors the three carQuality strings but has no approvedCapacity, energyTypes or
         * overallDimension field.
         */
        public String getCarQualityFullLoad() {
            return carQualityFullLoad;
        }

        public void setCarQualityFullLoad(String carQualityFullLoad) {
            this.carQualityFullLoad = carQualityFullLoad;
        }

        public String getCarQualityCurbWeight() {
            return carQualityCurbWeight;
        }

        public void setCarQualityCurbWeight(String carQualityCurbWeight) {
            this.carQualityCurbWeight = carQualityCurbWeight;
        }

        public String getCarQualityLoadMax() {
            return carQualityLoadMax;
        }

        public void setCarQualityLoadMax(String carQualityLoadMax) {
            this.carQualityLoadMax = carQualityLoadMax;
        }

        public String getActualContractor() {
            return actualContractor;
        }

        public void setActualContractor(String actualContractor) {
            this.actualContractor = actualContractor;
        }

        public String getTransportLicensePicUrl() {
            return transportLicensePicUrl;
        }

        public void setTransportLicensePicUrl(String transportLicensePicUrl) {
            this.transportLicensePicUrl = transportLicensePicUrl;
        }

        public String getTransportLicenseNumber() {
            return transportLicenseNumber;
        }

        public void setTransportLicenseNumber(String transportLicenseNumber) {
            this.transportLicenseNumber = transportLicenseNumber;
        }

        /**
         * Content has this number but no headOperatingLicensePicUrl field, whereas for the
         * transport licence it keeps both the number and the Url.
         */
        public String getHeadOperatingLicenseNumber() {
            return headOperatingLicenseNumber;
        }

        public void setHeadOperatingLicenseNumber(String headOperatingLicenseNumber) {
            this.headOperatingLicenseNumber = headOperatingLicenseNumber;
        }

        /**
         * Last of Content's thirteen fields; the class holds no other state besides its implicit
         * reference to the enclosing VehicleInfo.
         */
        public String getPeopleAndCarPhotoUrl() {
            return peopleAndCarPhotoUrl;
        }

        public void setPeopleAndCarPhotoUrl(String peopleAndCarPhotoUrl) {
            this.peopleAndCarPhotoUrl = peopleAndCarPhotoUrl;
        }
    }



    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getAgentCarId() {
        return agentCarId;
    }

    public void setAgentCarId(String agentCarId) {
        this.agentCarId = agentCarId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverCarId() {
        return driverCarId;
    }

    public void setDriverCarId(String driverCarId) {
        this.driverCarId = driverCarId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    //头车行驶证照片正面
    public String getHeadDrivingLicenseFirstPic() {
        // Returns the base value for the front-side photo; the matching Url is read from
        // getHeadDrivingLicenseFirstPicUrl.
        return headDrivingLicenseFirstPic;
    }

    public void setHeadDrivingLicenseFirstPic(String headDrivingLicenseFirstPic) {
        this.headDrivingLicenseFirstPic = headDrivingLicenseFirstPic;
    }

    //头车行驶证照片正面
    public String getHeadDrivingLicenseFirstPicUrl() {
        return headDrivingLicenseFirstPicUrl;
    }

    public void setHeadDrivingLicenseFirstPicUrl(String headDrivingLicenseFirstPicUrl) {
        this.headDrivingLicenseFirstPicUrl = headDrivingLicenseFirstPicUrl;
    }

    //头车行驶证照片反面
    public String getHeadDrivingLicenseSecondPic() {
        return headDrivingLicenseSecondPic;
    }

    public void setHeadDrivingLicenseSecondPic(String headDrivingLicenseSecondPic) {
        this.headDrivingLicenseSecondPic = headDrivingLicenseSecondPic;
    }

    //头车行驶证照片反面
    public String getHeadDrivingLicenseSecondPicUrl() {
        return headDrivingLicenseSecondPicUrl;
    }

    public void setHeadDrivingLicenseSecondPicUrl(String headDrivingLicenseSecondPicUrl) {
        this.headDrivingLicenseSecondPicUrl = headDrivingLicenseSecondPicUrl;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarContainerId() {
        return carContainerId;
    }

    public void setCarContainerId(String carContainerId) {
        this.carContainerId = carContainerId;
    }

    public String getCarContainerName() {
        return carContainerName;
    }

    public void setCarContainerName(String carContainerName) {
        this.carContainerName = carContainerName;
    }

    public String getCarLengthId() {
        return carLengthId;
    }

    public void setCarLengthId(String carLengthId) {
        this.carLengthId = carLengthId;
    }

    public String getCarLengthName() {
        return carLengthName;
    }

    public void setCarLengthName(String carLengthName) {
        this.carLengthName = carLengthName;
    }

    /**
     * approvedCapacity holds a separate value of similar meaning; neither getter reads the other,
     * so both must be set if both are read.
     */
    public String getCarQualityFullLoad() {
        return carQualityFullLoad;
    }

    public void setCarQualityFullLoad(String carQualityFullLoad) {
        this.carQualityFullLoad = carQualityFullLoad;
    }

    public String getCarQualityCurbWeight() {
        return carQualityCurbWeight;
    }

    public void setCarQualityCurbWeight(String carQualityCurbWeight) {
        this.carQualityCurbWeight = carQualityCurbWeight;
    }

    public String getCarQualityLoadMax() {
        return carQualityLoadMax;
    }

    public void setCarQualityLoadMax(String carQualityLoadMax) {
        this.carQualityLoadMax = carQualityLoadMax;
    }

    /**
     * Returned as stored: despite the plural name it is a single String, and no splitting or
     * parsing happens here.
     */
    public String getEnergyTypes() {
        return energyTypes;
    }

    public void setEnergyTypes(String energyTypes) {
        this.energyTypes = energyTypes;
    }

    public String getApprovedCapacity() {
        return approvedCapacity;
    }

    public void setApprovedCapacity(String approvedCapacity) {
        this.approvedCapacity = approvedCapacity;
    }

    public String getOverallDimension() {
        return overallDimension;
    }

    public void setOverallDimension(String overallDimension) {
        this.overallDimension = overallDimension;
    }

    /**
     * Returns a boxed Integer that is null until set; assigning it to an int unboxes it and throws
     * NullPointerException in that case.
     */
    public Integer getCarNumberType() {
        return carNumberType;
    }

    public void setCarNumberType(Integer carNumberType) {
        this.carNumberType = carNumberType;
    }

    /**
     * Same as carNumberType: a null Integer until set, so unboxing an unset axle throws
     * NullPointerException.
     */
    public Integer getAxle() {
        return axle;
    }

    public void setAxle(Integer axle) {
        this.axle = axle;
    }

    /**
     * Plain String with no unit attached; any numeric conversion is left to the caller.
     */
    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getActualContractor() {
        return actualContractor;
    }

    public void setActualContractor(String actualContractor) {
        this.actualContractor = actualContractor;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Unlike carNumberType, this code is a String, so it compares as text such as "1" or "2", not
     * as a number.
     */
    public String getUserCharacter() {
        return userCharacter;
    }

    public void setUserCharacter(String userCharacter) {
        this.userCharacter = userCharacter;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getEnginePower() {
        return enginePower;
    }

    public void setEnginePower(String enginePower) {
        this.enginePower = enginePower;
    }

    /**
     * Dates here and in issueDate and validityDate are plain Strings; no format is checked or
     * parsed, so whatever text was set comes back unchanged.
     */
    public String getCarRegistrationDate() {
        return carRegistrationDate;
    }

    public void setCarRegistrationDate(String carRegistrationDate) {
        this.carRegistrationDate = carRegistrationDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public String getIssuingOrganizations() {
        return issuingOrganizations;
    }

    public void setIssuingOrganizations(String issuingOrganizations) {
        this.issuingOrganizations = issuingOrganizations;
    }

    public String getTransportLicensePic() {
        return transportLicensePic;
    }

    public void setTransportLicensePic(String transportLicensePic) {
        this.transportLicensePic = transportLicensePic;
    }

    public String getTransportLicensePicUrl() {
        return transportLicensePicUrl;
    }

    public void setTransportLicensePicUrl(String transportLicensePicUrl) {
        this.transportLicensePicUrl = transportLicensePicUrl;
    }

    public String getTransportLicenseNumber() {
        return transportLicenseNumber;
    }

    public void setTransportLicenseNumber(String transportLicenseNumber) {
        this.transportLicenseNumber = transportLicenseNumber;
    }

    public String getHeadOperatingLicensePic() {
        return headOperatingLicensePic;
    }

    public void setHeadOperatingLicensePic(String headOperatingLicensePic) {
        this.headOperatingLicensePic = headOperatingLicensePic;
    }

    public String getHeadOperatingLicensePicUrl() {
        return headOperatingLicensePicUrl;
    }

    public void setHeadOperatingLicensePicUrl(String headOperatingLicensePicUrl) {
        this.headOperatingLicensePicUrl = headOperatingLicensePicUrl;
    }

    public String getHeadOperatingLicenseNumber() {
        return headOperatingLicenseNumber;
    }

    public void setHeadOperatingLicenseNumber(String headOperatingLicenseNumber) {
        this.headOperatingLicenseNumber = headOperatingLicenseNumber;
    }

    public String getPeopleAndCarPhoto() {
        return peopleAndCarPhoto;
    }

    public void setPeopleAndCarPhoto(String peopleAndCarPhoto) {
        this.peopleAndCarPhoto = peopleAndCarPhoto;
    }

    public String getPeopleAndCarPhotoUrl() {
        return peopleAndCarPhotoUrl;
    }

    public void setPeopleAndCarPhotoUrl(String peopleAndCarPhotoUrl) {
        this.peopleAndCarPhotoUrl = peopleAndCarPhotoUrl;
    }

    /**
     * Integer status that is null until set; unboxing it directly, for example in a switch on
     * getAuditStatus(), throws NullPointerException when unset.
     */
    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * Free text kept alongside auditStatus; nothing here ties its presence to a particular status
     * value.
     */
    public String getAuditSuggest() {
        return auditSuggest;
    }

    public void setAuditSuggest(String auditSuggest) {
        this.auditSuggest = auditSuggest;
    }

    /**
     * Returns the same Content instance that was set, not a copy, so changes made through it show
     * in this VehicleInfo.
     */
    public Content getCheckContent() {
        return checkContent;
    }

    public void setCheckContent(Content checkContent) {
        this.checkContent = checkContent;
    }
}
