/*
 * Extends the organization result of OrgBaseResult with three String fields: a consolidation flag,
 * and the code and name of the business change type, all set and read only through plain
 * accessors.
 */
package kd.fi.bcm.webapi.dimension.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 查组织成员返回结果
 */
@ApiModel
public class QueryOrgByPeriodResult extends OrgBaseResult {

    /**
     * Stored as text, not as a boolean; no default is assigned, so it stays null until set.
     */
    @ApiParam(value = "是否参与合并",example = "1：是，0：否")
    private String isMerge;

    @ApiParam(value = "业务变更类型编码",example = "BD001")
    private String bizRecordNumber;

    @ApiParam(value = "业务变更类型名称",example = "系统上线初始化新增")
    private String bizRecordName;

    public String getIsMerge() {
        return isMerge;
    }

    public void setIsMerge(String isMerge) {
        this.isMerge = isMerge;
    }

    public String getBizRecordNumber() {
        return bizRecordNumber;
    }

    public void setBizRecordNumber(String bizRecordNumber) {
        this.bizRecordNumber = bizRecordNumber;
    }

    public String getBizRecordName() {
        return bizRecordName;
    }

    public void setBizRecordName(String bizRecordName) {
        this.bizRecordName = bizRecordName;
    }
}
