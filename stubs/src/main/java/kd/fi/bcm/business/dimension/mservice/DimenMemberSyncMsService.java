/*
 * Stand-in for the application's member sync service, not the application's code: creates members
 * of a custom dimension or of InternalCompany under one parent from the JSON of the API's request,
 * and answers the JSON of an ApiResultDTO.
 */
package kd.fi.bcm.business.dimension.mservice;

import java.io.IOException;
import java.util.Map;

import kd.bos.util.JSONUtils;
import kd.fi.bcm.business.dimension.api.ApiResultDTO;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.util.ObjectSerialUtil;

public class DimenMemberSyncMsService {

    @SuppressWarnings("unchecked")
    public String batchCreateMembersForApi(String paramJson) throws IOException {
        Map<String, Object> param = JSONUtils.cast(paramJson, Map.class);
        Object dimNumber = param.get("dimNumber");
        MemberRows members = new MemberRows(MemberReader.findModelNumberByShowNum((String) param.get("modelShowNumber")), (String) dimNumber);
        Map<String, Object> parent = members.find(param.get("parentMemberNumber"), null);
        if (members.dim != null && members.check(!members.dim.getBoolean("issysdimension") || "InternalCompany".equals(dimNumber),
                "维度“%s”不是自定义维度或往来组织。", dimNumber)
                & members.check(parent != null, "上级成员“%s”不存在。", param.get("parentMemberNumber"))) {
            ((Map<String, Object>) param.get("members")).forEach((number, name) -> {
                if (members.check(members.find(number, null) == null, "成员编码“%s”已存在。", number)) {
                    members.add(number, name, parent);
                }
            });
        }
        ApiResultDTO result = new ApiResultDTO();
        result.setSuccess(members.commit());
        result.setMessage(members.message());
        return ObjectSerialUtil.toJson(result);
    }
}
