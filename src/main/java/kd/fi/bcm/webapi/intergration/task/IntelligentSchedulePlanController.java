/*
 * Exposes an open API POST endpoint that rewrites the fiscal year and period stored in the
 * operations of an enabled intelligent schedule plan. The one method checks its input in a fixed
 * order, and each failure returns a status-false result with its own error code. The plan must
 * exist and be enabled and have at least one operation entry. The year and period numbers must
 * resolve in the plan's model, and the period must belong to the plan scenario's periods. It then
 * loads the dispatch parameter rows the entries point to, writes the year and period ids into each
 * row's serialized config, and saves the rows in one write.
 */
package kd.fi.bcm.webapi.intergration.task;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.data.BusinessDataWriter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.dimension.helper.DimensionServiceHelper;
import kd.fi.bcm.business.integration.di.servicehelper.DIIntegrateServiceHelper;
import kd.fi.bcm.business.util.dynamicobject.DynamicObjectCollectionUtil;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.DispatchTypeEnum;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.CollectionUtil;
import kd.fi.bcm.common.util.QFBuilder;
import kd.fi.bcm.common.util.ThrowableHelper;
import kd.fi.bcm.spread.common.util.StringUtil;

/**
 * Routes under intelligentscheduleplan, so updatePlan is reached at
 * intelligentscheduleplan/updateplan; the error code table is what API callers see for each code.
 */
@ApiController(value = "intelligentscheduleplan", desc = "智能调度接口")
@ApiMapping("intelligentscheduleplan")
@ApiErrorCodes({@ApiErrorCode(code = "001", desc = "方案不存在或未启用"),
@ApiErrorCode(code = "002", desc = "方案没有设置执行操作"),
@ApiErrorCode(code = "003", desc = "财年不存在"),
@ApiErrorCode(code = "004", desc = "期间不存在"),
@ApiErrorCode(code = "005", desc = "情景不存在"),
@ApiErrorCode(code = "006", desc = "情景不适用期间"),
@ApiErrorCode(code = "999", desc = "内部异常")})
public class IntelligentSchedulePlanController {

    // Static logger shared by all calls: debug records the inputs and error records a caught
    // failure.
    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, IntelligentSchedulePlanController.class);

    // Status is true only after the ids have been written, or when no dispatch parameter rows were
    // found; the message then lists the skipped operations. The result's data payload is never
    // filled here, so callers read status, error code and message only.
    @ApiPostMapping(value = "/updateplan", desc = "更新方案财年期间")
    public CustomApiResult<Map<String, Object>> updatePlan(@ApiParam(value = "方案id", example = "2160925664180448256L", required = true) Long scheduldId,
                                                           @ApiParam(value = "财年编码", example = "\"FY2021\"", required = true) String yearNum,
                                                           @ApiParam(value = "期间编码", example = "\"M_M01\"", required = true) String periodNum,
                                                           @ApiParam(value = "备用参数，方便后期快捷调整", required = false) Map<String, Object> paramMap) {
        // A null paramMap is logged as the text null; otherwise it is logged as JSON.
        log.debug("updateplan,param is:" + scheduldId + ";" + yearNum + ";" + periodNum + ";" + (paramMap == null ? "null" : (DIIntegrateServiceHelper.getJsonStr(paramMap) + ";")));
        // Collects the display names of skipped operations and becomes the success message.
        StringBuilder msg = new StringBuilder();
        CustomApiResult<Map<String, Object>> result = new CustomApiResult<>();
        try {
            // The filter checks id and the enabled flag together, so a disabled plan and an
            // unknown id both yield 001.
            QFilter qFilter = new QFilter("id","=",scheduldId);
            qFilter.and("isenable","=","1");
            // 是否存在，和启用状态
            DynamicObject queryOne = QueryServiceHelper.queryOne("bcm_intelschedule", "id", qFilter.toArray());
            if (queryOne == null) {
                result.setStatus(false);
                result.setErrorCode("001");
                return result;
            }
            // queryOne fetched only the id; the full plan is loaded here to reach its entry rows,
            // model and scenario.
            DynamicObject plan = BusinessDataServiceHelper.loadSingle(queryOne.getLong("id"), "bcm_intelschedule");
            DynamicObjectCollection operates = (DynamicObjectCollection) plan.get("intelscheduleentry");
            if (operates.isEmpty()) {
                // 方案没有设置操作
                result.setStatus(false);
                result.setErrorCode("002");
                return result;
            }
            // The model id serves twice: to find the cube number for the member lookups and to
            // fetch the scenario's periods.
            long modelId = plan.getLong("model.id");
            String cube = MemberReader.findModelNumberById(modelId);
            IDNumberTreeNode fyMemberByNum = MemberReader.findFyMemberByNum(cube, yearNum);
            // A lookup miss is signalled by the shared NotFoundTreeNode sentinel, compared by
            // reference, not by a null return.
            if (fyMemberByNum == IDNumberTreeNode.NotFoundTreeNode) {
                // 财年不存在
                result.setStatus(false);
                result.setErrorCode("003");
                return result;
            }
            IDNumberTreeNode periodMemberByNum = MemberReader.findPeriodMemberByNum(cube, periodNum);
            if (periodMemberByNum == IDNumberTreeNode.NotFoundTreeNode) {
                // 期间不存在
                result.setStatus(false);
                result.setErrorCode("004");
                return result;
            }
            // 判断情景是否适用于期间
            DynamicObjectCollection periods = DimensionServiceHelper.getScenePeriod(modelId, plan.getLong("scenario.id"));
            // Turns the scenario's period rows into a set of period ids so membership is a single
            // lookup.
            Set<Long> periodIds = Arrays.stream(DynamicObjectCollectionUtil.getFieldPKArray(periods, "fbasedataid")).collect(Collectors.toSet());
            // A scenario with no periods counts as not applicable, so any period then fails with
            // 006.
            if (CollectionUtil.isEmpty(periodIds) || !periodIds.contains(periodMemberByNum.getId())) {
                result.setStatus(false);
                result.setErrorCode("006");
                return result;
            }

            // Keys each entry by its dispatch parameter id; if two entries share an id, the later
            // entry's operation wins, e.g. entries (7, A) and (7, B) give 7 → B.
            Map<Long, String> id2operation = operates.stream().collect(
                    Collectors.toMap(e -> e.getLong("execparamid"), e -> e.getString("execoperation"), (v1, v2) -> v2));
            QFBuilder qfBuilder = new QFBuilder("id","in",id2operation.keySet());
            // Only rows that exist come back, so an entry id with no parameter row is dropped
            // without notice, and the array order need not match the entry order.
            DynamicObject[] queryDspParam = BusinessDataServiceHelper.load("bcm_dspparamentity", "id,subpageconfig", qfBuilder.toArray());
            // 这些操作的配置中财年、期间以字符串形式保存
            List<String> stringIdOperations = Arrays.asList(DispatchTypeEnum.CREATE_AUTO_ADJUST.getValue(), DispatchTypeEnum.COPYINVEST.getValue(),
                    DispatchTypeEnum.SHAREHOLDINGCALC.getValue(),
                    DispatchTypeEnum.INTEGRATION.getValue());

            // The prefix is present even when nothing is skipped; each skipped operation appends
            // its name and a comma, e.g. "ignore operates : X,".
            msg.append("ignore operates : ");
            DispatchTypeEnum[] values = DispatchTypeEnum.values();
            // Maps each enum value code to its display name for the skip message; a code with no
            // match appends the text null.
            HashMap<String, String> v2name = new HashMap<>();
            for (DispatchTypeEnum value : values) {
                String v = value.getValue();
                String name = value.getName();
                v2name.put(v, name);
            }

            for (DynamicObject operate : queryDspParam) {
                // The operation comes from the plan entry that referenced this row, not from the
                // row itself.
                String config = operate.getString("subpageconfig");
                String execoperation = id2operation.get(operate.getLong("id"));
                // A row with no stored config is left untouched and reported as skipped.
                if (StringUtil.isEmptyString(config)) {
                    msg.append(v2name.get(execoperation)).append(",");
                    continue;
                }
                // This operation is always skipped, whatever its config holds.
                if(DispatchTypeEnum.INVCASE_LOADORG.getValue().equals(execoperation)){
                    msg.append(v2name.get(execoperation)).append(",");
                    continue;
                }
                // A config starting with a brace is parsed as JSON; other configs are handled only
                // for continuous entry below.
                if (config.startsWith("{")) {
                    // json
                    Map<String, Object> configMap = (Map<String, Object>) SerializationUtils.fromJsonString(config, Map.class);
                    // For the operations listed above, a year id 1001 is written as the JSON
                    // string "1001"; every other operation gets the number 1001.
                    if (stringIdOperations.contains(execoperation)) {
                        configMap.put("year", fyMemberByNum.getId().toString());
                        configMap.put("period", periodMemberByNum.getId().toString());
                    } else {
                        configMap.put("year", fyMemberByNum.getId());
                        configMap.put("period", periodMemberByNum.getId());
                    }
                    // Other keys of the config survive the round trip; only year and period are
                    // overwritten.
                    operate.set("subpageconfig", SerializationUtils.toJsonString(configMap));
                } else if (DispatchTypeEnum.CONTINUE_ENTRY.getValue().equals(execoperation)) {
                    // 持续录入
                    Map<String, Object> configMap = (Map<String, Object>) SerializationUtils.deSerializeFromBase64(config);
                    // A continuous-entry config is a Base64-serialized map, so it is decoded,
                    // given string ids as in the JSON string case, and encoded back.
                    configMap.put("year",fyMemberByNum.getId().toString());
                    configMap.put("period",periodMemberByNum.getId().toString());
                    // Non-JSON configs of any other operation reach no branch, stay as they are,
                    // and are not added to the skip message.
                    operate.set("subpageconfig", SerializationUtils.serializeToBase64(configMap));
                }
            }
            // With no rows there is nothing to save, and returning here also keeps
            // queryDspParam[0] below from going out of bounds.
            if (queryDspParam.length == 0) {
                result.setMessage(msg.toString());
                result.setStatus(true);
                return result;
            }

            // All loaded rows are written in one call, skipped ones included; the entity type
            // comes from the first row because every row was loaded from bcm_dspparamentity.
            BusinessDataWriter.save(queryDspParam[0].getDataEntityType(), queryDspParam);
            result.setMessage(msg.toString());
            result.setStatus(true);
            return result;
        } catch (Throwable e) {
            // Any failure, including one from the save, becomes code 999, with a message built
            // from the throwable for both the log and the caller.
            String error = ThrowableHelper.generateFirstThreadCauseMessageInfo(e, 20);
            log.error("updateplan is error:" + error);
            result.setStatus(false);
            result.setErrorCode("999");
            result.setMessage(error);
            return result;
        }

    }
}
