/*
 * Immutable row of an organization's consolidation structure. It links a child organization code
 * to its parent code for one fiscal year and period, with a merge flag and a modification time.
 * Values come only through the constructor, and no setters exist. OrgQueryResult holds a list of
 * these rows for each organization.
 */
package kd.fi.bcm.webapi.dimension.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 组织合并结构
 */
@ApiModel
public class Consolidation {

    @ApiParam(value = "上级组织编码", example = "\"GB001\"")
    private String parentNumber;

    @ApiParam(value = "组织编码", example = "\"GB002\"")
    private String orgNumber;

    @ApiParam(value = "财年编码", example = "\"FY2024\"")
    private String yearNumber;

    @ApiParam(value = "期间编码", example = "\"M_M01\"")
    private String periodNumber;

    /**
     * isMerge is a text flag rather than a boolean, so callers compare it against "1" and "0";
     * nothing here rejects other values or null.
     */
    @ApiParam(value = "是否参与合并（1：是，0：否）", example = "1")
    private String isMerge;

    @ApiParam(value = "修改时间", example = "\"2024-01-05 10:00:00\"")
    private String modifyTime;

    /**
     * The argument order follows the field order, parent before child. All six parameters are
     * strings, so swapping parentNumber and orgNumber still compiles and silently inverts the
     * hierarchy.
     */
    public Consolidation(String parentNumber, String orgNumber, String yearNumber, String periodNumber, String isMerge, String modifyTime) {
        this.parentNumber = parentNumber;
        this.orgNumber = orgNumber;
        this.yearNumber = yearNumber;
        this.periodNumber = periodNumber;
        this.isMerge = isMerge;
        this.modifyTime = modifyTime;
    }

    public String getParentNumber() {
        return parentNumber;
    }

    public String getOrgNumber() {
        return orgNumber;
    }

    public String getYearNumber() {
        return yearNumber;
    }

    public String getPeriodNumber() {
        return periodNumber;
    }

    public String getIsMerge() {
        return isMerge;
    }

    public String getModifyTime() {
        return modifyTime;
    }
}
