/*
 * Stand-in for the application's conversion of extension models, not the application's code:
 * the engine is not rebuilt here, and there are no extension models to convert.
 */
package kd.fi.bcm.business.serviceHelper;

import kd.fi.bcm.business.allinone.model.ExecuteContext;
import kd.fi.bcm.common.model.ResultBox;

public class ExtConvertServiceHelper {

    public static ResultBox convertExtModels(ExecuteContext ctx, boolean fromApi) {
        return ResultBox.success();
    }
}
