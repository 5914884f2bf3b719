/*
 * Accepts multidimensional cell values through an open API and writes them to the cube of a
 * consolidation model. saveData first runs checkParam, then saveOlapData resolves the model's cube
 * number and its dimensions in dseq order. It registers those dimensions and the single money
 * measure on a SaveCommandInfo, and fills a CellSet through addRowData. One ordered dimension list
 * drives the command, the CellSet columns and each row's member array, so all three stay aligned.
 * Failed records come back as code 600 with the verify result text, and any exception comes back
 * as code 500 with its message.
 */
package kd.fi.bcm.webapi.olap.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.olap.common.CellSet;
import kd.bos.olap.dataSources.SaveCommandInfo;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.bcm.business.olap.verify.VerifyResult;
import kd.fi.bcm.business.serviceHelper.OlapServiceHelper;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.FacTabFieldDefEnum;
import kd.fi.bcm.common.enums.OlapSourceEnum;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.OlapCommandUtil;
import kd.fi.bcm.webapi.olap.model.OlapRowData;
import kd.fi.bcm.webapi.olap.model.OlapSaveParam;

@ApiController(value = "cm_olap", desc = "多维数据管理")
@ApiMapping("olap")
public class OlapDataController {

    private static final WatchLogger logger = BcmLogFactory.getWatchLogInstance(OlapDataController.class);

    /**
     * Returns data true only when checkParam passes and the save reports no failed records. A
     * failed check is returned unchanged with its own code, so callers see the first rule that
     * failed.
     */
    @ApiPostMapping( value = "/save", desc = "保存多维数据")
    @ApiErrorCodes({
            @ApiErrorCode(code = "10001", desc = "保存数据执行参数"),
            @ApiErrorCode(code = "10002", desc = "体系编码为空"),
            @ApiErrorCode(code = "10003", desc = "体系不存在"),
            @ApiErrorCode(code = "500", desc = "内部异常"),
            @ApiErrorCode(code = "600", desc = "保存成功，存在失败记录")
    })
    public CustomApiResult<Boolean> saveData(@ApiParam(value = "保存数据参数", required = true) OlapSaveParam param) {
        try {
            // 检查参数
            CustomApiResult<Boolean> checkRs =  checkParam(param);
            if (!Boolean.TRUE.equals(checkRs.getData())) {
                return checkRs;
            }
            // checkParam has already confirmed that the show number maps to an existing model, so
            // the lookups inside saveOlapData run on a known model.
            VerifyResult result = saveOlapData(param);
            // A null or empty VerifyResult counts as full success; otherwise the result's text
            // carries the failed records.
            if (result == null || result.isEmpty()) {
                return CustomApiResult.success(true);
            } else {
                return CustomApiResult.fail("600", result.toString());
            }
        } catch (Exception e) {
            logger.error("olap save error:", e);
            return CustomApiResult.fail("500", e.getMessage());
        }
    }


    /**
     * 保存多维数据
     *
     * @param param 保存数据参数
     * @return 保存结果
     */
    public VerifyResult saveOlapData(OlapSaveParam param) {
        // The show number is resolved to a model id and then to the cube number that the save
        // targets.
        String modelShowNumber = param.getModelShowNumber();
        Long modelId = MemberReader.findModelIdByShowNum(modelShowNumber);
        String olapCubeNumber = MemberReader.findModelNumberById(modelId);
        List<String> dimNumberList =  getCubeDimensions(modelId);

        SaveCommandInfo info = new SaveCommandInfo();

        info.setMeasures(new String[]{FacTabFieldDefEnum.FIELD_MONEY.getField()});
        info.addDimensions(dimNumberList.toArray(new String[0]));

        OlapCommandUtil.addSourceMeasure(olapCubeNumber, info, OlapSourceEnum.OPEN_API);

        // The CellSet uses the same dimension order as info, so slot i of each member array means
        // dimension i of the command.
        CellSet cellSets = new CellSet(dimNumberList.toArray(new String[0]), new String[]{FacTabFieldDefEnum.FIELD_MONEY.getField()});

        addRowData(cellSets, param.getRows() , dimNumberList);

        return OlapServiceHelper.saveData(info, cellSets, olapCubeNumber,false, false, false);
    }

    /**
     * Stops at the first failure: missing param, null show number, unknown model (id 0), missing
     * row list, then more than 10000 rows. Exactly 10000 rows passes.
     */
    private CustomApiResult<Boolean> checkParam(OlapSaveParam param) {
        if (param == null) {
            return CustomApiResult.fail("10001", ResManager.loadKDString("保存数据执行参数为空。", "OlapDataController_1", "fi-bcm-webapi"));
        }
        String modelShowNumber = param.getModelShowNumber();
        if (modelShowNumber == null) {
            return CustomApiResult.fail("10002", ResManager.loadKDString("体系编码为空。", "OlapDataController_2", "fi-bcm-webapi"));
        }
        Long modelId = MemberReader.findModelIdByShowNum(modelShowNumber);
        if (modelId == 0) {
            return CustomApiResult.fail("10003", ResManager.loadKDString("体系不存在。", "OlapDataController_3", "fi-bcm-webapi"));
        }
        // 大于一万，不允许
        List<OlapRowData> rows = param.getRows();
        if (rows == null) {
            return CustomApiResult.fail("10001", ResManager.loadKDString("保存数据执行参数为空。", "OlapDataController_1", "fi-bcm-webapi"));
        }
        if (rows.size() > 10000) {
            return CustomApiResult.fail("10004", ResManager.loadKDString("保存数据量超过 10000 条限制。", "OlapDataController_4", "fi-bcm-webapi"));
        }
        return CustomApiResult.success(true);
    }


    /**
     * Loads the model's bcm_dimension records sorted by dseq and returns their numbers in that
     * order. A model with no records yields an empty list.
     */
    public List<String> getCubeDimensions(Long modelId) {
        DynamicObject[] dimObjArray = BusinessDataServiceHelper.load("bcm_dimension", "number,shortnumber,name,dseq"
                , new QFilter("model", "=", modelId).toArray(),"dseq");
        List<String> dimNumberList = new ArrayList<>(10);
        for (DynamicObject dimObj : dimObjArray) {
            String number = dimObj.getString("number");
            dimNumberList.add(number);
        }
        return dimNumberList;
    }


    /**
     * Turns each row's dimension-to-member map into an array aligned with dimNumberList and sets
     * the row's value under the money measure. For dimensions [Account, Entity] and a row {Entity:
     * SXA1, Account: R1034}, the array is [R1034, SXA1]. Keys that are not among the dimensions
     * are ignored, and a dimension absent from the map leaves null in its slot.
     */
    public void addRowData(CellSet cellSets, List<OlapRowData> rows ,List<String> dimNumberList) {

        for (OlapRowData row : rows) {
            Map<String, String> member = row.getMember();
            String[]  members = new String[dimNumberList.size()];
            for (int i = 0; i < dimNumberList.size(); i++) {
                String dimNumber = dimNumberList.get(i);
                members[i] = member.get(dimNumber);
            }
            cellSets.set(members, FacTabFieldDefEnum.FIELD_MONEY.getField(), row.getValue());
        }
    }

}
