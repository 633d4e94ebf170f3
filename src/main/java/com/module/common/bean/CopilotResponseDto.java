/*
 * Reply holding only a list of DriverInfo, read through getList.
 */
package com.module.common.bean;

import java.util.List;

public class CopilotResponseDto extends ResponseDto {
    private List<DriverInfo> list;

    public List<DriverInfo> getList() {
        return list;
    }
}
