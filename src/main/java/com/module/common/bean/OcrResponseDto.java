package com.module.common.bean;

import java.io.Serializable;

/** Reply of a file upload or a recognition. */
public class OcrResponseDto extends ResponseDto {
    private ResponseBodyDto data;

    public ResponseBodyDto getData() {
        return data;
    }

    public void setData(ResponseBodyDto data) {
        this.data = data;
    }

    public class ResponseBodyDto implements Serializable {
        private String id;
        private String url;
        private String name;
        private String idcardNum;
        private String issuingAuthority;
        private String validFrom;
        private String validTo;
        private String drivingLicenseNumber;
        private String bankCardNumber;
        private String bankName;
        private String plateNumber;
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
        private String totalMass;
        private String curbWeight;
        private String ratifiedLoadCapacity;
        private String tractionMass;
        private String fuelType;
        private String inspectionRecords;

        public String getId() {
            return id;
        }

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

        public void setName(String name) {
            this.name = name;
        }

        public String getIdcardNum() {
            return idcardNum;
        }

        public void setIdcardNum(String idcardNum) {
            this.idcardNum = idcardNum;
        }

        public String getIssuingAuthority() {
            return issuingAuthority;
        }

        public void setIssuingAuthority(String issuingAuthority) {
            this.issuingAuthority = issuingAuthority;
        }

        public String getValidFrom() {
            return validFrom;
        }

        public void setValidFrom(String validFrom) {
            this.validFrom = validFrom;
        }

        public String getValidTo() {
            return validTo;
        }

        public void setValidTo(String validTo) {
            this.validTo = validTo;
        }

        public String getDrivingLicenseNumber() {
            return drivingLicenseNumber;
        }

        public void setDrivingLicenseNumber(String drivingLicenseNumber) {
            this.drivingLicenseNumber = drivingLicenseNumber;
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

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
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

        public void setUsingNature(String usingNature) {
            this.usingNature = usingNature;
        }

        public String getBrandModels() {
            return brandModels;
        }

        public void setBrandModels(String brandModels) {
            this.brandModels = brandModels;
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

        public void setEngineNumber(String engineNumber) {
            this.engineNumber = engineNumber;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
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

        public void setApprovedPassengersCapacity(String approvedPassengersCapacity) {
            this.approvedPassengersCapacity = approvedPassengersCapacity;
        }

        public String getGabarite() {
            return gabarite;
        }

        public void setGabarite(String gabarite) {
            this.gabarite = gabarite;
        }

        public String getTotalMass() {
            return totalMass;
        }

        public void setTotalMass(String totalMass) {
            this.totalMass = totalMass;
        }

        public String getCurbWeight() {
            return curbWeight;
        }

        public void setCurbWeight(String curbWeight) {
            this.curbWeight = curbWeight;
        }

        public String getRatifiedLoadCapacity() {
            return ratifiedLoadCapacity;
        }

        public void setRatifiedLoadCapacity(String ratifiedLoadCapacity) {
            this.ratifiedLoadCapacity = ratifiedLoadCapacity;
        }

        public String getTractionMass() {
            return tractionMass;
        }

        public void setTractionMass(String tractionMass) {
            this.tractionMass = tractionMass;
        }

        public String getFuelType() {
            return fuelType;
        }

        public void setFuelType(String fuelType) {
            this.fuelType = fuelType;
        }

        public String getInspectionRecords() {
            return inspectionRecords;
        }

        public void setInspectionRecords(String inspectionRecords) {
            this.inspectionRecords = inspectionRecords;
        }
    }
}
