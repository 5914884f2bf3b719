/*
 * Serves a web API that returns report data as rows for each requested organization and template.
 * getReportRowData resolves the model and the scenario, year, period and currency members, then
 * finds the versioned templates and storage organizations. It then calls getTemplateData once for
 * each organization and template value. getTemplateData loads and fills a spread and walks its
 * position areas, handing each one to buildExtAreaInfo, or else to buildFloatDataAreaInfo and
 * buildFixDataAreaInfo, which read cells of the spread's first sheet into header and data rows.
 * The caller's dimension map is written into and shared by all these calls, and its entity entry
 * is replaced on every call.
 */
package kd.fi.bcm.webapi.report.controller;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.fi.bcm.business.template.model.TemplateModel;
import kd.fi.bcm.business.util.TemplateUtil;
import kd.fi.bcm.common.Pair;
import kd.fi.bcm.common.Recorder;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.DimTypesEnum;
import kd.fi.bcm.common.enums.StorageTypeEnum;
import kd.fi.bcm.common.enums.TemplateTypeEnum;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.reportenum.ReportAreaEnum;
import kd.fi.bcm.common.util.RangeModel;
import kd.fi.bcm.common.util.SpreadAreaUtil;
import kd.fi.bcm.formplugin.report.floatreport.CTMOTService;
import kd.fi.bcm.spread.domain.Cell;
import kd.fi.bcm.spread.domain.ColumnDimDomain;
import kd.fi.bcm.spread.domain.RowDimDomain;
import kd.fi.bcm.spread.domain.view.Sheet;
import kd.fi.bcm.spread.domain.view.SpreadManager;
import kd.fi.bcm.spread.domain.view.builder.PositionInfo;
import kd.fi.bcm.spread.domain.view.builder.dynamic.BasePointInfo;
import kd.fi.bcm.spread.domain.view.builder.dynamic.BasePointInnerLineInfo;
import kd.fi.bcm.spread.domain.view.builder.dynamic.DynaMembScopeInfo;
import kd.fi.bcm.spread.model.IDimMember;
import kd.fi.bcm.webapi.report.model.ReportQueryJQRowResult;
import kd.fi.bcm.webapi.report.model.ReportRowDataQueryParam;

import org.apache.commons.lang3.StringUtils;

/**
 * 【WEBAPI】查询报表数据 1、查询报表的范围数据行：无论是动态区域还是固定区域，均是以行集合返回数据 2、动态区域数据需要根据动态基点查询获得
 */
@ApiController(value = "report", desc = "报表管理")
@ApiMapping("report")
public class ReportRowDataQueryController
{
    /**
     * Timing logger; every cost message in the request path goes through it.
     */
    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, ReportRowDataQueryController.class);
    /**
     * Separator between a member number and its name in the labels the builders emit; for example,
     * number A1 with name Cash gives A1|Cash.
     */
    private static final String splitStr = "|";

    /**
     * 查询报表数据
     * @param param
     * @return
     */
    @ApiPostMapping(value = "/getReportRowData", desc = "查询报表数据")
    public CustomApiResult<List<ReportQueryJQRowResult>> getReportRowData(@ApiParam(value = "查询报表数据API参数", required = true) ReportRowDataQueryParam param)
    {
        // Start time of the whole request; with end_Total it gives the total cost in milliseconds
        // logged at the end.
        long begin_Total = TimeServiceHelper.getTimeStamp();

        List<ReportQueryJQRowResult> results = new ArrayList<>(16);
        // 模型展示编码转id
        long modelId = MemberReader.findModelIdByShowNum(param.getModelNum());
        // The model's internal number, not the display number held in the parameter, is what every
        // member lookup below takes.
        String modelNum = MemberReader.findModelNumberByShowNum(param.getModelNum());
        IDNumberTreeNode scene = MemberReader.findScenaMemberByNum(modelNum, param.getScene());
        IDNumberTreeNode year = MemberReader.findFyMemberByNum(modelNum, param.getYear());
        IDNumberTreeNode period = MemberReader.findPeriodMemberByNum(modelNum, param.getPeriod());
        IDNumberTreeNode currency = MemberReader.findCurrencyMemberByNum(modelNum, param.getCurrency());

        // 拼接维度集合
        if (param.getDim2Mems() == null) {
            // The parameter's own map is filled in place, so the entries added here stay on the
            // caller's object and are read later by getTemplateData.
            param.setDim2Mems(new HashMap<>(16));
        }
        // Scenario, year and period always overwrite any entries the caller put in the map,
        // because the resolved members replace them.
        param.getDim2Mems().put(DimTypesEnum.SCENARIO.getNumber(), scene.getNumber());
        param.getDim2Mems().put(DimTypesEnum.YEAR.getNumber(), year.getNumber());
        param.getDim2Mems().put(DimTypesEnum.PERIOD.getNumber(), period.getNumber());
        // Currency is only a default: a currency entry the caller already put in the dimension map
        // wins over the currency field.
        if (!param.getDim2Mems().containsKey(DimTypesEnum.CURRENCY.getNumber())) {
            param.getDim2Mems().put(DimTypesEnum.CURRENCY.getNumber(), currency.getNumber());
        }

        // 查询模板
        QFilter modelFilter = new QFilter("model", "=", modelId);
        // Templates are matched by number within the model and limited to the common template
        // types, so template numbers of other types yield no result.
        QFilter tempFilter = new QFilter("number", "in", param.getTmps());
        tempFilter.and("templatetype", "in", TemplateTypeEnum.getCommonTemplateType());
        DynamicObjectCollection tempDoc = QueryServiceHelper.query("bcm_templateentity", "id,number", new QFilter[] {modelFilter, tempFilter});
        // Ids of the matched templates; the id-to-number map built next lets the timing log name
        // each template.
        Set<Long> tmpIds = tempDoc.stream().map(m -> m.getLong("id")).collect(Collectors.toSet());
        Map<Long, String> id2Nums = new HashMap<>(16);
        for (DynamicObject m : tempDoc) {
            id2Nums.put(m.getLong("id"), m.getString("number"));
        }
        // Maps each matched template to the version used for the requested year and period. Only
        // the values of this map are queried below, so the id that is read may differ from the id
        // found by number.
        Map<Long, Long> source2Right = TemplateUtil.getRightTplIdByVersioned(modelId, year.getId(), period.getId(), tmpIds, true);

        // 根据编码查询组织
        QFilter orgFilter = new QFilter("number", "in", param.getOrgs());
        // Only organizations with the storage type are kept; numbers that match no such member
        // produce no results.
        orgFilter.and("storagetype", "=", StorageTypeEnum.STORAGE.index);
        DynamicObjectCollection orgDoc = QueryServiceHelper.query("bcm_entitymembertree", "id",
            new QFilter[] {modelFilter, orgFilter});
        List<Long> orgIds = orgDoc.stream().map(m -> m.getLong("id")).collect(Collectors.toList());
        // Turns the org ids into tree nodes that carry both id and number for the per-organization
        // calls.
        List<IDNumberTreeNode> orgNodes = MemberReader.getSomeNodeByDimNum(DimTypesEnum.ENTITY.getNumber(), modelNum, orgIds);

        // 顺序循环各个组织的各张报表获取数据
        for (IDNumberTreeNode orgNode : orgNodes) {
            // Start time for one organization across all its templates.
            long begin_org=TimeServiceHelper.getTimeStamp();
            // One result is appended per organization and versioned template, in org order and
            // then map-value order; for example, 2 orgs and 3 templates give 6 results.
            for (Long tmpId : source2Right.values()) {
                long begin_tmp = TimeServiceHelper.getTimeStamp();
                results.add(getTemplateData(param, modelId, orgNode, tmpId));
                long end_tmp = TimeServiceHelper.getTimeStamp();
                // When the versioned id is not one of the ids found by number, the number comes
                // from the source template whose mapping points to it, so the log still shows a
                // requested template number.
                String tempNum=id2Nums.get(tmpId)==null?id2Nums.get(source2Right.entrySet().stream().filter(e -> tmpId.equals(e.getValue())).map(Map.Entry::getKey).findFirst().orElse(null)):id2Nums.get(tmpId);
                log.info("ReportRowDataQueryController.getReportRowData OneReport time cost:"+tempNum+":"+(end_tmp-begin_tmp)+"ms");
            }
            long end_org=TimeServiceHelper.getTimeStamp();
            log.info("ReportRowDataQueryController.getReportRowData Org_AllTemplate time cost:"+orgNode.getNumber()+":"+(end_org-begin_org)+"ms");
        }
        long end_Total=TimeServiceHelper.getTimeStamp();
        log.info("ReportRowDataQueryController.getReportRowData all time cost:"+(end_Total-begin_Total)+"ms");
        return CustomApiResult.success(results);
    }


    /**
     * Builds the result for one organization and one template. The entity entry of the shared map
     * is set to this organization before the spread is initialized with that map, so the put must
     * come first. After autoFloat fills the sheet, each position area yields either one extend
     * area, or its float areas followed by its fixed area when the fixed area has data cells.
     */
    private static ReportQueryJQRowResult getTemplateData(ReportRowDataQueryParam param, long modelId, IDNumberTreeNode orgNode, Long tmpId) {
        Map<String, String> dim2Mems = param.getDim2Mems();
        dim2Mems.put(DimTypesEnum.ENTITY.getNumber(), orgNode.getNumber());
        // p1 is the spread whose first sheet is read and whose filter gives the reported
        // dimensions; p2 is the template model that gives the number and name.
        Pair<SpreadManager, TemplateModel> sm2TmpModel = CTMOTService.getAndInitSpread(tmpId, dim2Mems);
        String modelNum = MemberReader.findModelNumberByShowNum(param.getModelNum());

        // A second parameter type from the form layer; it carries only year, period and scenario
        // for the fill step.
        kd.fi.bcm.formplugin.report.querydata.ReportRowDataQueryParam queryParam = new kd.fi.bcm.formplugin.report.querydata.ReportRowDataQueryParam();
        queryParam.setYear(param.getYear());
        queryParam.setPeriod(param.getPeriod());
        queryParam.setSceneNum(param.getScene());

        // 填充GL或动态数据
        CTMOTService.autoFloat(modelNum, modelId, false, orgNode.getId(), orgNode.getNumber(), sm2TmpModel.p1, sm2TmpModel.p2, queryParam);

        // 取数据
        List<ReportQueryJQRowResult.PositionRowDataInfo> areaInfos = new ArrayList<>(16);
        ReportQueryJQRowResult queryResult = new ReportQueryJQRowResult();
        for (PositionInfo posInfo : sm2TmpModel.p1.getAreaManager().getPostionInfoSet()) {
            // 特殊处理扩展行列区域
            ReportQueryJQRowResult.PositionRowDataInfo extAreaInfo = buildExtAreaInfo(sm2TmpModel, posInfo);
            // An area with extend info is fully described by buildExtAreaInfo, so float and fixed
            // handling are skipped for it.
            if (extAreaInfo != null) {
                areaInfos.add(extAreaInfo);
                continue;
            }

            // Float areas come before the fixed area in the output, in the order kept by the float
            // builder's linked map.
            Map<RangeModel, ReportQueryJQRowResult.PositionRowDataInfo> range2DataInfo = buildFloatDataAreaInfo(sm2TmpModel, modelNum, posInfo, param);
            areaInfos.addAll(range2DataInfo.values());

            // 获取数据区域的数据
            ReportQueryJQRowResult.PositionRowDataInfo cur_DataInfo = buildFixDataAreaInfo(sm2TmpModel, modelNum, posInfo);
            // A null fixed result means no data-domain cell of the area lay outside the float data
            // ranges.
            if (cur_DataInfo != null) {
                areaInfos.add(cur_DataInfo);
            }
        }

        // 公共维度写入queryResult
        queryResult.getPageDims().put(DimTypesEnum.ENTITY.getNumber(), orgNode.getNumber());
        queryResult.getPageDims().put(DimTypesEnum.SCENARIO.getNumber(), param.getScene());
        queryResult.getPageDims().put(DimTypesEnum.YEAR.getNumber(), param.getYear());
        queryResult.getPageDims().put(DimTypesEnum.PERIOD.getNumber(), param.getPeriod());
        // The page and view dimensions reported are those of the spread's filter after
        // initialization.
        queryResult.setPageDims(sm2TmpModel.p1.getFilter().getPageFilterDim2MembNums());
        queryResult.setViewDims(sm2TmpModel.p1.getFilter().getViewFilterDim2MembNums());
        // Template number and name come from the loaded model, which is the versioned template.
        queryResult.setTempNum(sm2TmpModel.p2.getNumber());
        queryResult.setTempName(sm2TmpModel.p2.getName());
        queryResult.setAreaInfos(areaInfos);
        return queryResult;
    }

    /**
     *
     * 构建一个固定数据区
     *
     * @param sm2TmpModel
     * @param modelNum
     * @param posInfo
     * @return
     */
    private static ReportQueryJQRowResult.PositionRowDataInfo buildFixDataAreaInfo(Pair<SpreadManager, TemplateModel> sm2TmpModel, String modelNum, PositionInfo posInfo) {
        // Only the first sheet of the spread is read, and the area coordinates from the position
        // info index into it.
        Sheet sheet = sm2TmpModel.p1.getBook().getSheet(0);
        RangeModel rangeModel = new RangeModel(posInfo.getAreaRange());
        RangeModel originRangeModel = new RangeModel(posInfo.getOriginalAreaRange());
        RowDimDomain rowDimDoman = sm2TmpModel.p1.getAreaManager().getRowDimDoman(posInfo);
        // Dimension numbers of the area's row and column domains; a missing domain yields an empty
        // list, so the area then gets no label or column-member entries for it.
        List<String> rowDims = rowDimDoman == null ? new ArrayList<>(16) : rowDimDoman.getDimensions().stream().map(m -> m.getNumber()).collect(Collectors.toList());
        ColumnDimDomain colDimDoman = sm2TmpModel.p1.getAreaManager().getColDimDomain(posInfo);
        List<String> colDims = colDimDoman == null ? new ArrayList<>(16) : colDimDoman.getDimensions().stream().map(m -> m.getNumber()).collect(Collectors.toList());

        ReportQueryJQRowResult.PositionRowDataInfo cur_DataInfo = new ReportQueryJQRowResult.PositionRowDataInfo();
        cur_DataInfo.setArea(rangeModel.getAreaRangeStr());
        cur_DataInfo.setOriginArea(originRangeModel.getAreaRangeStr());
        cur_DataInfo.setAreaType(ReportAreaEnum.FIX.getNumber());
        // Dimensions present in the info's hidden map are left out of the row and column dimension
        // lists.
        List<String> floatAreaRowDims = Lists.newArrayList(rowDims);
        floatAreaRowDims.removeAll(cur_DataInfo.getHideDims().keySet());
        cur_DataInfo.setRowDims(floatAreaRowDims);
        List<String> floatAreaColDims = Lists.newArrayList(colDims);
        floatAreaColDims.removeAll(cur_DataInfo.getHideDims().keySet());
        cur_DataInfo.setColDims(floatAreaColDims);
        ////////获取列域
        List<List<Object>> dataColFields = new ArrayList<>(16);
        cur_DataInfo.setDataColFields(dataColFields);
        // The header starts with one single-element list per row dimension, naming the label
        // columns that each data row begins with.
        for (String rowDim : cur_DataInfo.getRowDims()) {
            dataColFields.add(Lists.newArrayList(rowDim));
        }
        // For each column, the first data-domain cell met from the top supplies that column's
        // members for the column dimensions, and a dimension the cell lacks becomes null. A column
        // without any such cell adds no header entry; for example, columns 3 to 5 that all hold
        // data cells give three entries after the label ones.
        for (int i = rangeModel.getX_start(); i <= rangeModel.getX_end(); i++) {
            // The Recorder lets the lambda stop after the first matching cell, because a plain
            // local variable cannot be changed inside a lambda.
            Recorder<Boolean> isGetColDim = new Recorder<>(false);
            sheet.iteratorRangeCells(rangeModel.getY_start(), rangeModel.getY_end(), i, i, c -> {
                if (isGetColDim.getRecord()) {
                    return;
                }
                if (c.isMdDataDomain()) {
                    Map<String, String> dim2Membs = c.getNotNullMemberUserObject().stream().collect(Collectors.toMap(k -> k.getDimension().getNumber(), v -> v.getNumber(), (v1, v2) -> v1));
                    List<Object> cols = new ArrayList<>(cur_DataInfo.getColDims().size());
                    for (String colDim : cur_DataInfo.getColDims()) {
                        cols.add(dim2Membs.get(colDim));
                    }
                    isGetColDim.setRecord(true);
                    dataColFields.add(cols);
                }
            });
        }
        ////////获取区域数据
        List<RangeModel> floatDataRanges = posInfo.getFloatDataArea();
        // Original dynamic ranges of every base point in the position, reported so a client can
        // relate this fixed area to its float areas.
        List<String> originFloatAreas=new ArrayList<>(16);
        for (BasePointInfo basePoint : posInfo.getBasePoints()) {
            originFloatAreas.add(basePoint.getOriginalDynaRange());
        }
        cur_DataInfo.setOriginFloatAreas(originFloatAreas);
        List<List<Object>> datas = new ArrayList<>(16);
        // Starts true so that the first kept cell of each row writes the row labels; it is reset
        // to true after every row.
        Recorder<Boolean> isSetRowMembs = new Recorder<>(true);
        // An isHorizon() value of 2 is treated as vertical float, where float ranges cut out rows;
        // otherwise they cut out columns.
        boolean isVFloat = 2 == sm2TmpModel.p1.isHorizon();
        // Set once any data cell falls outside every float range; it decides whether this fixed
        // area is returned at all.
        Recorder<Boolean> hasFix = new Recorder<>(false);
        //按照行遍历
        for (int rowIndex = rangeModel.getY_start(); rowIndex <= rangeModel.getY_end(); rowIndex++) {
            // Each sheet row in the area yields one data row, even when all its cells are skipped,
            // so data rows line up with area rows.
            List<Object> rowData = new ArrayList<>(16);
            sheet.iteratorRangeCells(rowIndex, rowIndex, rangeModel.getX_start(), rangeModel.getX_end(), c -> {
                if (c.isMdDataDomain()) {
                    // Skips cells inside a float data range. In vertical mode only the row is
                    // checked: a range covering rows 5 to 8 drops a cell on row 6 and keeps one on
                    // row 9. Otherwise only the column is checked.
                    for (RangeModel model : floatDataRanges) {
                        if (isVFloat) {
                            if (c.getRow() <= model.getY_end() && c.getRow() >= model.getY_start()) {
                                return;
                            }
                            continue;
                        }
                        if (c.getCol() <= model.getX_end() && c.getCol() >= model.getX_start()) {
                            return;
                        }
                    }
                    hasFix.setRecord(true);
                    if (isSetRowMembs.getRecord()) {
                        isSetRowMembs.setRecord(false);
                        // 维度编码|维度名称增加
                        Map<String, IDimMember> dim2Membs = c.getNotNullMemberUserObject().stream().collect(Collectors.toMap(k -> k.getDimension().getNumber(), v -> v, (v1, v2) -> v1));
                        for (String colDim : cur_DataInfo.getRowDims()) {
                            IDimMember member = dim2Membs.get(colDim);
                            // When the cell's member carries no name, the name is read from the
                            // model's member cache by dimension and number.
                            if (StringUtils.isEmpty(member.getName())) {
                                String name = MemberReader.findMemberByNumber(modelNum, member.getDimension().getNumber(), member.getNumber()).getName();
                                rowData.add(member.getNumber() + splitStr + name);
                            } else {
                                rowData.add(member.getNumber() + splitStr + member.getName());
                            }
                        }
                    }
                    // 对齐列
                    rowData.add(c.getValue());
                }
            });
            datas.add(rowData);
            // Re-arms label writing so the next row also starts with its own row labels.
            isSetRowMembs.setRecord(true);
        }
        cur_DataInfo.setAllDatas(datas);
        //判断是否包含数据域
        if (hasFix.getRecord()) {
            return cur_DataInfo;
        }
        return null;
    }

    /**
     * 构建一个浮动数据区，这里因为构造区域不止一个
     *
     * @param sm2TmpModel
     * @param modelNum
     * @param posInfo
     * @param param
     * @return key-值为 浮动数据区域range model, value- 浮动区域数据
     */
    private static Map<RangeModel, ReportQueryJQRowResult.PositionRowDataInfo> buildFloatDataAreaInfo(Pair<SpreadManager, TemplateModel> sm2TmpModel, String modelNum, PositionInfo posInfo, ReportRowDataQueryParam param) {
        // Optional list of strings under the filterstr key; any cell whose value's text equals one
        // of them is emitted as null.
        List<String> filterStrs = new ArrayList<>(16);
        if (null != param.getDefinedParams() && null != param.getDefinedParams().get("filterstr")) {
            // The value under filterstr must be a list of strings; any other type fails this cast.
            filterStrs.addAll((List<String>) param.getDefinedParams().get("filterstr"));
        }
        RowDimDomain rowDimDoman = sm2TmpModel.p1.getAreaManager().getRowDimDoman(posInfo);
        List<String> rowDims = rowDimDoman == null ? new ArrayList<>(16) : rowDimDoman.getDimensions().stream().map(m -> m.getNumber()).collect(Collectors.toList());
        ColumnDimDomain colDimDoman = sm2TmpModel.p1.getAreaManager().getColDimDomain(posInfo);
        List<String> colDims = colDimDoman == null ? new ArrayList<>(16) : colDimDoman.getDimensions().stream().map(m -> m.getNumber()).collect(Collectors.toList());

        // A linked map keeps insertion order: ranges reached through base points come first, then
        // any further float data ranges.
        Map<RangeModel, ReportQueryJQRowResult.PositionRowDataInfo> range2DataInfo = new LinkedHashMap<>(16);
        Map<String, RangeModel> floatArea2DataRanges = posInfo.getFloatArea2DataArea();
        Map<String, RangeModel> originFloatArea2DataRanges = posInfo.getOriginFloatArea2DataArea();
        List<String> originFloatAreas = new ArrayList<>(16);
        for (BasePointInfo basePoint : posInfo.getBasePoints()) {
            // Each base point's original dynamic range names its float area; the data range found
            // for that area is the key its info is stored under.
            ReportQueryJQRowResult.PositionRowDataInfo cur_DataInfo = range2DataInfo.getOrDefault(floatArea2DataRanges.get(basePoint.getOriginalDynaRange()), new ReportQueryJQRowResult.PositionRowDataInfo());
            Map<String, String> hideDims = new HashMap<>(16);
            // Members of lines that do not float are fixed for the whole float area, so they go
            // into the hidden map as number|name instead of becoming row labels.
            for (BasePointInnerLineInfo lineInfo : basePoint.getBasePointInnerLineInfo()) {
                if (!lineInfo.isFloated()) {
                    for (DynaMembScopeInfo membScope : lineInfo.getDynaMembScopes()) {
                        IDimMember member = membScope.getMember();
                        //编码|名称
                        if (StringUtils.isEmpty(member.getName())) {
                            String name = MemberReader.findMemberByNumber(modelNum, member.getDimension().getNumber(), member.getNumber()).getName();
                            hideDims.put(member.getDimension().getNumber(), member.getNumber() + splitStr + name);
                        } else {
                            hideDims.put(member.getDimension().getNumber(), member.getNumber() + splitStr + member.getName());
                        }
                    }
                }
            }
            originFloatAreas.add(basePoint.getOriginalDynaRange());
            // The hidden map is replaced rather than merged, so when two base points resolve to
            // the same data range, the later one's members win.
            cur_DataInfo.setHideDims(hideDims);
            range2DataInfo.put(floatArea2DataRanges.get(basePoint.getOriginalDynaRange()), cur_DataInfo);
        }

        // Every float area gets its descriptive fields here, including areas with no base point,
        // which start from a fresh info. The originFloatAreas list is the same object in every
        // info.
        for (Map.Entry<String, RangeModel> entry : floatArea2DataRanges.entrySet()) {
            RangeModel rangeModel = entry.getValue();
            ReportQueryJQRowResult.PositionRowDataInfo cur_DataInfo = range2DataInfo.getOrDefault(rangeModel, new ReportQueryJQRowResult.PositionRowDataInfo());
            cur_DataInfo.setArea(rangeModel.getAreaRangeStr());
            cur_DataInfo.setAreaType(ReportAreaEnum.FLOAT.getNumber());
            cur_DataInfo.setOriginArea(entry.getKey());
            // An original data range must exist for every float area key; a missing one fails
            // here.
            cur_DataInfo.setOriginFloatDataArea(originFloatArea2DataRanges.get(entry.getKey()).getAreaRangeStr());
            cur_DataInfo.setOriginFloatAreas(originFloatAreas);
            List<String> floatAreaRowDims = Lists.newArrayList(rowDims);
            floatAreaRowDims.removeAll(cur_DataInfo.getHideDims().keySet());
            cur_DataInfo.setRowDims(floatAreaRowDims);
            List<String> floatAreaColDims = Lists.newArrayList(colDims);
            floatAreaColDims.removeAll(cur_DataInfo.getHideDims().keySet());
            cur_DataInfo.setColDims(floatAreaColDims);
            range2DataInfo.put(rangeModel, cur_DataInfo);
        }
        //////////////////////////////////////////////////获取区域的数据
        boolean isVFloat = 2 == sm2TmpModel.p1.isHorizon();
        // Only the presence of the useAreaFirstRC key matters, not its value.
        boolean useAreaFirstRC = param.getDefinedParams() != null && param.getDefinedParams().containsKey("useAreaFirstRC");

        Sheet sheet = sm2TmpModel.p1.getBook().getSheet(0);
        List<List<Object>> posDataColFields = new ArrayList<>(16);
        // The same flag is passed to every cell iteration below as its extra argument.
        boolean isCreateNewData = useAreaFirstRC;

        // With the flag set, one shared header is read from the position area. In vertical mode it
        // takes the first row and reads column-dimension members from each cell; otherwise it
        // takes the first column and reads row-dimension members. Each visited cell gives one
        // entry.
        if (useAreaFirstRC) {
            RangeModel posRange = SpreadAreaUtil.getRangModel(posInfo.getAreaRange());

            int startY = posRange.getY_start();
            int endY = isVFloat ? posRange.getY_start() : posRange.getY_end();
            int startX = posRange.getX_start();
            int endX = isVFloat ? posRange.getX_end() : posRange.getX_start();

            sheet.iteratorRangeCells(startY, endY, startX, endX, isCreateNewData, c -> {
                Map<String, String> dim2Membs = c.getNotNullMemberUserObject().stream().collect(Collectors.toMap(k -> k.getDimension().getNumber(), v -> v.getNumber(), (v1, v2) -> v1));
                List<Object> cols = new ArrayList<>(isVFloat ? colDims.size() : rowDims.size());
                for (String colDim : isVFloat ? colDims : rowDims) {
                    cols.add(dim2Membs.get(colDim));
                }
                // cols is empty only when the chosen dimension list is empty, because a missing
                // member still adds null.
                if (cols.isEmpty()) {
                    return;
                }
                posDataColFields.add(cols);
            });
        }

        // 根据每个动态区域分别构建data
        for (RangeModel rangeModel : floatArea2DataRanges.values()) {
            ReportQueryJQRowResult.PositionRowDataInfo cur_DataInfo = range2DataInfo.get(rangeModel);
            ////////获取列域
            List<List<Object>> dataColFields = new ArrayList<>(16);
            cur_DataInfo.setDataColFields(dataColFields);
            // 先行填充各行维度值
            for (String rowDim : isVFloat ? cur_DataInfo.getRowDims() : cur_DataInfo.getColDims()) {
                dataColFields.add(Lists.newArrayList(rowDim));
            }

            // 非全选的模式，需要查找和处理列域
            if (useAreaFirstRC) {
                // All float areas of the position share the header read from the position area, so
                // their data rows span the same columns.
                dataColFields.addAll(posDataColFields);
            } else {
                // Without the flag, each column is scanned as in the fixed area, and the first
                // data-domain cell gives that column's members.
                for (int i = rangeModel.getX_start(); i <= rangeModel.getX_end(); i++) {
                    Recorder<Boolean> isGetColDim = new Recorder<>(false);
                    sheet.iteratorRangeCells(rangeModel.getY_start(), rangeModel.getY_end(), i, i, isCreateNewData, c -> {
                        if (isGetColDim.getRecord()) {
                            return;
                        }
                        if (c.isMdDataDomain()) {
                            Map<String, String> dim2Membs = c.getNotNullMemberUserObject().stream().collect(Collectors.toMap(k -> k.getDimension().getNumber(), v -> v.getNumber(), (v1, v2) -> v1));
                            List<Object> cols = new ArrayList<>(cur_DataInfo.getColDims().size());
                            for (String colDim : cur_DataInfo.getColDims()) {
                                cols.add(dim2Membs.get(colDim));
                            }
                            isGetColDim.setRecord(true);
                            dataColFields.add(cols);
                        }
                    });
                }
            }

            //////////////获取区域数据
            List<List<Object>> datas = new ArrayList<>(16);
            // Starts true so that the first data cell of each row writes that row's labels; it is
            // reset after every row.
            Recorder<Boolean> isSetRowMembs = new Recorder<>(true);
            //按照行遍历
            for (int rowIndex = rangeModel.getY_start(); rowIndex <= rangeModel.getY_end(); rowIndex++) {
                List<Object> rowData = new ArrayList<>(16);

                sheet.iteratorRangeCells(rowIndex, rowIndex, rangeModel.getX_start(), rangeModel.getX_end(), isCreateNewData, c -> {
                    if (c.isMdDataDomain()) {
                        if (isSetRowMembs.getRecord()) {
                            isSetRowMembs.setRecord(false);
                            // 维度编码|维度名称组装
                            Map<String, IDimMember> dim2Membs = c.getNotNullMemberUserObject().stream().collect(Collectors.toMap(k -> k.getDimension().getNumber(), v -> v, (v1, v2) -> v1));
                            for (String colDim : cur_DataInfo.getRowDims()) {
                                IDimMember member = dim2Membs.get(colDim);
                                if (StringUtils.isEmpty(member.getName())) {
                                    String name = MemberReader.findMemberByNumber(modelNum, member.getDimension().getNumber(), member.getNumber()).getName();
                                    rowData.add(member.getNumber() + splitStr + name);
                                } else {
                                    rowData.add(member.getNumber() + splitStr + member.getName());
                                }
                            }
                        }
                        //对齐列
                        if (c.getValue() != null && !filterStrs.contains(c.getValue().toString())) {
                            rowData.add(c.getValue());
                        } else {
                            rowData.add(null);
                        }
                    } else if (useAreaFirstRC) {
                        rowData.add(null);
                    }
                });
                // One data row is added per sheet row of the float range, even when it stays
                // empty.
                datas.add(rowData);
                isSetRowMembs.setRecord(true);
            }
            cur_DataInfo.setAllDatas(datas);
        }

        return range2DataInfo;
    }

    /**
     * 构造扩展区域的数据，含找取和处理
     * @param sm2TmpModel
     * @param posInfo
     * @return
     */
    private static ReportQueryJQRowResult.PositionRowDataInfo buildExtAreaInfo(Pair<SpreadManager, TemplateModel> sm2TmpModel, PositionInfo posInfo) {
        // Returns null when the position has no extend info, which tells the caller to treat the
        // position as float and fixed areas.
        if (posInfo.getExtendInfo() != null) {
            Sheet sheet = sm2TmpModel.p1.getBook().getSheet(0);
            ReportQueryJQRowResult.PositionRowDataInfo dataInfo = new ReportQueryJQRowResult.PositionRowDataInfo();
            List<List<Object>> datas = new ArrayList<>(16);
            dataInfo.setArea(posInfo.getAreaRange());
            dataInfo.setOriginArea(posInfo.getOriginalAreaRange());
            dataInfo.setDataColFields(getDataColFields(posInfo));
            dataInfo.setAreaType(ReportAreaEnum.EXTEND.getNumber());
            dataInfo.setExtModel(posInfo.getExtendInfo().getExtModelNumber());
            // Keys are the column indexes that hold extend-dimension members; other columns in the
            // area give plain cell values.
            Map<Integer, String> index2DimNums = sm2TmpModel.p1.getExtFloatDimInfo(posInfo);
            RangeModel rangeModel = new RangeModel(posInfo.getAreaRange());
            for (int i = rangeModel.getY_start(); i <= rangeModel.getY_end(); i++) {
                List<Object> data = new ArrayList<>(16);
                // The whole sheet row is fetched, and cells outside the area's column span are
                // skipped.
                List<Cell> row = sheet.getRow(i, true);
                for (Cell cell : row) {
                    if (cell.getCol() <= rangeModel.getX_end() && cell.getCol() >= rangeModel.getX_start()) {
                        // A dimension column adds one number|name entry per member of the cell, so
                        // one cell may add more than one value to the row. The name is taken from
                        // the member as it is.
                        if (index2DimNums.containsKey(cell.getCol())) {
                            for (IDimMember dimMember : cell.getNotNullMemberUserObject()) {
                                data.add(dimMember.getNumber() + splitStr + dimMember.getName());
                            }
                        } else {
                            data.add(cell.getValue());
                        }
                    }
                }
                datas.add(data);
            }
            dataInfo.setAllDatas(datas);
            return dataInfo;
        }
        return null;
    }

    /**
     * 构造扩展区域的列域值
     * @param posInfo
     * @return
     */
    private static List<List<Object>> getDataColFields(PositionInfo posInfo) {
        // One single-element header list per column name from the extend info, in the order that
        // info returns them.
        List<String> cols = posInfo.getExtendInfo().getCols(true);
        List<List<Object>> dataColFields = new ArrayList<>(16);
        for (String col : cols) {
            dataColFields.add(Lists.newArrayList(col));
        }
        return dataColFields;
    }


    /**
     * Builds a sample request with one organization, five templates and process, audit-trail and
     * multi-GAAP members, then runs the full query path. The currency field is used because the
     * map has no currency entry.
     */
    public void testAPIOperation() {
        ReportRowDataQueryController controller = new ReportRowDataQueryController();
        ReportRowDataQueryParam param = new ReportRowDataQueryParam();
        param.setModelNum("LOK_2023_SITDEV");
        param.setScene("MRpt");
        param.setYear("FY2022");
        param.setPeriod("M_M05");
        param.setCurrency("CNY");
        param.setOrgs(Lists.newArrayList("BCM2022"));
        param.setTmps(Lists.newArrayList("BS", "BYFD", "ZZFD", "XInternalPurchase", "COL_FLOAT"));
        // 过程维、多Gaap等
        Map<String, String> dim2Mems = new HashMap<>(16);
        dim2Mems.put(DimTypesEnum.PROCESS.getNumber(), "EIRpt");
        dim2Mems.put(DimTypesEnum.AUDITTRIAL.getNumber(), "EntityInput");
        dim2Mems.put(DimTypesEnum.MULTIGAAP.getNumber(), "PRCGAAP");
        param.setDim2Mems(dim2Mems);
        controller.getReportRowData(param);
    }
}
