/*
 * Reply of a paged list of evaluations: pageInfo holds the total and the rows. Each row holds two
 * groups of like data, one without prefix (score, content, evaluationTime, receiveItemList) and
 * one with the publish prefix (publishScore, publishContent, publishTime, publishItemList). As in
 * the other replies, the nested types are inner classes, named from outside as
 * EvaluatedResponseDto.ResponseBodyDto.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

public class EvaluatedResponseDto extends ResponseDto {
    private ResponseBodyDto pageInfo;

    public ResponseBodyDto getPageInfo() {
        return pageInfo;
    }

    public class ResponseBodyDto implements Serializable {
        /**
         * An Integer here but a Long in ConsumptionListResponseDto, so code shared between the two
         * lists must unbox each type on its own.
         */
        private Integer total;
        private List<EvaluatedInfo> list;

        public Integer getTotal() {
            return total;
        }

        public List<EvaluatedInfo> getList() {
            return list;
        }

        public class EvaluatedInfo implements Serializable {
            private String transportOrderId;
            private String lineName;
            private String appraiserName;
            private String appraiserPhone;
            private String appraiserPhotoUrl;
            private String evaluationTime;
            private String content;
            private String publishContent;
            private String publishTime;
            /**
             * Both scores are boxed; unboxing a null one to int throws NullPointerException.
             */
            private Integer score;
            private Integer publishScore;
            /**
             * Lists of EvaluateItem; the receive list has no setter, only the publish one.
             */
            private List<EvaluateItem> receiveItemList;
            private List<EvaluateItem> publishItemList;

            public String getTransportOrderId() {
                return transportOrderId;
            }

            public void setTransportOrderId(String transportOrderId) {
                this.transportOrderId = transportOrderId;
            }

            public String getLineName() {
                return lineName;
            }

            public String getAppraiserName() {
                return appraiserName;
            }

            public String getAppraiserPhone() {
                return appraiserPhone;
            }

            public String getAppraiserPhotoUrl() {
                return appraiserPhotoUrl;
            }

            public String getEvaluationTime() {
                return evaluationTime;
            }

            public String getContent() {
                return content;
            }

            /**
             * Only content, transportOrderId and the publish group have setters, so those are the
             * fields a caller can change in a row after it arrives; score and the receive items
             * keep what the reply held.
             */
            public void setContent(String content) {
                this.content = content;
            }

            public String getPublishContent() {
                return publishContent;
            }

            public void setPublishContent(String publishContent) {
                this.publishContent = publishContent;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public Integer getScore() {
                return score;
            }

            public Integer getPublishScore() {
                return publishScore;
            }

            public void setPublishScore(Integer publishScore) {
                this.publishScore = publishScore;
            }

            public List<EvaluateItem> getReceiveItemList() {
                return receiveItemList;
            }

            public List<EvaluateItem> getPublishItemList() {
                return publishItemList;
            }

            public void setPublishItemList(List<EvaluateItem> publishItemList) {
                this.publishItemList = publishItemList;
            }
        }
    }
}
