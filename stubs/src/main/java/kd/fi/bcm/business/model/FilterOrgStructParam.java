/*
 * Stand-in for the application's org versioning filter request, not the application's code: the
 * period to filter by, and the effective business-change record of each kept org (org number,
 * org id) that the filter fills in.
 */
package kd.fi.bcm.business.model;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import kd.fi.bcm.common.cache.entity.EntityBizRecord;

public class FilterOrgStructParam {

    private final long yearId;
    private final long periodId;
    private final Table<String, Long, EntityBizRecord> effRecordDictionary = HashBasedTable.create();

    /** The model and scenario do not change an org's versions here. */
    public FilterOrgStructParam(long modelId, long sceneId, long yearId, long periodId) {
        this.yearId = yearId;
        this.periodId = periodId;
    }

    public long getYearId() {
        return yearId;
    }

    public long getPeriodId() {
        return periodId;
    }

    public Table<String, Long, EntityBizRecord> getEffRecordDictionary() {
        return effRecordDictionary;
    }
}
