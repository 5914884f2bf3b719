/*
 * Stand-in for the application's account member service, not the application's code: creates
 * accounts (bcm_accountmembertree) from the JSON of the API's item list. The codes the API marks
 * as defaulting to 1 get "1" when not given.
 */
package kd.fi.bcm.business.dimension.mservice;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.util.JSONUtils;

public class AccountMemberMsService {

    @SuppressWarnings("unchecked")
    public Map<String, Object> batchCreateAccount(String modelNumber, String itemsJson) throws IOException {
        MemberRows accounts = new MemberRows(modelNumber, "Account");
        for (Map<String, Object> item : (List<Map<String, Object>>) JSONUtils.cast(itemsJson, List.class)) {
            Map<String, Object> parent = accounts.find(item.get("parentNum"), null);
            if (accounts.check(accounts.find(item.get("number"), null) == null, "科目编码“%s”已存在。", item.get("number"))
                    & accounts.check(parent != null, "上级科目“%s”不存在。", item.get("parentNum"))) {
                Map<String, Object> account = accounts.add(item.get("number"), item.get("name"), parent);
                for (String code : new String[]{"accountuse", "datatype", "isparticipmerge", "aggoprt"}) {
                    account.put(code, Objects.requireNonNullElse(item.get(code), "1"));
                }
                account.putAll(MemberRows.map("simplename", MemberRows.text(item.get("simpleName")),
                        "drcrdirect", item.get("drcrdirect"), "accounttype", item.get("accounttype"),
                        "description", item.get("description")));
            }
        }
        return accounts.answer();
    }
}
