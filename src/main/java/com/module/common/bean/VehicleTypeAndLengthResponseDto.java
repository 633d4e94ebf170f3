/*
 * Returns the vehicle type and vehicle length options as two lists of DictDetail entries, both
 * nested in one ResponseBodyDto that is reached through getList although it is a single object,
 * not a collection. The body and each list stay null until their setters run.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

public class VehicleTypeAndLengthResponseDto extends ResponseDto {

    private ResponseBodyDto list;




    public class ResponseBodyDto implements Serializable {

        //车型
        private List<DictDetail> vehicleType;

        //车长
        private List<DictDetail> vehicleLength;



        public List<DictDetail> getVehicleLength() {
            return vehicleLength;
        }

        public void setVehicleLength(List<DictDetail> vehicleLength) {
            this.vehicleLength = vehicleLength;
        }

        public List<DictDetail> getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(List<DictDetail> vehicleType) {
            this.vehicleType = vehicleType;
        }

    }

    public class VehicleType1 implements Serializable{

    }




    public ResponseBodyDto getList() {
        return list;
    }

    public void setList(ResponseBodyDto list) {
        this.list = list;
    }
}
