/*
 * Carries a driver's fixed push response: the driver's ID card number and a list of entries, each
 * naming an agent and customer with a car number and a transport line driver car id. All values,
 * ids included, are strings, and the outer class only stores and returns them.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 司机固定推送信息dto,返回委托客户及车辆信息
 */
public class HomeFixedTaskResponseDto extends ResponseDto {

    private String driverIdcard;
    /**
     * Null until set, not empty; the setter keeps the caller's list reference.
     */
    private List<ResponseBodyDto> list;

    public String getDriverIdcard() {
        return driverIdcard;
    }

    public void setDriverIdcard(String driverIdcard) {
        this.driverIdcard = driverIdcard;
    }

    public List<ResponseBodyDto> getList() {
        return list;
    }

    public void setList(List<ResponseBodyDto> list) {
        this.list = list;
    }

    /**
     * Inner class, so entries are created from a response as response.new ResponseBodyDto() and
     * keep a hidden reference to it.
     */
    public class ResponseBodyDto implements Serializable {
        private String agentName;          //委托方名称
        private String shortName;
        private String carNumber;
        /**
         * The customer id is a String, not a number, so any text is accepted and no numeric
         * parsing happens here.
         */
        private String agentCustId;
        private String agentCustName;
        private String transportLineDriverCarId;

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public String getAgentCustId() {
            return agentCustId;
        }

        public void setAgentCustId(String agentCustId) {
            this.agentCustId = agentCustId;
        }

        public String getAgentCustName() {
            return agentCustName;
        }

        public void setAgentCustName(String agentCustName) {
            this.agentCustName = agentCustName;
        }

        public String getTransportLineDriverCarId() {
            return transportLineDriverCarId;
        }

        public void setTransportLineDriverCarId(String transportLineDriverCarId) {
            this.transportLineDriverCarId = transportLineDriverCarId;
        }
    }
}
