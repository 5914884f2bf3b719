/*
 * Exposes two POST open-API endpoints under "userselect" that read the current user's remembered
 * consolidation selection for the CM application. The first returns a consolidation system name:
 * the model held in the user's memory when there is one, otherwise the name of a bcm_model record
 * picked by a filter that any record with an id satisfies. The second takes a system name, loads
 * that bcm_model, reads the remembered selection for its id, and turns the stored scenario, year,
 * organization, currency and period member ids into number/name pairs in a DimMemberParam, with an
 * optional scheme. The endpoints share no state, but a caller can pass the name from the first
 * into the second.
 */
package kd.fi.bcm.webapi.flowoperate.controller;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.bcm.business.model.UserSelectModel;
import kd.fi.bcm.business.serviceHelper.UserSelectServiceHelper;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.ApplicationTypeEnum;
import kd.fi.bcm.common.enums.ai.DimNumberEnum;
import kd.fi.bcm.formplugin.util.UserSelectUtil;
import kd.fi.bcm.webapi.flowoperate.model.DimMemberParam;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 用户记忆服务API接口
 */
@ApiController(value = "userselect", desc = "用户记忆服务API接口")
@ApiMapping("userselect")
public class UserSelectController {
    @ApiPostMapping(value = "/query/system", desc = "合并体系查询")
    public CustomApiResult<String> execute() {
        String systemName;

        // The remembered selection is keyed by the current user's id as a string, so each caller
        // sees only their own memory.
        long userId = RequestContext.get().getCurrUserId();
        // The same field list is passed to UserSelectUtil.getUserSelectById in executeQuery, so
        // both endpoints read the same remembered columns.
        String field = "issummury,id,model,model.id,isadjustlisttype,application,entity,year,period,scenario,currency,modifier,modifydate,onlymodel,formid,version,cslscheme,dmmodel";
        UserSelectModel userSelect = UserSelectServiceHelper.getUserSelect(Long.toString(userId), field, ApplicationTypeEnum.CM);
        // Falls back to the else branch when there is no memory at all or the remembered model is
        // empty.
        if(ObjectUtils.isNotEmpty(userSelect) && StringUtils.isNotEmpty(userSelect.getModel())) {
            // The model is stored as a string id; Long.valueOf throws NumberFormatException if it
            // is not numeric.
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle("bcm_model", new QFilter[]{new QFilter("id", "=", Long.valueOf(userSelect.getModel()))});
            systemName = dynamicObject.getString("name");
        } else {
            // Here the name does not come from the user's memory: the "is not null" filter matches
            // every model that has an id.
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle("bcm_model", new QFilter[]{new QFilter("id", "is not null", null)});
            systemName = dynamicObject.getString("name");
        }
        return CustomApiResult.success(systemName);
    }

    @ApiPostMapping(value = "/query/dimmember", desc = "用户记忆中，根据体系名称查询维度成员信息")
    public CustomApiResult<DimMemberParam> executeQuery(@ApiParam(value = "体系名称", required = true) String systemName) {
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle("bcm_model", new QFilter[]{new QFilter("name", "=", systemName)});
        // An unknown name ends the call with code 10001 and a localized message instead of an
        // exception.
        if(ObjectUtils.isEmpty(dynamicObject)) {
            return CustomApiResult.fail("10001",
                    ResManager.loadKDString("体系不存在。", "UserSelectController_1", "fi-bcm-webapi"));
        }

        // Kept as a string for getUserSelectById and parsed to a long below for the MemberReader
        // lookups.
        String modelId = dynamicObject.getString("id");
        DynamicObject dy = UserSelectUtil.getUserSelectById(modelId,
                "issummury,id,model,model.id,isadjustlisttype,application,entity,year,period,scenario,currency,modifier,modifydate,onlymodel,formid,version,cslscheme,dmmodel",
                ApplicationTypeEnum.CM);

        long modelIdLong = Long.parseLong(modelId);
        // For each dimension, DimNumberEnum maps the dimension member number to the selection
        // field that holds the member id, and MemberReader resolves that id to a tree node within
        // this model.
        IDNumberTreeNode sceneMember = MemberReader.findScenaMemberById(modelIdLong, dy.getLong(DimNumberEnum.getBaseDataByDimMember(DimNumberEnum.SCENE_NUM.getDimMember())));
        IDNumberTreeNode yearMember = MemberReader.findFyMemberById(modelIdLong, dy.getLong(DimNumberEnum.getBaseDataByDimMember(DimNumberEnum.YEAR_NUM.getDimMember())));
        IDNumberTreeNode orgMember = MemberReader.findEntityMemberById(modelIdLong, dy.getLong(DimNumberEnum.getBaseDataByDimMember(DimNumberEnum.ORG_NUM.getDimMember())));
        // Unlike the other four lookups, the currency member is found by the model's number, not
        // its id.
        IDNumberTreeNode currencyMember = MemberReader.findCurrencyMemberById(dynamicObject.getString("number"), dy.getLong(DimNumberEnum.getBaseDataByDimMember(DimNumberEnum.CURRENCY_NUM.getDimMember())));
        IDNumberTreeNode periodMember = MemberReader.findPeriodMemberById(modelIdLong, dy.getLong(DimNumberEnum.getBaseDataByDimMember(DimNumberEnum.PERIOD_NUM.getDimMember())));

        // A scheme id of 0 or less means no scheme is remembered, which leaves both org view
        // fields null.
        long cslschemeId = dy.getLong("cslscheme");
        DynamicObject dynamicObjectScheme = null;
        if(cslschemeId > 0) {
            // Filtering on both scheme id and model id keeps a scheme from another model from
            // being returned.
            dynamicObjectScheme = BusinessDataServiceHelper.loadSingle("bcm_cslscheme", "name, number",
                    new QFilter[]{
                            new QFilter("id", "=", cslschemeId),
                            new QFilter("model.id", "=", modelIdLong)
                    });
        }

        // Each resolved member supplies its number (code) and its display name.
        DimMemberParam dimMemberParam = new DimMemberParam();
        dimMemberParam.setSceneNum(sceneMember.getNumber());
        dimMemberParam.setSceneName(sceneMember.getName());
        dimMemberParam.setYearNum(yearMember.getNumber());
        dimMemberParam.setYearName(yearMember.getName());
        dimMemberParam.setOrgNum(orgMember.getNumber());
        dimMemberParam.setOrgName(orgMember.getName());
        dimMemberParam.setCurrencyNum(currencyMember.getNumber());
        dimMemberParam.setCurrencyName(currencyMember.getName());
        dimMemberParam.setPeriodNum(periodMember.getNumber());
        dimMemberParam.setPeriodName(periodMember.getName());
        dimMemberParam.setOrgViewName(dynamicObjectScheme != null ? dynamicObjectScheme.getString("name") : null);
        dimMemberParam.setOrgViewNum(dynamicObjectScheme != null ? dynamicObjectScheme.getString("number") : null);

        return CustomApiResult.success(dimMemberParam);
    }


}
