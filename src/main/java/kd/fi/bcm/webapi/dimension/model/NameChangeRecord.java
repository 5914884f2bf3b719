/*
 * Immutable record of one name change of an organization: the full name, the short name, the
 * validity window, and who made the change and when. Values arrive only through the constructor,
 * and there are no setters. OrgQueryResult lists these records beside its business change records,
 * so the current name in OrgBaseResult can be read together with its history.
 */
package kd.fi.bcm.webapi.dimension.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 组织名称变更记录
 */
@ApiModel
public class NameChangeRecord {

    @ApiParam(value = "名称", example = "\"华东公司\"")
    private String name;

    @ApiParam(value = "简称", example = "\"华东\"")
    private String simpleName;

    @ApiParam(value = "生效日期", example = "\"2025-01-01\"")
    private String effDate;

    @ApiParam(value = "失效日期", example = "\"\"")
    private String expDate;

    @ApiParam(value = "修改人ID", example = "1")
    private long modifier;

    @ApiParam(value = "修改时间", example = "\"2025-01-01 09:00:00\"")
    private String modifyTime;

    /**
     * name and simpleName are adjacent String parameters, and so are effDate and expDate. Swapping
     * either pair compiles without error and stores the values under the wrong fields.
     */
    public NameChangeRecord(String name, String simpleName, String effDate, String expDate, long modifier, String modifyTime) {
        this.name = name;
        this.simpleName = simpleName;
        this.effDate = effDate;
        this.expDate = expDate;
        this.modifier = modifier;
        this.modifyTime = modifyTime;
    }

    public String getName() {
        return name;
    }

    public String getSimpleName() {
        return simpleName;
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
