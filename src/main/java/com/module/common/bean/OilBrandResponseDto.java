/*
 * Adds a list of oil-brand entries to ResponseDto, each an OilBrandResponseBodyDto with an id,
 * name, ordering key, brand type and update time. Nothing here sorts by orderKey or filters by
 * brandType, so callers get the list exactly as it was set.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @类名: OilBrandResponseDto
 * @包名: com.module.common.bean
 */
public class OilBrandResponseDto extends ResponseDto {

    private List<OilBrandResponseBodyDto> data;

    public List<OilBrandResponseBodyDto> getData() {
        return data;
    }

    public void setData(List<OilBrandResponseBodyDto> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each entry needs an enclosing OilBrandResponseDto instance to
     * be created.
     */
    public class OilBrandResponseBodyDto implements Serializable {
        /**
         * id and orderKey are primitive ints, so an entry built without them reads 0 rather than
         * null, and that 0 cannot be told apart from a real zero.
         */
        private int id;
        private String name;
        private int orderKey;
        private String brandType;
        private String updateTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrderKey() {
            return orderKey;
        }

        public void setOrderKey(int orderKey) {
            this.orderKey = orderKey;
        }

        public String getBrandType() {
            return brandType;
        }

        public void setBrandType(String brandType) {
            this.brandType = brandType;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
