/*
 * Looks up check reports for one model, scenario, year, period and organization and returns them
 * as API results. queryChkCheckReport calls getDynamicObjects to build the filter and run the
 * query, then calls buildResultsByDyns to fold the rows into one result per report id. When the
 * parameter is a QueryChkCheckReportParam, only failed results are returned, optionally together
 * with the UNPASSBUTNOTEFFECT type. Any exception is logged and turned into a failure result with
 * code "999".
 */
package kd.fi.bcm.webapi.chkcheck.service;

import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.chkcheck.ChkResultTypeEnum;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.ThrowableHelper;
import kd.fi.bcm.webapi.chkcheck.model.QueryChkCheckReportParam;
import kd.fi.bcm.webapi.chkcheck.model.QueryChkCheckReportResult;
import kd.fi.bcm.webapi.chkcheck.model.QueryChkReportParam;

import org.apache.commons.collections.CollectionUtils;

/**
* @description: 校验报告查询服务
*/
public class ChkCheckAPIService {

    /**
     * Errors are logged with the full throwable text; the caller only gets a shortened cause
     * message.
     */
    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, ChkCheckAPIService.class);
    /**
     * Base select list. getDynamicObjects appends caller-requested properties to it, and
     * buildResultsByDyns reads these same paths back by name.
     */
    public static final String QUERY_FIELDS = "id,chkresulttype,chkformula.number,chkformula.name,chkformula.allowamount,chkformula.chkeffecttype,leftresult,rightresult," +
            "calcresultexpr,year.name,period.name,currency.name,org.number,org.name,chineseformula,chkformula.description,chkformula.mulstage.fbasedataid.name,note";


    /**
     * 查询错误报告参数
     * @param chkReportParam 查询通用参数
     * @return 查询结果
     */
    public CustomApiResult<List<QueryChkCheckReportResult>> queryChkCheckReport(QueryChkReportParam chkReportParam) {
        // The try covers both the query and the result building, so a failure in either becomes a
        // "999" failure result rather than a thrown exception.
        try {
            DynamicObjectCollection query = getDynamicObjects(chkReportParam);
            if (!query.isEmpty()) {
                List<QueryChkCheckReportResult> resultList = buildResultsByDyns(query, chkReportParam.getProperties());
                return CustomApiResult.success(resultList);
            }
        } catch (Exception e) {
            log.error("queryChkCheckReport API execute fail: "+ ThrowableHelper.toString(e));
            return CustomApiResult.fail("999", ThrowableHelper.generateFirstThreadCauseMessageInfo(e, 10));
        }
        // A query with no rows is still a success, with an empty list.
        return CustomApiResult.success(Collections.emptyList());
    }


    private DynamicObjectCollection getDynamicObjects(QueryChkReportParam chkReportParam) {
        // The model is resolved from its number, and the other four dimensions are matched by
        // number through reference paths.
        Long modelId = MemberReader.findModelIdByShowNum(chkReportParam.getModelNum());
        QFilter qf = new QFilter("model", "=", modelId);
        qf.and(new QFilter("scenario.number", "=", chkReportParam.getSceneNum()));
        qf.and(new QFilter("year.number", "=", chkReportParam.getYearNum()));
        qf.and(new QFilter("period.number", "=", chkReportParam.getPeriodNum()));
        qf.and(new QFilter("org.number", "=", chkReportParam.getOrgNum()));
        // The result-type condition is built as its own filter and ANDed in as a unit. This keeps
        // its OR grouped, so adding the not-effect type cannot widen the model, period or
        // organization conditions.
        if (chkReportParam instanceof QueryChkCheckReportParam) {
            QFilter resultTypeFilter = new QFilter("chkresulttype", "=", String.valueOf(ChkResultTypeEnum.UNPASS.getIndex()));
            if (CollectionUtils.isNotEmpty(chkReportParam.getChkFormulaNums())) {
                qf.and(new QFilter("chkformula.number", "in", chkReportParam.getChkFormulaNums()));
            }
            if (((QueryChkCheckReportParam) chkReportParam).isQueryNotEffectReport()) {
                resultTypeFilter.or(new QFilter("chkresulttype", "=", String.valueOf(ChkResultTypeEnum.UNPASSBUTNOTEFFECT.getIndex())));
            }
            qf.and(resultTypeFilter);
        } else if (CollectionUtils.isNotEmpty(chkReportParam.getChkFormulaNums())) {
            qf.and(new QFilter("chkformula.number", "in", chkReportParam.getChkFormulaNums()));
        }
        // For example, properties {"a","b"} make the select list QUERY_FIELDS + ",a,b".
        String fields = QUERY_FIELDS;
        if (CollectionUtils.isNotEmpty(chkReportParam.getProperties())) {
            fields = fields + "," + Joiner.on(",").join(chkReportParam.getProperties());
        }
        return QueryServiceHelper.query("bcm_chkreport", fields, qf.toArray());
    }


    private List<QueryChkCheckReportResult> buildResultsByDyns(DynamicObjectCollection query, Set<String> properties) {
        // Rows sharing an id belong to one report and are grouped together. The output follows the
        // grouping map's iteration order, not the query's row order.
        Map<Long, List<DynamicObject>> map = query.stream().collect(Collectors.groupingBy(d -> d.getLong("id")));
        // Each id yields exactly one result.
        List<QueryChkCheckReportResult> resultList = new ArrayList<>(map.size());
        for (Map.Entry<Long, List<DynamicObject>> entry : map.entrySet()) {
            // 第一个dyn才是当前实体, 其他的看起来是引出实体附表，不处理
            DynamicObject dyn = entry.getValue().get(0);
            // Stage names from every row of one report are joined, e.g. rows with stages A and B
            // give "A,B"; a report without stages gives "".
            String mulStage = entry.getValue().stream().map(d -> d.getString("chkformula.mulstage.fbasedataid.name"))
                    .filter(Objects::nonNull).collect(Collectors.joining(","));
            QueryChkCheckReportResult result = new QueryChkCheckReportResult();
            // Every scalar field is taken from the first row of the group.
            result.setChkResultType(dyn.getString("chkresulttype"));
            result.setChkFormulaNum(dyn.getString("chkformula.number"));
            result.setChkFormulaName(dyn.getString("chkformula.name"));
            result.setChkFormulaEffect(dyn.getString("chkformula.chkeffecttype"));
            result.setLeftResult(dyn.getString("leftresult"));
            result.setRightResult(dyn.getString("rightresult"));
            result.setCalcResult(dyn.getString("calcresultexpr"));
            // allowamount is kept as a BigDecimal; all other fields are copied as strings.
            result.setAllowAmount(dyn.getBigDecimal("chkformula.allowamount"));
            result.setYearName(dyn.getString("year.name"));
            result.setPeriodName(dyn.getString("period.name"));
            result.setCcyName(dyn.getString("currency.name"));
            result.setOrgNum(dyn.getString("org.number"));
            result.setOrgName(dyn.getString("org.name"));
            result.setChineseFormula(dyn.getString("chineseformula"));
            result.setDescrition(dyn.getString("chkformula.description"));
            result.setNote(dyn.getString("note"));
            result.setStage(mulStage);
            // definedParams is set only when extra properties were requested, and each value is
            // read as a string from the first row. With no properties it is left unset rather than
            // set to an empty map.
            if (CollectionUtils.isNotEmpty(properties)) {
                Map<String, String> definedParams = new HashMap<>(properties.size());
                for (String property : properties) {
                    definedParams.put(property, dyn.getString(property));
                }
                result.setDefinedParams(definedParams);
            }

            resultList.add(result);
        }
        return resultList;
    }

}
