/*
 * Immutable value holder for one business change entry of an organization. All five values are set
 * once through the constructor and read only through getters; there are no setters, so a record
 * cannot be altered after it is built. OrgQueryResult carries a list of these alongside name
 * change records and consolidation rows.
 */
package kd.fi.bcm.webapi.dimension.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 组织业务变更记录
 */
@ApiModel
public class BizChangeRecord {

    @ApiParam(value = "业务变更类型编码", example = "\"BD001\"")
    private String changeType;

    /**
     * effDate and expDate are plain strings, so nothing here parses them or checks that one comes
     * before the other.
     */
    @ApiParam(value = "生效日期", example = "\"2024-01-01\"")
    private String effDate;

    @ApiParam(value = "失效日期", example = "\"\"")
    private String expDate;

    /**
     * modifier is a primitive long and cannot be null, so the constructor always needs some number
     * for it.
     */
    @ApiParam(value = "修改人ID", example = "1")
    private long modifier;

    @ApiParam(value = "修改时间", example = "\"2024-01-01 09:00:00\"")
    private String modifyTime;

    public BizChangeRecord(String changeType, String effDate, String expDate, long modifier, String modifyTime) {
        this.changeType = changeType;
        this.effDate = effDate;
        this.expDate = expDate;
        this.modifier = modifier;
        this.modifyTime = modifyTime;
    }

    public String getChangeType() {
        return changeType;
    }

    public String getEffDate() {
        return effDate;
    }

    public String getExpDate() {
        return expDate;
    }

    public long getModifier() {
        return modifier;
    }

    public String getModifyTime() {
        return modifyTime;
    }
}
