package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to an oil station search: the ResponseDto envelope plus data, which holds a total and a
 * list of Oil stations, either of which may be null.
 */
public class OilResponseDto extends ResponseDto {
    private OilResponseBodyDto data;

    public OilResponseBodyDto getData() {
        return data;
    }

    public void setData(OilResponseBodyDto data) {
        this.data = data;
    }

    public class OilResponseBodyDto implements Serializable {
        private Integer total;
        private List<Oil> list;

        public Integer getTotal() {
            return total;
        }

        public List<Oil> getList() {
            return list;
        }
    }
}
