/*
 * Reply listing vehicles. Each entry pairs a DriverCar, which has ids, a car number, a company
 * name and a type, with a list of OilDriverCard. The nested types are inner classes, so each
 * DriverCar belongs to an entry, which in turn belongs to the reply.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

public class VehicleListResponseDto extends ResponseDto {
    private List<VehicleListResponseBodyDto> data;

    public List<VehicleListResponseBodyDto> getData() {
        return data;
    }

    public void setData(List<VehicleListResponseBodyDto> data) {
        this.data = data;
    }

    public class VehicleListResponseBodyDto implements Serializable {
        private DriverCar driverCarDomain;
        /**
         * This list may be null or empty, so check it before iterating.
         */
        private List<OilDriverCard> list;

        public DriverCar getDriverCarDomain() {
            return driverCarDomain;
        }

        public List<OilDriverCard> getList() {
            return list;
        }

        public class DriverCar implements Serializable {
            /**
             * Every DriverCar field except agentName has a setter, so code can edit a vehicle's
             * ids, number and type in place after reading it.
             */
            private String agentCarId;
            private String carId;
            private String carNumber;
            private String agentName;
            private String type;

            public String getAgentCarId() {
                return agentCarId;
            }

            public void setAgentCarId(String agentCarId) {
                this.agentCarId = agentCarId;
            }

            public String getCarId() {
                return carId;
            }

            public void setCarId(String carId) {
                this.carId = carId;
            }

            public String getCarNumber() {
                return carNumber;
            }

            public void setCarNumber(String carNumber) {
                this.carNumber = carNumber;
            }

            public String getAgentName() {
                return agentName;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
