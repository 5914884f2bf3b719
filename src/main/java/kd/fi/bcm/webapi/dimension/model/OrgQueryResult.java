/*
 * Result bean that adds three lists to the inherited organization attributes: business change
 * records, name change records and consolidation rows. The record classes themselves are
 * immutable. The lists, however, are stored and returned by reference, so any code holding a list
 * can still add or remove entries.
 */
package kd.fi.bcm.webapi.dimension.model;

import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 组织架构信息返回结果
 */
@ApiModel
public class OrgQueryResult extends OrgBaseResult {

    /**
     * None of the three lists is initialized, so each stays null until its setter runs.
     */
    @ApiParam(value = "业务变更记录")
    private List<BizChangeRecord> bizChangeRecords;

    @ApiParam(value = "名称变更记录")
    private List<NameChangeRecord> nameChangeRecords;

    @ApiParam(value = "合并结构")
    private List<Consolidation> consolidations;

    public List<BizChangeRecord> getBizChangeRecords() {
        return bizChangeRecords;
    }

    public void setBizChangeRecords(List<BizChangeRecord> bizChangeRecords) {
        this.bizChangeRecords = bizChangeRecords;
    }

    public List<NameChangeRecord> getNameChangeRecords() {
        return nameChangeRecords;
    }

    public void setNameChangeRecords(List<NameChangeRecord> nameChangeRecords) {
        this.nameChangeRecords = nameChangeRecords;
    }

    public List<Consolidation> getConsolidations() {
        return consolidations;
    }

    public void setConsolidations(List<Consolidation> consolidations) {
        this.consolidations = consolidations;
    }
}
