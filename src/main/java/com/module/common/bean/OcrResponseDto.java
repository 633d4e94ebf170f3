/*
 * Reply whose single data field holds a flat ResponseBodyDto: an id and url, plus many text fields
 * such as names, numbers, dates, masses and vehicle details. One body type serves every kind of
 * reply, so a given reply fills only some fields and the rest stay null. ResponseBodyDto is an
 * inner class, named from outside as OcrResponseDto.ResponseBodyDto, apart from the same-named
 * classes in other replies.
 */
package com.module.common.bean;

import java.io.Serializable;

/** Reply of a file upload or a recognition. */
public class OcrResponseDto extends ResponseDto {
    /**
     * Null until set or filled, so callers check it before reading the body's fields.
     */
    private ResponseBodyDto data;

    public ResponseBodyDto getData() {
        return data;
    }

    public void setData(ResponseBodyDto data) {
        this.data = data;
    }

    public class ResponseBodyDto implements Serializable {
        /**
         * Even the id is a String here, while request DTOs such as ConsumptionDetailsRequestDto
         * take ids as Long.
         */
        private String id;
        private String url;
        private String name;
        private String idcardNum;
        private String issuingAuthority;
        /**
         * Validity dates are kept as raw text; nothing here checks their format or that validFrom
         * comes before validTo.
         */
        private String validFrom;
        private String validTo;
        private String drivingLicenseNumber;
        private String bankCardNumber;
        private String bankName;
        private String plateNumber;
        /**
         * Vehicle fields sit beside person and bank fields in the same body, so which of them are
         * present depends only on which reply was decoded.
         */
        private String vehicleType;
        private String owner;
        private String address;
        private String usingNature;
        private String brandModels;
        private String vin;
        private String engineNumber;
        private String regDate;
        private String issueDate;
        private String approvedPassengersCapacity;
        private String gabarite;
        /**
         * Masses, capacities and sizes are strings too, so comparing or summing them needs parsing
         * first, e.g. "4500" to 4500.
         */
        private String totalMass;
        private String curbWeight;
        private String ratifiedLoadCapacity;
        private String tractionMass;
        private String fuelType;
        private String inspectionRecords;

        public String getId() {
            return id;
        }

        /**
         * Only id, url, bankCardNumber, bankName, address, vin and issueDate have setters, so
         * these are the fields a caller can correct or fill in after the reply arrives; every
         * other field keeps what the reply held.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getIdcardNum() {
            return idcardNum;
        }

        public String getIssuingAuthority() {
            return issuingAuthority;
        }

        public String getValidFrom() {
            return validFrom;
        }

        public String getValidTo() {
            return validTo;
        }

        public String getDrivingLicenseNumber() {
            return drivingLicenseNumber;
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

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public String getOwner() {
            return owner;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getUsingNature() {
            return usingNature;
        }

        public String getBrandModels() {
            return brandModels;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getEngineNumber() {
            return engineNumber;
        }

        public String getRegDate() {
            return regDate;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public void setIssueDate(String issueDate) {
            this.issueDate = issueDate;
        }

        public String getApprovedPassengersCapacity() {
            return approvedPassengersCapacity;
        }

        public String getGabarite() {
            return gabarite;
        }

        public String getTotalMass() {
            return totalMass;
        }

        public String getCurbWeight() {
            return curbWeight;
        }

        public String getRatifiedLoadCapacity() {
            return ratifiedLoadCapacity;
        }

        public String getTractionMass() {
            return tractionMass;
        }

        public String getFuelType() {
            return fuelType;
        }

        public String getInspectionRecords() {
            return inspectionRecords;
        }
    }
}
