/*
 * Stand-in for the application's report record helper, not the application's code. A report is a
 * bcm_reportrecord row {model, scenario, year, period, currency, org, template, status (a
 * ReportStatusEnum value)}; a report without a row is being woven. Each change is logged in
 * bcm_reportlog {model, report, fromstatus, tostatus, user, time}.
 */
package kd.fi.bcm.formplugin.report.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kd.bos.context.RequestContext;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.common.enums.ReportStatusEnum;

public class ReportRecordUtil {

    private static final String[] KEYS = {"model", "scenario", "year", "period", "currency", "org"};

    /** The statuses a report may come from, by the status it goes to. */
    private static final Map<String, Set<String>> FROM = Map.of(
            ReportStatusEnum.COMMIT.status(), Set.of(ReportStatusEnum.WEAVING.status(), ReportStatusEnum.COMPLETE.status()),
            ReportStatusEnum.BACK.status(), Set.of(ReportStatusEnum.COMMIT.status()),
            ReportStatusEnum.COMPLETE.status(), Set.of(ReportStatusEnum.WEAVING.status()),
            ReportStatusEnum.WEAVING.status(), Set.of(ReportStatusEnum.COMPLETE.status(), ReportStatusEnum.BACK.status()));

    public static Map<String, Object> getReportParamForEPM(long modelId, long fyId, long scenarioId, long periodId, long currencyId,
                                                           long orgId, long schemeId, Map<String, Long> templateReports, boolean skipChk) {
        Map<String, Object> param = new HashMap<>();
        Object[] ids = {modelId, scenarioId, fyId, periodId, currencyId, orgId};
        for (int i = 0; i < KEYS.length; i++) {
            param.put(KEYS[i], ids[i]);
        }
        param.put("scheme", schemeId);
        param.put("templates", templateReports);
        param.put("skipChk", skipChk);
        return param;
    }

    /** Moves each report of the parameter map to its "Status"; answers what changed and what could not. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> executeReportStatusToEPM(Map<String, Object> param, Object context) {
        String to = (String) param.get("Status");
        boolean chkFailed = ReportStatusEnum.COMMIT.status().equals(to) && !(Boolean) param.get("skipChk") && hasFailedChecks(param);
        Set<String> success = new LinkedHashSet<>();
        Set<String> fail = new LinkedHashSet<>();
        Set<String> chkFail = new LinkedHashSet<>();
        List<String> messages = new ArrayList<>();
        List<Map<String, Object>> logs = new ArrayList<>();
        for (Long templateId : new TreeSet<>(((Map<String, Long>) param.get("templates")).values())) {
            String number = (String) DataStore.find("bcm_templateentity", templateId).get("number");
            Map<String, Object> record = record(param, templateId);
            String from = (String) record.get("status");
            if (!FROM.get(to).contains(from)) {
                fail.add(number);
                messages.add(String.format("报表%s的当前状态不能执行该操作。", number));
            } else if (chkFailed) {
                fail.add(number);
                chkFail.add(number);
                messages.add(String.format("报表%s所属组织存在未通过的勾稽检查，不能上报。", number));
            } else {
                record.put("status", to);
                DataStore.save("bcm_reportrecord", record);
                success.add(number);
                logs.add(new HashMap<>(Map.of("model", param.get("model"), "report", record.get("id"), "fromstatus", from, "tostatus", to)));
            }
        }
        Map<String, Object> result = new HashMap<>();
        result.put("successReports", success);
        result.put("failReports", fail);
        result.put("checkCHKFailReports", chkFail);
        result.put("message", messages);
        result.put("logs", logs);
        return result;
    }

    /** Writes a log row for each report the result changed. */
    @SuppressWarnings("unchecked")
    public static void batchWriteLogs(long modelId, Map<String, Object> result, boolean async) {
        for (Map<String, Object> log : (List<Map<String, Object>>) result.get("logs")) {
            log.put("user", RequestContext.get().getCurrUserId());
            log.put("time", new Date());
            DataStore.save("bcm_reportlog", log);
        }
    }

    /** The stored report of the template, or a new one being woven. */
    private static Map<String, Object> record(Map<String, Object> param, long templateId) {
        for (Map<String, Object> row : DataStore.rows("bcm_reportrecord")) {
            if (DataStore.same(row.get("template"), templateId) && Arrays.stream(KEYS).allMatch(k -> DataStore.same(row.get(k), param.get(k)))) {
                return row;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : KEYS) {
            row.put(key, param.get(key));
        }
        row.put("template", templateId);
        row.put("status", ReportStatusEnum.WEAVING.status());
        return row;
    }

    /** Whether the org has failed check reports that forbid reporting, in its currency. */
    private static boolean hasFailedChecks(Map<String, Object> param) {
        QFilter filter = new QFilter("chkresulttype", "=", "2");
        for (String key : KEYS) {
            filter.and(key, "=", param.get(key));
        }
        return QueryServiceHelper.exists("bcm_chkreport", filter.toArray());
    }
}
