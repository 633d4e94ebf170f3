package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

public class OldConsumptionListResponseDto extends ResponseDto {
    private ResponseBodyDto page;

    public ResponseBodyDto getPage() {
        return page;
    }

    public void setPage(ResponseBodyDto page) {
        this.page = page;
    }

    public class ResponseBodyDto implements Serializable {
        private Integer total;
        private List<ConsumptionDetails> list;

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public List<ConsumptionDetails> getList() {
            return list;
        }

        public void setList(List<ConsumptionDetails> list) {
            this.list = list;
        }

        public class ConsumptionDetails implements Serializable {
            private Long id;
            private String gasTypeName;
            private String gasVolume;
            private String oilCardName;
            private String orderNo;
            private String driverName;
            private String driverPhone;
            private String createTime;
            private String gasStationName;
            private Integer typeSub;
            private Integer realMoney;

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

            public String getOilCardName() {
                return oilCardName;
            }

            public void setOilCardName(String oilCardName) {
                this.oilCardName = oilCardName;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getDriverName() {
                return driverName;
            }

            public void setDriverName(String driverName) {
                this.driverName = driverName;
            }

            public String getDriverPhone() {
                return driverPhone;
            }

            public void setDriverPhone(String driverPhone) {
                this.driverPhone = driverPhone;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getGasStationName() {
                return gasStationName;
            }

            public void setGasStationName(String gasStationName) {
                this.gasStationName = gasStationName;
            }

            public Integer getTypeSub() {
                return typeSub;
            }

            public void setTypeSub(Integer typeSub) {
                this.typeSub = typeSub;
            }

            public Integer getRealMoney() {
                return realMoney;
            }

            public void setRealMoney(Integer realMoney) {
                this.realMoney = realMoney;
            }
        }
    }
}
