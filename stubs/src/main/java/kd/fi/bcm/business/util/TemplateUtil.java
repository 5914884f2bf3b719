/*
 * Stand-in for the application's template helper, not the application's code. Templates are
 * bcm_templateentity rows {model, number, name, templatetype, orgs (the orgs the template is
 * given to: entry of {fbasedataid}), versions (entry of {year, period, template}: the template
 * that replaces this one in that year and period)}.
 */
package kd.fi.bcm.business.util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import kd.bos.orm.DataStore;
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

    /** Each template id to the id of its version for the year and period, or to itself. */
    @SuppressWarnings("unchecked")
    public static Map<Long, Long> getRightTplIdByVersioned(long modelId, long yearId, long periodId, Set<Long> templateIds, boolean rightVersion) {
        Map<Long, Long> result = new LinkedHashMap<>();
        for (Long id : new TreeSet<>(templateIds)) {
            result.put(id, id);
            for (Map<String, Object> version : (List<Map<String, Object>>) DataStore.find("bcm_templateentity", id).getOrDefault("versions", List.of())) {
                if (DataStore.same(version.get("year"), yearId) && DataStore.same(version.get("period"), periodId)) {
                    result.put(id, ((Number) version.get("template")).longValue());
                }
            }
        }
        return result;
    }
}
