/*
 * Stand-in for the application's report position (a data area of the sheet), not the
 * application's code. Ranges are "B2:C4" strings; the original ones are those of the template
 * before its floating block expands.
 */
package kd.fi.bcm.spread.domain.view.builder;

import java.util.List;
import java.util.Map;

import kd.fi.bcm.common.util.RangeModel;
import kd.fi.bcm.spread.domain.view.builder.dynamic.BasePointInfo;

public class PositionInfo {

    private final String areaRange;
    private final String originalAreaRange;
    private final List<BasePointInfo> basePoints;
    private final Map<String, RangeModel> floatArea2DataArea;
    private final Map<String, RangeModel> originFloatArea2DataArea;

    /** The float maps are keyed by the original range of each floating block (data and labels). */
    public PositionInfo(String areaRange, String originalAreaRange, List<BasePointInfo> basePoints,
                        Map<String, RangeModel> floatArea2DataArea, Map<String, RangeModel> originFloatArea2DataArea) {
        this.areaRange = areaRange;
        this.originalAreaRange = originalAreaRange;
        this.basePoints = basePoints;
        this.floatArea2DataArea = floatArea2DataArea;
        this.originFloatArea2DataArea = originFloatArea2DataArea;
    }

    public String getAreaRange() {
        return areaRange;
    }

    public String getOriginalAreaRange() {
        return originalAreaRange;
    }

    public List<RangeModel> getFloatDataArea() {
        return List.copyOf(floatArea2DataArea.values());
    }

    public Iterable<BasePointInfo> getBasePoints() {
        return basePoints;
    }

    public Map<String, RangeModel> getFloatArea2DataArea() {
        return floatArea2DataArea;
    }

    public Map<String, RangeModel> getOriginFloatArea2DataArea() {
        return originFloatArea2DataArea;
    }

    /** Null: no position of the stand-in is an extension area. */
    public ExtendInfo getExtendInfo() {
        return null;
    }

    /** What an extension area tells of itself. */
    public interface ExtendInfo {
        String getExtModelNumber();

        List<String> getCols(boolean all);
    }
}
