/*
 * Carries an evaluation summary response whose userInfo block holds a name, a photo URL, a high
 * evaluation rate, a total and three counts for high, middle and negative evaluations. The outer
 * object only stores and returns that block, and userInfo is null until set.
 */
package com.module.common.bean;

import java.io.Serializable;

/**
 * 货主 司机评价信息dto,包括司机基本信息 评价数量统计
 */
public class EvaluationInfoResponseDto extends ResponseDto {
    private ResponseBodyDto userInfo;

    public ResponseBodyDto getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ResponseBodyDto userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Inner class: it is built as response.new ResponseBodyDto() and holds a hidden reference to
     * that response.
     */
    public class ResponseBodyDto implements Serializable {
        private String fullName;
        private String photoUrl;
        /**
         * The rate is stored, not computed: with counts of 8, 1 and 1 it stays whatever was set,
         * since nothing here divides the counts by total.
         */
        private Double highEvaluateRate;  //  好评率
        /**
         * total is also independent of the three counts; this class never checks that they add up
         * to it.
         */
        private Long total;
        private Long highEvaluateTotal; //影响因子 好评
        private Long midEvaluateTotal; //影响因子 中评
        private Long negativeEvaluateTotal; //影响因子 差评

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public Double getHighEvaluateRate() {
            return highEvaluateRate;
        }

        public void setHighEvaluateRate(Double highEvaluateRate) {
            this.highEvaluateRate = highEvaluateRate;
        }

        public Long getTotal() {
            return total;
        }

        public void setTotal(Long total) {
            this.total = total;
        }

        public Long getHighEvaluateTotal() {
            return highEvaluateTotal;
        }

        public void setHighEvaluateTotal(Long highEvaluateTotal) {
            this.highEvaluateTotal = highEvaluateTotal;
        }

        public Long getMidEvaluateTotal() {
            return midEvaluateTotal;
        }

        public void setMidEvaluateTotal(Long midEvaluateTotal) {
            this.midEvaluateTotal = midEvaluateTotal;
        }

        public Long getNegativeEvaluateTotal() {
            return negativeEvaluateTotal;
        }

        public void setNegativeEvaluateTotal(Long negativeEvaluateTotal) {
            this.negativeEvaluateTotal = negativeEvaluateTotal;
        }
    }
}
