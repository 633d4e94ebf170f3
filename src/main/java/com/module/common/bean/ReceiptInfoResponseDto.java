/*
 * Reply carrying a receipt under result rather than data: an express company, a courier number, a
 * single receiptPic string and a picUrl list of strings.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

public class ReceiptInfoResponseDto extends ResponseDto {
    private ResponseBodyDto result;

    public ResponseBodyDto getResult() {
        return result;
    }

    public void setResult(ResponseBodyDto result) {
        this.result = result;
    }

    public class ResponseBodyDto implements Serializable {
        private String expressCompany;
        private String courierNumber;
        private String receiptPic;
        /**
         * receiptPic and picUrl are separate fields, and the list may be null or empty, so check
         * both before showing pictures.
         */
        private List<String> picUrl;

        public String getExpressCompany() {
            return expressCompany;
        }

        public String getCourierNumber() {
            return courierNumber;
        }

        public String getReceiptPic() {
            return receiptPic;
        }

        public List<String> getPicUrl() {
            return picUrl;
        }
    }
}
