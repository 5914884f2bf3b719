/*
 * Stand-in for the platform's base of web API plug-ins, not the application's code. The host
 * stand-in serves each subclass at POST /kapi/webapi/{SimpleClassName}.
 */
package kd.bos.bill;

import java.util.Map;

import kd.bos.entity.api.ApiResult;

public abstract class AbstractBillWebApiPlugin {

    /** The plug-in's own service; a plug-in that has none answers a failure. */
    public ApiResult doCustomService(Map<String, Object> params) {
        return ApiResult.fail("no custom service");
    }
}
