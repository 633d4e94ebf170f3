/*
 * Wraps one ResponseBodyDto in data that holds two String values, time_out and unique_str. The
 * body is a non-static inner class, so it is created from an enclosing response.
 */
package com.module.common.bean;

import java.io.Serializable;

public class PreciousResponseDto extends ResponseDto {
  private ResponseBodyDto data;


  public ResponseBodyDto getData() {
    return data;
  }

  public void setData(ResponseBodyDto data) {
    this.data = data;
  }


  public class ResponseBodyDto implements Serializable {


    /**
     * Kept as text; this class fixes neither its unit nor its format.
     */
    private String time_out;
    private String unique_str;

    public String getUnique_str() {
      return unique_str;
    }

    public void setUnique_str(String unique_str) {
      this.unique_str = unique_str;
    }


    public String getTime_out() {
      return time_out;
    }

    public void setTime_out(String time_out) {
      this.time_out = time_out;
    }
  }

}
