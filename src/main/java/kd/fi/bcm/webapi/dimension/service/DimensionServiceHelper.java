/*
 * Static helpers behind the dimension web API that read model metadata and turn it into API result
 * objects. The two query methods share one validation sequence. Each requires a model show number
 * and resolves it to a model id, then requires a dimension number and resolves that too, throwing
 * KDBizException with a short message at the first failure. Once the inputs are valid, schemes are
 * read from the bcm_cslscheme entity and members from QueryDimensionServiceHelper's member tree.
 * The class holds no state, so its calls are independent of each other.
 */
package kd.fi.bcm.webapi.dimension.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.dimension.api.QueryMemberDTO;
import kd.fi.bcm.business.dimension.helper.CslSchemeServiceHelper;
import kd.fi.bcm.business.dimension.helper.QueryDimensionServiceHelper;
import kd.fi.bcm.business.serviceHelper.MemberPermHelper;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.dimension.SysDimensionEnum;
import kd.fi.bcm.webapi.dimension.model.MemberQueryParam;
import kd.fi.bcm.webapi.dimension.model.MemberQueryResult;
import kd.fi.bcm.webapi.dimension.model.SchemaQueryParam;
import kd.fi.bcm.webapi.dimension.model.SchemaQueryResult;

import org.apache.commons.lang3.StringUtils;

public class DimensionServiceHelper {


    /**
     * Loads every bcm_dimension row of the model sorted by dseq and keys it by number, and the
     * LinkedHashMap keeps dseq order for iteration. If two rows share a number, the later row
     * replaces the value while the key keeps its first position. A model with no dimensions yields
     * an empty map.
     */
    public static Map<String, DynamicObject> getDimDyoByModelId(long modelId){
        Map<String, DynamicObject> map = new LinkedHashMap<String, DynamicObject>(16);
        Arrays.stream(
                BusinessDataServiceHelper.load("bcm_dimension",
                        "id,number,name,membermodel,fieldmapped,issysdimension,shortnumber,dseq", // select fields
                        new QFilter("model", "=", modelId).toArray(), "dseq"))
                .forEach(e -> map.put(e.getString("number"), e));
        return map;
    }

    public static List<SchemaQueryResult> querySchemaList(SchemaQueryParam param) {
        if(StringUtils.isEmpty(param.getModelShowNumber())) {
            throw new KDBizException("modelShowNumber is required.");
        }
        // An id of 0 is treated as an unknown show number, and the id is needed for every later
        // lookup.
        Long modelId = MemberReader.findModelIdByShowNum(param.getModelShowNumber());
        if(modelId == 0L) {
            throw new KDBizException("modelShowNumber is invalid.");
        }
        if(StringUtils.isEmpty(param.getDimNum())) {
            throw new KDBizException("dimNum is required.");
        }
        Long dimId = MemberReader.getDimensionIdByNum(modelId, param.getDimNum());
        if(null == dimId || dimId == 0L) {
            throw new KDBizException("dimNum is invalid.");
        }
        // The dimension number is compared with the Entity number ignoring case. For that
        // dimension, the scheme numbered DefaultRateScheme is left out of the list.
        boolean isOrgDim = SysDimensionEnum.Entity.getNumber().equalsIgnoreCase(param.getDimNum());
        QFilter qFilter = new QFilter("model", "=", modelId);
        qFilter.and("dimension", "=", dimId);
        if(isOrgDim) {
            qFilter.and("number", "!=", ("DefaultRateScheme"));
        }
        // Only enabled schemes with nodetype "1" are kept, and only their ids are queried at this
        // step.
        qFilter.and(QFilter.of("isenable = ? and nodetype = ?", true, "1"));
        DynamicObjectCollection doc=  QueryServiceHelper.query("bcm_cslscheme", "id", qFilter.toArray());
        // Model managers see every matching scheme; for anyone else, doc goes through
        // CslSchemeServiceHelper.filterByPerm before its ids are collected below.
        if(!MemberPermHelper.isModelManager(modelId)){
            CslSchemeServiceHelper.filterByPerm(doc, modelId, dimId);
        }
        List<SchemaQueryResult> result = new ArrayList<>(16);
        // The remaining ids are gathered into a set and loaded again with number and name. An
        // empty doc skips this second load and returns an empty list.
        if(!doc.isEmpty()) {
            Arrays.stream(BusinessDataServiceHelper.load("bcm_cslscheme", "id,number,name", new
                    QFilter("id", "in", doc.stream().map( d -> d.getLong("id")).collect(Collectors
                    .toSet())).toArray())).forEach(dyn -> {
                SchemaQueryResult data = new SchemaQueryResult();
                data.setId(dyn.getLong("id"));
                data.setNumber(dyn.getString("number"));
                data.setName(dyn.getString("name"));
                // The name field holds a locale-to-text map, which is copied into nameMap; if two
                // entries had the same key, the first would win.
                OrmLocaleValue name = (OrmLocaleValue) dyn.get("name");
                if(null != name) {
                    data.setNameMap(name.entrySet().stream().collect(Collectors
                            .toMap(e -> e.getKey(), e -> e.getValue(), (k1, k2) -> k1)));
                }
                result.add(data);
            });
        }

        return result;
    }

    public static List<MemberQueryResult> queryMemberList(MemberQueryParam param) {
        if(StringUtils.isEmpty(param.getModelShowNumber())) {
            throw new KDBizException("modelShowNumber is required.");
        }
        Long modelId = MemberReader.findModelIdByShowNum(param.getModelShowNumber());
        if(modelId == 0L) {
            throw new KDBizException("modelShowNumber is invalid.");
        }
        String modelNum = MemberReader.findModelNumberById(modelId);
        if(StringUtils.isEmpty(param.getDimNum())) {
            throw new KDBizException("dimNum is required.");
        }
        Long dimId = MemberReader.getDimensionIdByNum(modelId, param.getDimNum());
        if(null == dimId || dimId == 0L) {
            throw new KDBizException("dimNum is invalid.");
        }
        // This match is case-sensitive, so only a dimNum of exactly "Entity" makes schemeNum
        // required.
        if("Entity".equals(param.getDimNum()) && StringUtils
                .isEmpty(param.getSchemeNum())) {
            throw new KDBizException("schemeNum is required.");
        }
        // With checkEffective "1" on the Entity dimension, the scenario, year and period numbers
        // must all be given and must exist in the model. All three are looked up first and then
        // checked in the order scenario, year, period. So if both scenario and year are unknown,
        // only the scenario error is raised.
        if("Entity".equals(param.getDimNum()) && "1".equals
                (param.getCheckEffective())) {
            if(StringUtils.isEmpty(param.getScenarioNum())) {
                throw new KDBizException("scenarioNum is required.");
            }
            if(StringUtils.isEmpty(param.getYearNum())) {
                throw new KDBizException("yearNum is required.");
            }
            if(StringUtils.isEmpty(param.getPeriodNum())) {
                throw new KDBizException("periodNum is required.");
            }
            IDNumberTreeNode sceneNode = MemberReader.findScenaMemberByNum(modelNum, param
                    .getScenarioNum());
            IDNumberTreeNode yearNode = MemberReader.findFyMemberByNum(modelNum, param
                    .getYearNum());
            IDNumberTreeNode periodNode = MemberReader.findPeriodMemberByNum(modelNum, param
                    .getPeriodNum());
            if(sceneNode == IDNumberTreeNode.NotFoundTreeNode) {
                throw new KDBizException("scenarioNum is invalid.");
            }
            if(yearNode == IDNumberTreeNode.NotFoundTreeNode) {
                throw new KDBizException("yearNum is invalid.");
            }
            if(periodNode == IDNumberTreeNode.NotFoundTreeNode) {
                throw new KDBizException("periodNum is invalid.");
            }
        }

        List<MemberQueryResult> result = new ArrayList<>(16);
        QueryMemberDTO queryMemberDTO = new QueryMemberDTO();
        queryMemberDTO.setDimNum(param.getDimNum());
        queryMemberDTO.setModelNum(modelNum);
        queryMemberDTO.setSchemeNum(param.getSchemeNum());
        queryMemberDTO.setPermType(param.getPermType());
        // Effectiveness filtering is switched on for any dimension when checkEffective is "1". For
        // dimensions other than Entity, the scenario, year and period numbers are passed on
        // without the checks above.
        if("1".equals(param.getCheckEffective())) {
            queryMemberDTO.setCheckEffective(true);
            queryMemberDTO.setScenarioNum(param.getScenarioNum());
            queryMemberDTO.setYearNum(param.getYearNum());
            queryMemberDTO.setPeriodNum(param.getPeriodNum());
        }
        // Each node of the returned member map becomes one flat result. The hierarchy survives
        // only through parentId, and the list follows the map's iteration order.
        QueryDimensionServiceHelper.queryMemberTree(queryMemberDTO).values().forEach(node -> {
            MemberQueryResult data = new MemberQueryResult();
            data.setId(node.getId());
            data.setNumber(node.getNumber());
            data.setName(node.getName());
            data.setParentId(node.getParentId());
            result.add(data);
        });
        return result;
    }


}
