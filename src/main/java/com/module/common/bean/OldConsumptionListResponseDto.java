/*
 * Reply carrying a page of consumption records under page rather than data. The page holds a total
 * and a list of ConsumptionDetails, each one order with its station, fuel type, volume, card,
 * driver, time and amount. The nested types are inner classes, so each record belongs to a
 * ResponseBodyDto, which in turn belongs to the reply.
 */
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

        public List<ConsumptionDetails> getList() {
            return list;
        }

        /**
         * Outside code names this type
         * OldConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails, since it is nested two
         * levels deep.
         */
        public class ConsumptionDetails implements Serializable {
            /**
             * Only id and gasVolume have setters, so code can change those after reading a record;
             * every other field is read-only.
             */
            private Long id;
            private String gasTypeName;
            private String gasVolume;
            private String oilCardName;
            private String orderNo;
            private String driverName;
            private String driverPhone;
            /**
             * createTime is kept as the server's text; no date parsing happens here.
             */
            private String createTime;
            private String gasStationName;
            /**
             * realMoney and typeSub are boxed integers that may be null when missing, so check
             * them before doing arithmetic.
             */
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

            public String getGasVolume() {
                return gasVolume;
            }

            public void setGasVolume(String gasVolume) {
                this.gasVolume = gasVolume;
            }

            public String getOilCardName() {
                return oilCardName;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getDriverName() {
                return driverName;
            }

            public String getDriverPhone() {
                return driverPhone;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getGasStationName() {
                return gasStationName;
            }

            public Integer getTypeSub() {
                return typeSub;
            }

            public Integer getRealMoney() {
                return realMoney;
            }
        }
    }
}
