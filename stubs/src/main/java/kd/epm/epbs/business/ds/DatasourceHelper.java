/*
 * Stand-in for another application's data source service, which can't be had; not this
 * project's code. It answers the models (bcm_model rows) of the application named by "appnum".
 */
package kd.epm.epbs.business.ds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.api.ApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.common.enums.ApplicationTypeEnum;

public class DatasourceHelper {

    public static ApiResult doCustomService(Map<String, Object> params) {
        ApplicationTypeEnum app = ApplicationTypeEnum.getEnumByNumber(String.valueOf(params.get("appnum")));
        if (app == null) {
            return ApiResult.fail("unknown appnum: " + params.get("appnum"));
        }
        List<Map<String, Object>> models = new ArrayList<>();
        for (DynamicObject row : QueryServiceHelper.query("bcm_model", "id,number,name,shownumber",
                new QFilter("reporttype", "=", app.index).toArray(), "number")) {
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("appnum", app.getAppnum());
            model.put("id", row.getLong("id"));
            model.put("number", row.getString("number"));
            model.put("name", row.getString("name"));
            model.put("shownumber", row.getString("shownumber"));
            models.add(model);
        }
        return ApiResult.success(models);
    }
}
