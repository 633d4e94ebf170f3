/*
 * Returns a contract's signing data wrapped in a ResponseDto: one inner ResponseBodyDto holding a
 * URL string and a nullable Integer signing flag, with plain accessors.
 */
package com.module.common.bean;

import java.io.Serializable;

public class ContractInfoResponseDto extends ResponseDto {

    private ResponseBodyDto signatureData;

    public ResponseBodyDto getSignatureData() {
        return signatureData;
    }

    public void setSignatureData(ResponseBodyDto responseBodyDto) {
        this.signatureData = responseBodyDto;
    }

    public class ResponseBodyDto implements Serializable {

        /**
         * 合同URL
         */
        private String url;
        /**
         * 是否签约
         */
        private Integer signatureAudit;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns the Integer as stored, null when absent; comparing it to an int with == unboxes
         * it and throws NullPointerException on null.
         */
        public Integer getSignatureAudit() {
            return signatureAudit;
        }

        public void setSignatureAudit(Integer signatureAudit) {
            this.signatureAudit = signatureAudit;
        }

    }

}
