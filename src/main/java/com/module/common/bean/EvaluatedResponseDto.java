package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

public class EvaluatedResponseDto extends ResponseDto {
    private ResponseBodyDto pageInfo;

    public ResponseBodyDto getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(ResponseBodyDto pageInfo) {
        this.pageInfo = pageInfo;
    }

    public class ResponseBodyDto implements Serializable {
        private Integer total;
        private List<EvaluatedInfo> list;

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public List<EvaluatedInfo> getList() {
            return list;
        }

        public void setList(List<EvaluatedInfo> list) {
            this.list = list;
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
            private Integer score;
            private Integer publishScore;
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

            public void setLineName(String lineName) {
                this.lineName = lineName;
            }

            public String getAppraiserName() {
                return appraiserName;
            }

            public void setAppraiserName(String appraiserName) {
                this.appraiserName = appraiserName;
            }

            public String getAppraiserPhone() {
                return appraiserPhone;
            }

            public void setAppraiserPhone(String appraiserPhone) {
                this.appraiserPhone = appraiserPhone;
            }

            public String getAppraiserPhotoUrl() {
                return appraiserPhotoUrl;
            }

            public void setAppraiserPhotoUrl(String appraiserPhotoUrl) {
                this.appraiserPhotoUrl = appraiserPhotoUrl;
            }

            public String getEvaluationTime() {
                return evaluationTime;
            }

            public void setEvaluationTime(String evaluationTime) {
                this.evaluationTime = evaluationTime;
            }

            public String getContent() {
                return content;
            }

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

            public void setScore(Integer score) {
                this.score = score;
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

            public void setReceiveItemList(List<EvaluateItem> receiveItemList) {
                this.receiveItemList = receiveItemList;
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
