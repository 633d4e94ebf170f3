/*
 * Returns the publish time of an evaluation as an unparsed string, null until set.
 */
package com.module.common.bean;

/**
 * 评价发布返回dto
 */
public class EvaluationResponseDto extends ResponseDto {

    private String publishTime; //评价时间

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
