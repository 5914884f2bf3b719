/*
 * Stand-in for the application's data verification service, not the application's code: the
 * data period of an org is open when period management (CM012) is off, or by its
 * bcm_periodmanageentity row (datastatus "A"), or else by CM012's initial status.
 */
package kd.fi.bcm.business.olap.verify;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.serviceHelper.ConfigServiceHelper;

public class OlapDataVerifyServiceHelper {

    public static boolean checkPeriodOpenStatus(Long modelId, String modelNumber, String orgNumber, Long sceneId,
                                                Long yearId, Long periodId) {
        if (!ConfigServiceHelper.getBoolParam(modelId, "CM012")) {
            return true;
        }
        DynamicObject record = QueryServiceHelper.queryOne("bcm_periodmanageentity", "datastatus", QFilter.of(
                "model = ? and scenario = ? and year = ? and period = ? and orgnumber = ?",
                modelId, sceneId, yearId, periodId, orgNumber).toArray());
        return record == null ? ConfigServiceHelper.getCM012InitPeriodStatus(modelId) : "A".equals(record.getString("datastatus"));
    }
}
