/*
 * Reports, in one response, a driver's signing status, real-name verification status and a
 * LateTips deduction object. isSigned is a String flag while signatureAudit is an Integer code;
 * all three are null until set.
 */
package com.module.common.bean;

public class WaybillCirculationResponseDto extends ResponseDto {


    //用来判断司机是否已签约确权 是否判断合同到期 1是到期间
    private String isSigned;
    //码上找货实名状态  0 未认证 1 已认证 2 已拒绝 3 待审核
    private Integer signatureAudit;
    private LateTips deductionMap;

    public String getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(String isSigned) {
        this.isSigned = isSigned;
    }

    public Integer getSignatureAudit() {
        return signatureAudit;
    }

    public void setSignatureAudit(Integer signatureAudit) {
        this.signatureAudit = signatureAudit;
    }

    public LateTips getDeductionMap() {
        return deductionMap;
    }

    public void setDeductionMap(LateTips deductionMap) {
        this.deductionMap = deductionMap;
    }
}
