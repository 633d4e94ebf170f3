/*
 * Reply listing report types as DictDetail entries plus an info string; both are read-only and may
 * be null.
 */
package com.module.common.bean;

import java.util.List;

public class ReportTypeResponseDto extends ResponseDto {
    private String info;
    private List<DictDetail> list;

    public String getInfo() {
        return info;
    }

    public List<DictDetail> getList() {
        return list;
    }
}
