/*
 * Stand-in for the application's reconciliation service, not the application's code. The
 * reconciliation engine is not rebuilt: a run records one bcm_checkrecord row per template and
 * answers success. When the org's data period is closed (OlapDataVerifyServiceHelper's rule), it
 * records nothing and answers the org number with the data-lock flag.
 */
package kd.fi.bcm.business.check.helper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.bos.orm.DataStore;
import kd.fi.bcm.business.check.CheckParam;
import kd.fi.bcm.business.check.CheckResult;
import kd.fi.bcm.business.olap.verify.OlapDataVerifyServiceHelper;
import kd.fi.bcm.common.CheckConstant;
import kd.fi.bcm.common.util.GlobalIdUtil;

public class CheckMsServiceHelper {

    public static CheckResult invokeCheckService(CheckParam param) {
        CheckResult result = CheckResult.success("");
        String org = param.getEntity().p2;
        if (!OlapDataVerifyServiceHelper.checkPeriodOpenStatus(param.getModel().p1, param.getModel().p2, org,
                param.getScene().p1, param.getYear().p1, param.getPeriod().p1)) {
            result.setData(Collections.singletonMap(org, Collections.singleton(CheckConstant.CHECKCONTEXT_CONTROL_DATALOCK)));
            return result;
        }
        String batch = GlobalIdUtil.genStringId();
        Object currency = param.getCurrency() != null ? param.getCurrency().p1
                : DataStore.find("bcm_entitymembertree", param.getEntity().p1).get("currency");
        for (Long tmpl : param.getCheckTmpl().p1) {
            Map<String, Object> row = new HashMap<>();
            row.put("model", param.getModel().p1);
            row.put("scenario", param.getScene().p1);
            row.put("year", param.getYear().p1);
            row.put("period", param.getPeriod().p1);
            row.put("org", param.getEntity().p1);
            row.put("icorgs", param.getIcNumbers() == null ? "" : String.join(",", param.getIcNumbers()));
            row.put("currency", currency);
            row.put("process", param.isArpt() ? "ARPT" : "Rpt");
            row.put("createtype", param.getCreateType().name());
            row.put("template", tmpl);
            row.put("adjust_node_thread", param.get("adjust_node_thread"));
            row.put("batch", batch);
            DataStore.save("bcm_checkrecord", row);
        }
        return result;
    }
}
