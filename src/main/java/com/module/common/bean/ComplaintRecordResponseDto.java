/*
 * Returns a list of complaint records, each a ResponseBodyDto with text fields for place, date,
 * detail, type, audit state and ids, plus a list of Picture entries that each hold one file URL.
 * Both nested classes are non-static inner classes, so a Picture needs a ResponseBodyDto instance
 * and that needs a ComplaintRecordResponseDto instance.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

public class ComplaintRecordResponseDto extends ResponseDto {

    private List<ResponseBodyDto> data;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object; the result is null if setData was never called.
     */
    public List<ResponseBodyDto> getData() {
        return data;
    }

    public void setData(List<ResponseBodyDto> data) {
        this.data = data;
    }

    /**
     * Declares getters only, so no code in this class assigns these fields; values must arrive
     * through direct field writes, for example by a reflection-based deserializer.
     */
    public class ResponseBodyDto implements Serializable {
        private String apprealAddress;
        private String apprealDate;
        private String apprealDetail;
        private String apprealType;
        private String auditFlag;
        private String auditOpinion;
        private List<Picture> fileEntityList;
        private String transportApprealId;
        private String transportOrderId;
        private String updateTime;

        public String getTransportApprealId() {
            return transportApprealId;
        }

        public String getTransportOrderId() {
            return transportOrderId;
        }

        public String getAuditFlag() {
            return auditFlag;
        }

        public String getApprealDate() {
            return apprealDate;
        }

        public String getApprealType() {
            return apprealType;
        }

        public String getApprealDetail() {
            return apprealDetail;
        }

        public String getApprealAddress() {
            return apprealAddress;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getAuditOpinion() {
            return auditOpinion;
        }

        public List<Picture> getFileEntityList() {
            return fileEntityList;
        }
        public class Picture implements Serializable {
            private String fileResourceIdUrl;

            public String getFileResourceIdUrl() {
                return fileResourceIdUrl;
            }

            public void setFileResourceIdUrl(String fileResourceIdUrl) {
                this.fileResourceIdUrl = fileResourceIdUrl;
            }
        }
    }
}
