package com.module.common.bean;

public class EvaluationDetailsResponseDto extends ResponseDto {
    private EvaluatedResponseDto.ResponseBodyDto.EvaluatedInfo data;

    public EvaluatedResponseDto.ResponseBodyDto.EvaluatedInfo getData() {
        return data;
    }

    public void setData(EvaluatedResponseDto.ResponseBodyDto.EvaluatedInfo data) {
        this.data = data;
    }
}
