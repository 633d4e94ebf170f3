/*
 * Returns regions in regionList rather than in a data field; the field is package-private and null
 * until set.
 */
package com.module.common.bean;

import java.util.List;

public class RegionResponseDto extends ResponseDto {

  List<RegionDomain> regionList;

  public List<RegionDomain> getRegionList() {
    return regionList;
  }

  public void setRegionList(List<RegionDomain> regionList) {
    this.regionList = regionList;
  }
}
