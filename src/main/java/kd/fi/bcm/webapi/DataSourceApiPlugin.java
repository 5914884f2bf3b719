/*
 * Forwards every custom web API call on this bill to the shared data-source helper, first tagging
 * the parameter map with the application code cm.
 */
package kd.fi.bcm.webapi;

import java.util.Map;

import kd.bos.bill.AbstractBillWebApiPlugin;
import kd.bos.entity.api.ApiResult;
import kd.epm.epbs.business.ds.DatasourceHelper;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;

/**
 * 通用数据源API接口控制器
 *
 */
public class DataSourceApiPlugin extends AbstractBillWebApiPlugin {
    private final static WatchLogger log = BcmLogFactory.getWatchLogInstance(true, DataSourceApiPlugin.class);

    /**
     * 自定义服务（以 appnum=cm 转发给数据源服务）
     *
     * @param params 参数
     * @return ApiResult ApiResult
     */
    @Override
    public ApiResult doCustomService(Map<String, Object> params) {
        // The caller's map is changed in place, and any appnum it already carries is overwritten,
        // so the request is always routed as cm.
        params.put("appnum", "cm");
        return DatasourceHelper.doCustomService(params);
    }

}
