/*
 * Reply of a paged record list: page holds the total count and the rows, and each row may hold a
 * nested GasOrderDetails. The three nested types are inner (non-static) classes, so each instance
 * is tied to an enclosing instance, and code elsewhere names them as
 * ConsumptionListResponseDto.ResponseBodyDto and so on, apart from the same-named classes of other
 * replies.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

public class ConsumptionListResponseDto extends ResponseDto {
    private ResponseBodyDto page;

    public ResponseBodyDto getPage() {
        return page;
    }

    public void setPage(ResponseBodyDto page) {
        this.page = page;
    }

    public class ResponseBodyDto implements Serializable {
        /**
         * Boxed Long, so a reply without a count gives null, and unboxing that to long throws
         * NullPointerException.
         */
        private Long totalCount;
        private List<ConsumptionDetails> list;

        public Long getTotalCount() {
            return totalCount;
        }

        public List<ConsumptionDetails> getList() {
            return list;
        }

        public class ConsumptionDetails implements Serializable {
            private String operateDate;
            /**
             * The sign is kept apart from the amount, and both stay text, so no arithmetic can be
             * done on them without parsing.
             */
            private String symbol;
            private String amount;
            private String operateType;
            private String operateTypeName;
            private String orderRecord;
            private String desc;
            private String mobile;
            /**
             * Stays null unless filled, so callers check it before reading its fields.
             */
            private GasOrderDetails gasOrderDetailsDetailRes;

            public String getOperateDate() {
                return operateDate;
            }

            public String getSymbol() {
                return symbol;
            }

            public String getAmount() {
                return amount;
            }

            public String getOperateType() {
                return operateType;
            }

            public String getOperateTypeName() {
                return operateTypeName;
            }

            public String getOrderRecord() {
                return orderRecord;
            }

            public String getDesc() {
                return desc;
            }

            public String getMobile() {
                return mobile;
            }

            public GasOrderDetails getGasOrderDetailsDetailRes() {
                return gasOrderDetailsDetailRes;
            }

            /**
             * Read-only apart from id and gasVolume, the only fields a caller can overwrite after
             * the reply arrives.
             */
            public class GasOrderDetails implements Serializable {
                private Long id;
                private String gasTypeName;
                private String gasVolume;
                private String gasStationName;
                private String state;

                public Long getId() {
                    return id;
                }

                public void setId(Long id) {
                    this.id = id;
                }

                public String getGasTypeName() {
                    return gasTypeName;
                }

                public String getGasVolume() {
                    return gasVolume;
                }

                public void setGasVolume(String gasVolume) {
                    this.gasVolume = gasVolume;
                }

                public String getGasStationName() {
                    return gasStationName;
                }

                public String getState() {
                    return state;
                }
            }
        }
    }
}
