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
        private Long totalCount;
        private List<ConsumptionDetails> list;

        public Long getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(Long totalCount) {
            this.totalCount = totalCount;
        }

        public List<ConsumptionDetails> getList() {
            return list;
        }

        public void setList(List<ConsumptionDetails> list) {
            this.list = list;
        }

        public class ConsumptionDetails implements Serializable {
            private String operateDate;
            private String symbol;
            private String amount;
            private String operateType;
            private String operateTypeName;
            private String orderRecord;
            private String desc;
            private String mobile;
            private GasOrderDetails gasOrderDetailsDetailRes;

            public String getOperateDate() {
                return operateDate;
            }

            public void setOperateDate(String operateDate) {
                this.operateDate = operateDate;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getOperateType() {
                return operateType;
            }

            public void setOperateType(String operateType) {
                this.operateType = operateType;
            }

            public String getOperateTypeName() {
                return operateTypeName;
            }

            public void setOperateTypeName(String operateTypeName) {
                this.operateTypeName = operateTypeName;
            }

            public String getOrderRecord() {
                return orderRecord;
            }

            public void setOrderRecord(String orderRecord) {
                this.orderRecord = orderRecord;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public GasOrderDetails getGasOrderDetailsDetailRes() {
                return gasOrderDetailsDetailRes;
            }

            public void setGasOrderDetailsDetailRes(GasOrderDetails gasOrderDetailsDetailRes) {
                this.gasOrderDetailsDetailRes = gasOrderDetailsDetailRes;
            }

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

                public void setGasTypeName(String gasTypeName) {
                    this.gasTypeName = gasTypeName;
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

                public void setGasStationName(String gasStationName) {
                    this.gasStationName = gasStationName;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }
            }
        }
    }
}
