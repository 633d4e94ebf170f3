/*
 * Returns a single deductionMap value, which is typed LateTips rather than a Map and is null until
 * set.
 */
package com.module.common.bean;

public class UploadReceiptResponseDto extends ResponseDto {

  private LateTips deductionMap;

  public LateTips getDeductionMap() {
    return deductionMap;
  }

  public void setDeductionMap(LateTips deductionMap) {
    this.deductionMap = deductionMap;
  }
}
