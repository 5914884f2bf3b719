/*
 * Stand-in for the application's template helper, not the application's code. Templates are
 * bcm_templateentity rows {model, number, name, templatetype, orgs (the orgs the template is
 * given to: entry of {fbasedataid})}.
 */
package kd.fi.bcm.business.util;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.template.TemplatePermCrossUtil;
import kd.fi.bcm.business.template.model.ReportEditStatus;
import kd.fi.bcm.business.template.model.RightVersionTemplateParams;

public class TemplateUtil {

    /** Per org: the common templates of the model given to it. */
    public static Map<Long, ReportEditStatus> getCommitReportCount(RightVersionTemplateParams params) {
        Map<Long, ReportEditStatus> result = new HashMap<>();
        for (Long orgId : params.getOrgIds()) {
            QFilter filter = TemplatePermCrossUtil.getCommonTemplateQfilter(true, params.getModelId(), false)
                    .and("orgs.fbasedataid", "=", orgId);
            result.put(orgId, new ReportEditStatus(QueryServiceHelper.queryPrimaryKeys("bcm_templateentity",
                    filter.toArray(), "id", -1).stream().map(id -> ((Number) id).longValue()).collect(Collectors.toList())));
        }
        return result;
    }
}
