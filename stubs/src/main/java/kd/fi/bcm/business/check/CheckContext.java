/*
 * Stand-in for the application's check context, not the application's code: the check templates
 * a run applies, from bcm_checktmpl {model, number, name, isenable, entities (the orgs it is
 * assigned to)}.
 */
package kd.fi.bcm.business.check;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.check.model.key.CheckTmpl;

public class CheckContext {

    private final CheckParam param;

    public CheckContext(CheckParam param) {
        this.param = param;
    }

    /** The model's enabled templates assigned to the org (only the param's ones, when it names any), by org id. */
    public Map<Long, List<CheckTmpl>> getCheckTmplMap() {
        QFilter filter = new QFilter("model", "=", param.getModel().p1).and("isenable", "=", true)
                .and("entities.fbasedataid", "=", param.getEntity().p1);
        if (param.getCheckTmpl() != null) {
            filter.and("id", "in", param.getCheckTmpl().p1);
        }
        List<CheckTmpl> tmpls = QueryServiceHelper.query("bcm_checktmpl", "id", filter.toArray()).stream()
                .map(row -> new CheckTmpl(row.getLong("id"))).collect(Collectors.toList());
        return tmpls.isEmpty() ? Collections.emptyMap() : Collections.singletonMap(param.getEntity().p1, tmpls);
    }
}
