/*
 * Returns postal points as a list in data, each a non-static inner ResponseBodyDto created from an
 * enclosing response. Each entry pairs a point's code and name with an Integer attribute and three
 * postal route strings.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

public class PostalInfoResponseDto extends ResponseDto{

    private  List<ResponseBodyDto> data;

    public List<ResponseBodyDto> getData() {
        return data;
    }

    public void setData(List<ResponseBodyDto> data) {
        this.data = data;
    }

    public class ResponseBodyDto implements Serializable{

        private String postalCode;//网点code编码
        private String postalName;//网点名称
        /**
         * Boxed Integer, so a missing attribute arrives as null and must be checked before it is
         * compared with the coded values.
         */
        private Integer attribute;//    10  网点 20 集散中心  30分发网点

        /**
         * Route name, code and type use the same names and String type as the postalRoute fields
         * of ReportInfo, so a chosen entry's values can be set there one to one.
         */
        private String postalRouteName;
        private String postalRouteCode;
        private String postalRouteType;

        public String getPostalRouteName() {
            return postalRouteName;
        }

        public void setPostalRouteName(String postalRouteName) {
            this.postalRouteName = postalRouteName;
        }

        public String getPostalRouteCode() {
            return postalRouteCode;
        }

        public void setPostalRouteCode(String postalRouteCode) {
            this.postalRouteCode = postalRouteCode;
        }

        public String getPostalRouteType() {
            return postalRouteType;
        }

        public void setPostalRouteType(String postalRouteType) {
            this.postalRouteType = postalRouteType;
        }

        public String getPostalName() {
            return postalName;
        }

        public void setPostalName(String postalName) {
            this.postalName = postalName;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public Integer getAttribute() {
            return attribute;
        }

        public void setAttribute(Integer attribute) {
            this.attribute = attribute;
        }
    }
}
