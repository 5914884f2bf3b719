/*
 * Stand-in for the application's org versioning utility, not the application's code. An org is
 * effective in a period when one of its business-change records (entry "bizchangerds":
 * changetype, bizeffdate, bizexpdate as yyyy-MM-dd) covers the period's last day; an org with no
 * records is not versioned and always effective.
 */
package kd.fi.bcm.business.dimension.util;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.DataStore;
import kd.fi.bcm.business.model.FilterOrgStructParam;
import kd.fi.bcm.common.cache.entity.EntityBizRecord;

public class EntityVersioningUtil {

    /** Drops the orgs not effective in the param's period; records the effective record of each kept one. */
    public static void filterOrgsByMergeStruct(FilterOrgStructParam param, List<DynamicObject> orgs) {
        String end = periodEnd(param.getYearId(), param.getPeriodId()).toString();
        orgs.removeIf(org -> {
            List<DynamicObject> records = org.getDynamicObjectCollection("bizchangerds");
            for (DynamicObject record : records) {
                String exp = record.getString("bizexpdate");
                if (record.getString("bizeffdate").compareTo(end) <= 0 && (exp == null || exp.compareTo(end) > 0)) {
                    param.getEffRecordDictionary().put(org.getString("number"), org.getLong("id"),
                            new EntityBizRecord(record.getString("changetype")));
                    return false;
                }
            }
            return !records.isEmpty();
        });
    }

    /** The last day of a period: the year from the digits of the year number (FY2025), the month from the period's (M_M01). */
    public static LocalDate periodEnd(long yearId, long periodId) {
        String year = (String) DataStore.find("bcm_fymembertree", yearId).get("number");
        String period = (String) DataStore.find("bcm_periodmembertree", periodId).get("number");
        return YearMonth.of(Integer.parseInt(year.replaceAll("\\D", "")),
                Integer.parseInt(period.replaceAll("\\D", ""))).atEndOfMonth();
    }
}
