/*
 * Stand-in for the application's context of a calculation or conversion run, not the
 * application's code. toString gives the JSON that the engine stand-ins (MsServiceHelper) read:
 * {"model": {"id", "number"}, "scenario", "fy", "period", "org", "condition", "singleCalc",
 * "nowPaths": [{"p1": currency id, "p2": number}, ...]}.
 */
package kd.fi.bcm.business.allinone.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import kd.fi.bcm.business.mergecontrol.MergeCondition;
import kd.fi.bcm.business.model.FixedItem;
import kd.fi.bcm.business.model.SimpleItem;
import kd.fi.bcm.common.Pair;

public class ExecuteContext {

    private static final ObjectMapper JSON = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    private final SimpleItem model;
    private final SimpleItem scenario;
    private final SimpleItem fy;
    private final SimpleItem period;
    private final MergeCondition condition;
    private SimpleItem org;
    private boolean singleCalc;
    private List<Pair<Long, String>> nowPaths;

    public ExecuteContext(FixedItem fixedItem, MergeCondition condition) {
        this.model = fixedItem.getModel();
        this.scenario = fixedItem.getScenario();
        this.fy = fixedItem.getFy();
        this.period = fixedItem.getPeriod();
        this.condition = condition;
    }

    public void setOrg(SimpleItem org) {
        this.org = org;
    }

    public void setSingleCalc(boolean singleCalc) {
        this.singleCalc = singleCalc;
    }

    public void setNowPaths(List<Pair<Long, String>> nowPaths) {
        this.nowPaths = nowPaths;
    }

    @Override
    public String toString() {
        try {
            return JSON.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
