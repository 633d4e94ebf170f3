/*
 * Holds one driver's identity, ID card, driving licence, qualification certificate, bank card and
 * payee values, an audit status with suggestion text, and a nested Content object, all as fields
 * behind plain getters and setters. Nothing here computes, validates or links values: each setter
 * stores exactly what it is given and each getter returns it unchanged. Content repeats twelve of
 * the outer field names, mainly the URL forms of the pictures plus the licence and qualification
 * numbers. It keeps its own copies, so outer and inner values match only if a caller sets both.
 */
package com.module.common.bean;

import java.io.Serializable;

/**
 * 司机个人信息
 */
public class DriverInfo extends RequestDto {
    /**
     * Every field starts as null and changes only through its setter; no setter checks, trims or
     * formats its argument, so an empty or malformed string is kept exactly as passed.
     */
    private String driverId; //司机ID
    private String phone; //手机号码
    private String photoUrl; // 照片地址
    /**
     * The ID card front has two separate fields, this one and idCardFrontUrl; setting one never
     * touches the other, so a caller that fills both must call both setters.
     */
    private String idCardFrontPic; //身份证正面照
    private String idCardFrontUrl; //身份证正面照地址
    private String fullName;  //真实姓名
    private String idCardNo; //身份证号码
    /**
     * The back of the ID card follows the same pairing: idCardBackPic and idCardBackUrl are
     * independent values.
     */
    private String idCardBackPic; //身份证反面照
    private String idCardBackUrl; //身份证反面照地址
    /**
     * Each licence page keeps a picture field and a PicUrl field side by side; only the PicUrl
     * forms reappear in Content.
     */
    private String driverLicenceFirstPic; //驾驶证主页
    private String driverLicenceFirstPicUrl;
    private String driverLicenceSecondPic; //驾驶证副页
    private String driverLicenceSecondPicUrl;
    /**
     * The licence number is held apart from idCardNo, and nothing here compares the two.
     */
    private String driverLicenseNumber; //驾驶证号码
    private String allowDrive; //准驾车型
    private String issuingOrganizations; //发证机关
    /**
     * Both licence dates are kept as strings with no parsing, so neither their format nor whether
     * the start falls before the end is checked here; Content carries only the end date.
     */
    private String driverLicenseStartTime; //初次领证时间
    private String driverLicenseEndTime; //有效截至日期
    /**
     * The qualification certificate follows the same picture plus URL pairing used for the ID card
     * and licence.
     */
    private String qualificationFront; //从业资格证主页照片
    private String qualificationFrontUrl;
    private String qualificationNumber; //从业资格证编号
    /**
     * The bank card picture and its URL are independent of each other and of bankCardNumber.
     */
    private String bankCardPic; //  司机银行卡照片
    private String bankCardUrl;
    private String bankCardNumber; //银行卡号
    private String bankName;  // "银行名称"
    private String bankBranchName;// 开户支行名称
    /**
     * Payee fields are stored apart from fullName, idCardNo and phone; nothing in this class fills
     * them from the driver's own values, so a payee left unset stays null even when the driver's
     * details are present.
     */
    private String payeeName; //收款人姓名
    private String payeeCard; //收款人身份证号
    private String payeeMobile; //收款人手机号
    /**
     * Boxed Integer, so it is null until set; assigning it to an int while null throws
     * NullPointerException.
     */
    private Integer auditStatus;//审核状态
    /**
     * Free text kept independent of auditStatus; this class does not tie a suggestion to any
     * status value.
     */
    private String auditSuggest;
    /**
     * Null until setCheckContent is called; a Content value has to be created from a DriverInfo
     * instance because Content is an inner, not static, class.
     */
    private Content checkContent;

    /**
     * Getters return the stored field as is, null included, and substitute no defaults.
     */
    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getIdCardFrontPic() {
        return idCardFrontPic;
    }

    public void setIdCardFrontPic(String idCardFrontPic) {
        this.idCardFrontPic = idCardFrontPic;
    }

    public String getIdCardFrontUrl() {
        return idCardFrontUrl;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        this.idCardFrontUrl = idCardFrontUrl;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIdCardBackPic() {
        return idCardBackPic;
    }

    public void setIdCardBackPic(String idCardBackPic) {
        this.idCardBackPic = idCardBackPic;
    }

    public String getIdCardBackUrl() {
        return idCardBackUrl;
    }

    public void setIdCardBackUrl(String idCardBackUrl) {
        this.idCardBackUrl = idCardBackUrl;
    }

    public String getDriverLicenceFirstPic() {
        return driverLicenceFirstPic;
    }

    public void setDriverLicenceFirstPic(String driverLicenceFirstPic) {
        this.driverLicenceFirstPic = driverLicenceFirstPic;
    }

    public String getDriverLicenceFirstPicUrl() {
        return driverLicenceFirstPicUrl;
    }

    public void setDriverLicenceFirstPicUrl(String driverLicenceFirstPicUrl) {
        this.driverLicenceFirstPicUrl = driverLicenceFirstPicUrl;
    }

    public String getDriverLicenceSecondPic() {
        return driverLicenceSecondPic;
    }

    public void setDriverLicenceSecondPic(String driverLicenceSecondPic) {
        this.driverLicenceSecondPic = driverLicenceSecondPic;
    }

    public String getDriverLicenceSecondPicUrl() {
        return driverLicenceSecondPicUrl;
    }

    public void setDriverLicenceSecondPicUrl(String driverLicenceSecondPicUrl) {
        this.driverLicenceSecondPicUrl = driverLicenceSecondPicUrl;
    }

    public String getDriverLicenseNumber() {
        return driverLicenseNumber;
    }

    public void setDriverLicenseNumber(String driverLicenseNumber) {
        this.driverLicenseNumber = driverLicenseNumber;
    }

    public String getAllowDrive() {
        return allowDrive;
    }

    public void setAllowDrive(String allowDrive) {
        this.allowDrive = allowDrive;
    }

    public String getIssuingOrganizations() {
        return issuingOrganizations;
    }

    public void setIssuingOrganizations(String issuingOrganizations) {
        this.issuingOrganizations = issuingOrganizations;
    }

    public String getDriverLicenseStartTime() {
        return driverLicenseStartTime;
    }

    public void setDriverLicenseStartTime(String driverLicenseStartTime) {
        this.driverLicenseStartTime = driverLicenseStartTime;
    }

    public String getDriverLicenseEndTime() {
        return driverLicenseEndTime;
    }

    public void setDriverLicenseEndTime(String driverLicenseEndTime) {
        this.driverLicenseEndTime = driverLicenseEndTime;
    }

    public String getQualificationFront() {
        return qualificationFront;
    }

    public void setQualificationFront(String qualificationFront) {
        this.qualificationFront = qualificationFront;
    }

    public String getQualificationFrontUrl() {
        return qualificationFrontUrl;
    }

    public void setQualificationFrontUrl(String qualificationFrontUrl) {
        this.qualificationFrontUrl = qualificationFrontUrl;
    }

    public String getQualificationNumber() {
        return qualificationNumber;
    }

    public void setQualificationNumber(String qualificationNumber) {
        this.qualificationNumber = qualificationNumber;
    }

    public String getBankCardPic() {
        return bankCardPic;
    }

    public void setBankCardPic(String bankCardPic) {
        this.bankCardPic = bankCardPic;
    }

    public String getBankCardUrl() {
        return bankCardUrl;
    }

    public void setBankCardUrl(String bankCardUrl) {
        this.bankCardUrl = bankCardUrl;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getPayeeCard() {
        return payeeCard;
    }

    public void setPayeeCard(String payeeCard) {
        this.payeeCard = payeeCard;
    }

    public String getPayeeMobile() {
        return payeeMobile;
    }

    public void setPayeeMobile(String payeeMobile) {
        this.payeeMobile = payeeMobile;
    }

    /**
     * May return null when no status has been set, so compare with equals or check for null before
     * unboxing.
     */
    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditSuggest() {
        return auditSuggest;
    }

    public void setAuditSuggest(String auditSuggest) {
        this.auditSuggest = auditSuggest;
    }

    /**
     * Returns null until setCheckContent runs, so a chained call such as
     * getCheckContent().getFullName() needs a null check first.
     */
    public Content getCheckContent() {
        return checkContent;
    }

    /**
     * Stores the given reference rather than a copy, so later changes made through that Content
     * object show up when read back here.
     */
    public void setCheckContent(Content checkContent) {
        this.checkContent = checkContent;
    }

    /**
     * Inner, non-static class: it is created as info.new Content(), and each instance keeps a
     * hidden reference to the DriverInfo that created it, which need not be the DriverInfo whose
     * checkContent holds it.
     */
    public class Content implements Serializable {

        /**
         * These twelve fields share names with outer fields but are separate storage; for example,
         * calling setFullName on the DriverInfo leaves getCheckContent().getFullName() unchanged.
         */
        private String idCardFrontUrl;
        private String idCardBackUrl;
        private String fullName;
        private String idCardNo;
        /**
         * Like the ID card entries above, the licence pages appear only as URLs; Content has no
         * Pic fields, no start date, and no photo, bank, payee or audit fields.
         */
        private String driverLicenceFirstPicUrl;
        private String driverLicenceSecondPicUrl;
        private String driverLicenseNumber;
        private String allowDrive;
        private String driverLicenseEndTime;
        private String issuingOrganizations;
        private String qualificationFrontUrl;
        private String qualificationNumber;

        public String getIdCardFrontUrl() {
            return idCardFrontUrl;
        }

        public void setIdCardFrontUrl(String idCardFrontUrl) {
            this.idCardFrontUrl = idCardFrontUrl;
        }

        public String getIdCardBackUrl() {
            return idCardBackUrl;
        }

        public void setIdCardBackUrl(String idCardBackUrl) {
            this.idCardBackUrl = idCardBackUrl;
        }

        /**
         * Content's getters and setters act only on Content's own fields and never read or write
         * the enclosing DriverInfo.
         */
        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getDriverLicenceFirstPicUrl() {
            return driverLicenceFirstPicUrl;
        }

        public void setDriverLicenceFirstPicUrl(String driverLicenceFirstPicUrl) {
            this.driverLicenceFirstPicUrl = driverLicenceFirstPicUrl;
        }

        public String getDriverLicenceSecondPicUrl() {
            return driverLicenceSecondPicUrl;
        }

        public void setDriverLicenceSecondPicUrl(String driverLicenceSecondPicUrl) {
            this.driverLicenceSecondPicUrl = driverLicenceSecondPicUrl;
        }

        public String getDriverLicenseNumber() {
            return driverLicenseNumber;
        }

        public void setDriverLicenseNumber(String driverLicenseNumber) {
            this.driverLicenseNumber = driverLicenseNumber;
        }

        public String getAllowDrive() {
            return allowDrive;
        }

        public void setAllowDrive(String allowDrive) {
            this.allowDrive = allowDrive;
        }

        public String getDriverLicenseEndTime() {
            return driverLicenseEndTime;
        }

        public void setDriverLicenseEndTime(String driverLicenseEndTime) {
            this.driverLicenseEndTime = driverLicenseEndTime;
        }

        public String getIssuingOrganizations() {
            return issuingOrganizations;
        }

        public void setIssuingOrganizations(String issuingOrganizations) {
            this.issuingOrganizations = issuingOrganizations;
        }

        public String getQualificationFrontUrl() {
            return qualificationFrontUrl;
        }

        public void setQualificationFrontUrl(String qualificationFrontUrl) {
            this.qualificationFrontUrl = qualificationFrontUrl;
        }

        public String getQualificationNumber() {
            return qualificationNumber;
        }

        public void setQualificationNumber(String qualificationNumber) {
            this.qualificationNumber = qualificationNumber;
        }
    }

}
