/*
 * Stand-in for the application's template permission helper, not the application's code. A user
 * may use the templates that bcm_templateperm rows {user, model, template} give it.
 */
package kd.fi.bcm.business.template;

import java.util.Set;

import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;
import kd.fi.bcm.common.enums.TemplateTypeEnum;

public class TemplatePermCrossUtil {

    /** The model's templates of the common types. */
    public static QFilter getCommonTemplateQfilter(boolean common, long modelId, boolean withVersioned) {
        return new QFilter("model", "=", modelId).and("templatetype", "in", TemplateTypeEnum.getCommonTemplateType());
    }

    /** Drops from the set the templates the user has no permission on. */
    public static void filterNoPermTemplateByUserPermCross(Set<Long> templateIds, long modelId, boolean cross, long userId) {
        templateIds.removeIf(id -> DataStore.rows("bcm_templateperm").stream().noneMatch(p -> DataStore.same(p.get("user"), userId)
                && DataStore.same(p.get("model"), modelId) && DataStore.same(p.get("template"), id)));
    }
}
