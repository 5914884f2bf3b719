/*
 * Stand-in for the application's org service, not the application's code.
 */
package kd.fi.bcm.business.dimension.helper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class OrgServiceHelper {

    /** Those orgs of the model as rows {id, number, currencyname, currencynumber}, in tree order. */
    public static DynamicObjectCollection getOrgList(long modelId, List<Long> orgIds) {
        QFilter filter = new QFilter("model", "=", modelId).and("id", "in", orgIds);
        DynamicObjectCollection orgs = new DynamicObjectCollection();
        for (DynamicObject org : QueryServiceHelper.query("bcm_entitymembertree", "id, number, currency.name, currency.number",
                filter.toArray(), "dseq")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", org.get("id"));
            row.put("number", org.get("number"));
            row.put("currencyname", org.get("currency.name"));
            row.put("currencynumber", org.get("currency.number"));
            orgs.add(new DynamicObject(row));
        }
        return orgs;
    }
}
