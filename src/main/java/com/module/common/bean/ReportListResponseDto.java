package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply with a top-level list of report entries. Each entry has a logName, content, a select flag
 * and pictures, and each picture has a fileResourceId and a url.
 */
public class ReportListResponseDto extends ResponseDto {
    private List<ResponseBodyDto> list;

    public List<ResponseBodyDto> getList() {
        return list;
    }

    public class ResponseBodyDto implements Serializable {
        private String logName;
        private String content;
        /**
         * select is a primitive, so it starts false, and it has a setter, so code can mark entries
         * without touching the other fields.
         */
        private boolean select;
        private List<Picture> pics;

        public String getLogName() {
            return logName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<Picture> getPics() {
            return pics;
        }

        public class Picture implements Serializable {
            private String fileResourceId;
            private String url;

            public String getFileResourceId() {
                return fileResourceId;
            }

            public String getUrl() {
                return url;
            }

            /**
             * url has a setter while fileResourceId has none, so code can replace a picture's link
             * but keep its id.
             */
            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
