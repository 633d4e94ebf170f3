/*
 * One node of a region tree. regionId identifies the node, parentId links it to its parent, and
 * childrenRegion nests the regions below it, so a whole subtree can arrive in one object.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

/** A region (province, city, district). */
public class RegionDomain implements Serializable {
    private Long regionId;
    private Long parentId;
    private String cnName;
    /**
     * mergerName, cnName, adCode and regionId have setters, so code can build or edit a node;
     * parentId and childrenRegion can only be read.
     */
    private String mergerName;
    private String adCode;
    /**
     * This may be null at a leaf, so code walking the tree must check it before recursing.
     */
    private List<RegionDomain> childrenRegion;

    public Long getRegionId() {
        return regionId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getMergerName() {
        return mergerName;
    }

    public void setMergerName(String mergerName) {
        this.mergerName = mergerName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public List<RegionDomain> getChildrenRegion() {
        return childrenRegion;
    }
}
