/*
 * Carries a routes response: a paged data block with a list of route addresses and a total, plus
 * separate lists of frequently used lines and cars, all null until set.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 常用路线返回dto
 */
public class DriverLinesResponseDto extends ResponseDto {
    private ResponseBodyDto data;// 查询常用路线
    private List<DriverLinesAddress> useLineList; //常用路线列表
    private List<DriverGoodsCar> useCarList; //常用车辆列表

    public ResponseBodyDto getData() {
        return data;
    }

    public void setData(ResponseBodyDto data) {
        this.data = data;
    }

    public List<DriverLinesAddress> getUseLineList() {
        return useLineList;
    }

    public void setUseLineList(List<DriverLinesAddress> useLineList) {
        this.useLineList = useLineList;
    }

    public List<DriverGoodsCar> getUseCarList() {
        return useCarList;
    }

    public void setUseCarList(List<DriverGoodsCar> useCarList) {
        this.useCarList = useCarList;
    }

    /**
     * Inner class, so it is created from a response object as response.new ResponseBodyDto();
     * total is held apart from list, and nothing here keeps it equal to list.size().
     */
    public class ResponseBodyDto implements Serializable {
        private List<DriverLinesAddress> list;
        private Long total;

        public Long getTotal() {
            return total;
        }

        public void setTotal(Long total) {
            this.total = total;
        }

        public List<DriverLinesAddress> getList() {
            return list;
        }

        public void setList(List<DriverLinesAddress> list) {
            this.list = list;
        }
    }
}
