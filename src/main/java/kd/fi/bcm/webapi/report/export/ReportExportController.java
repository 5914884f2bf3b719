package kd.fi.bcm.webapi.report.export;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.formplugin.report.export.util.ReportExportControllerUtil;
import kd.fi.bcm.formplugin.report.export.util.ReportExportParam;
import kd.fi.bcm.formplugin.report.export.util.ReportExportResult;

@ApiController(value = "report", desc = "报表管理")
@ApiMapping("report")
public class ReportExportController {
    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, ReportExportController.class);

    /**
     * 功能描述:获取导出结果
     *
     * @param param
     * @return
     */
    @ApiPostMapping(value = "/exportReport", desc = "导出报表")
    public static CustomApiResult<List<ReportExportResult>> getReportFile(
            @ApiParam(value = "报表导出API参数", required = true) ReportExportParam param
    ) {
        List<ReportExportResult> results = ReportExportControllerUtil.getReportExportResults(param);
        return CustomApiResult.success(results);
    }

    public static String getKey(HashMap<String, String> map, String value) {
        String mapKey = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) {
                mapKey = entry.getKey();
            }
        }

        return mapKey;

    }
}
