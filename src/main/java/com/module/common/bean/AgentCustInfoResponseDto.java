/*
 * Carries one customer contact and receipt record on top of ResponseDto. The outer object holds a
 * single ResponseBodyDto, and that body holds six text fields read and written through plain
 * accessors. The body is a non-static inner class, so each instance keeps a reference to the
 * AgentCustInfoResponseDto it was created from and must be built as outer.new ResponseBodyDto().
 */
package com.module.common.bean;

import java.io.Serializable;

public class AgentCustInfoResponseDto extends ResponseDto {

    /**
     * Null until setAgentCustEntitys is called, so callers must check it before reading any body
     * field.
     */
    private ResponseBodyDto agentCustEntitys;

    public ResponseBodyDto getAgentCustEntitys() {
        return agentCustEntitys;
    }

    public void setAgentCustEntitys(ResponseBodyDto responseBodyDto) {
        this.agentCustEntitys = responseBodyDto;
    }

    public class ResponseBodyDto implements Serializable {

        private String custContantName;
        private String custContantPhone;
        private String custReceiptAddress;
        /**
         * Kept as text, not a number, so nothing here parses or checks it; callers that add or
         * compare totals must convert it themselves.
         */
        private String custReceiptTotal;
        private String custRequirement;
        private String receiptType;

        public String getCustRequirement() {
            return custRequirement;
        }

        public void setCustRequirement(String custRequirement) {
            this.custRequirement = custRequirement;
        }

        public String getReceiptType() {
            return receiptType;
        }

        public void setReceiptType(String receiptType) {
            this.receiptType = receiptType;
        }

        public String getCustReceiptTotal() {
            return custReceiptTotal;
        }

        public void setCustReceiptTotal(String custReceiptTotal) {
            this.custReceiptTotal = custReceiptTotal;
        }

        public String getCustContantName() {
            return custContantName;
        }

        public void setCustContantName(String custContantName) {
            this.custContantName = custContantName;
        }

        public String getCustContantPhone() {
            return custContantPhone;
        }

        public void setCustContantPhone(String custContantPhone) {
            this.custContantPhone = custContantPhone;
        }

        public String getCustReceiptAddress() {
            return custReceiptAddress;
        }

        public void setCustReceiptAddress(String custReceiptAddress) {
            this.custReceiptAddress = custReceiptAddress;
        }

    }
}
