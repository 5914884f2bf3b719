/*
 * Stand-in for the application's dimension service (not the webapi's own class of that name),
 * not the application's code.
 */
package kd.fi.bcm.business.dimension.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class DimensionServiceHelper {

    /** The periods the scenario applies to: its multi-valued field "periods", rows with fbasedataid. */
    public static DynamicObjectCollection getScenePeriod(long modelId, long sceneId) {
        DynamicObject scene = BusinessDataServiceHelper.loadSingle("bcm_scenemembertree",
                new QFilter("id", "=", sceneId).and("model", "=", modelId).toArray());
        return scene == null ? new DynamicObjectCollection() : scene.getDynamicObjectCollection("periods");
    }
}
