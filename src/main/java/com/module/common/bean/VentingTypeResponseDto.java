/*
 * Returns a list of configuration items, each a ResponseBodyDto holding a code, its display name,
 * a group, a value and a remark, all as Strings. The list lives in a field named page, exposed
 * through getPage, and is null until setPage runs. No lookup by code or group is provided here, so
 * callers scan the list themselves.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

public class VentingTypeResponseDto extends ResponseDto {

    private List<ResponseBodyDto> page;

    /**
     * Distinct from VehicleTypeAndLengthResponseDto.ResponseBodyDto despite the shared simple
     * name; qualify it with the outer class when both are in use.
     */
    public class ResponseBodyDto implements Serializable {

        /**配置项编号**/
        private String configItemCode;
        /**配置项名称**/
        private String configItemCodeName;
        //配置项分组：如果是路由表配置传 taxAccessToken：综合智能化传加密token凭证code值
        private String configItemGroup;
        /**
         * The value is kept as text; any conversion to a number or flag is up to the reader.
         */
        private String configItemValue;
        private String configItemRemark;

        public String getConfigItemGroup() {
            return configItemGroup;
        }

        public void setConfigItemGroup(String configItemGroup) {
            this.configItemGroup = configItemGroup;
        }

        public String getConfigItemCodeName() {
            return configItemCodeName;
        }

        public void setConfigItemCodeName(String configItemCodeName) {
            this.configItemCodeName = configItemCodeName;
        }

        public String getConfigItemCode() {
            return configItemCode;
        }

        public void setConfigItemCode(String configItemCode) {
            this.configItemCode = configItemCode;
        }

        public String getConfigItemValue() {
            return configItemValue;
        }

        public void setConfigItemValue(String configItemValue) {
            this.configItemValue = configItemValue;
        }

        public String getConfigItemRemark() {
            return configItemRemark;
        }

        public void setConfigItemRemark(String configItemRemark) {
            this.configItemRemark = configItemRemark;
        }
    }



    public List<ResponseBodyDto> getPage() {
        return page;
    }

    public void setPage(List<ResponseBodyDto> page) {
        this.page = page;
    }
}
