package com.module.common.bean;

/**
 * @类名: OilCardRequestDto
 * @包名: com.module.common.bean
 */

public class OilCardRequestDto extends RequestDto {
    /**
     * Boxed Long. Null when the caller has not set the required vehicle id.
     */
    private Long agentCarId; // 是 车辆id
    /**
     * Optional. Valid values are 1 to 4 as listed; null leaves the order unspecified.
     */
    public Integer orderBy; // 否 1.成功后按告警时间降序 2.成功后按告警时间升序 3.成功后按油卡偏离评分升序 4.成功后按油卡偏离评分降序

    public Long getAgentCarId() {
        return agentCarId;
    }

    public void setAgentCarId(Long agentCarId) {
        this.agentCarId = agentCarId;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }
}
