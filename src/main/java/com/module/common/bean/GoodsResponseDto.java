/*
 * Carries a goods response with two blocks of the same type, data and adviseData, each wrapping a
 * list of DriverGoodsBean.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 货源/货源详情 返回dto
 */
public class GoodsResponseDto extends ResponseDto {

    /**
     * Both fields are public, so callers can assign them directly without the setters; each is
     * null until assigned.
     */
    public ResponseBodyDto data;
    public ResponseBodyDto adviseData;

    public ResponseBodyDto getData() {
        return data;
    }

    public void setData(ResponseBodyDto data) {
        this.data = data;
    }

    public ResponseBodyDto getAdviseData() {
        return adviseData;
    }

    public void setAdviseData(ResponseBodyDto adviseData) {
        this.adviseData = adviseData;
    }

    public class ResponseBodyDto implements Serializable {
        private List<DriverGoodsBean> list;

        public List<DriverGoodsBean> getList() {
            return list;
        }

        public void setList(List<DriverGoodsBean> list) {
            this.list = list;
        }
    }


}
