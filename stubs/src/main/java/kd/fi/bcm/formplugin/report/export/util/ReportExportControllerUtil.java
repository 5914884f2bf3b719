/*
 * Stand-in for the application's report export, not the application's code: lays each org and
 * template out through the report engine stand-in (CTMOTService) and answers the sheet as a CSV
 * file (UTF-8, in Base64). Unknown orgs and templates are left out.
 */
package kd.fi.bcm.formplugin.report.export.util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.template.model.TemplateModel;
import kd.fi.bcm.common.Pair;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.util.RangeModel;
import kd.fi.bcm.formplugin.report.floatreport.CTMOTService;
import kd.fi.bcm.formplugin.report.querydata.ReportRowDataQueryParam;
import kd.fi.bcm.spread.domain.Cell;
import kd.fi.bcm.spread.domain.view.Sheet;
import kd.fi.bcm.spread.domain.view.SpreadManager;

public class ReportExportControllerUtil {

    public static List<ReportExportResult> getReportExportResults(ReportExportParam param) {
        long modelId = MemberReader.findModelIdByShowNum(param.getModel());
        String modelNumber = MemberReader.findModelNumberByShowNum(param.getModel());
        ReportRowDataQueryParam query = new ReportRowDataQueryParam();
        query.setSceneNum(param.getScenario());
        query.setYear(param.getYear());
        query.setPeriod(param.getPeriod());
        Map<String, String> dim2Mems = new HashMap<>();
        dim2Mems.put("Scenario", param.getScenario());
        dim2Mems.put("Year", param.getYear());
        dim2Mems.put("Period", param.getPeriod());
        dim2Mems.put("Currency", param.getCurrency());
        List<DynamicObject> templates = QueryServiceHelper.query("bcm_templateentity", "id,number",
                new QFilter("model", "=", modelId).and("number", "in", param.getTemplates()).toArray());
        List<ReportExportResult> results = new ArrayList<>();
        for (String orgNumber : param.getOrgs()) {
            IDNumberTreeNode org = MemberReader.findEntityMemberByNum(modelNumber, orgNumber);
            if (org == IDNumberTreeNode.NotFoundTreeNode) {
                continue;
            }
            for (DynamicObject template : templates) {
                dim2Mems.put("Entity", orgNumber);
                Pair<SpreadManager, TemplateModel> spread = CTMOTService.getAndInitSpread(template.getLong("id"), dim2Mems);
                CTMOTService.autoFloat(modelNumber, modelId, false, org.getId(), orgNumber, spread.p1, spread.p2, query);
                String csv = toCsv(spread.p1);
                results.add(new ReportExportResult(orgNumber, template.getString("number"), orgNumber + "_" + template.getString("number") + ".csv",
                        Base64.getEncoder().encodeToString(csv.getBytes(StandardCharsets.UTF_8))));
            }
        }
        return results;
    }

    /** The sheet's rows down to the end of its position, cells joined by commas. */
    private static String toCsv(SpreadManager sm) {
        Sheet sheet = sm.getBook().getSheet(0);
        int lastRow = new RangeModel(sm.getAreaManager().getPostionInfoSet().iterator().next().getAreaRange()).getY_end();
        StringBuilder csv = new StringBuilder();
        for (int r = 0; r <= lastRow; r++) {
            csv.append(sheet.getRow(r, false).stream().map(Cell::getValue).map(v -> Objects.toString(v, ""))
                    .collect(Collectors.joining(","))).append('\n');
        }
        return csv.toString();
    }
}
