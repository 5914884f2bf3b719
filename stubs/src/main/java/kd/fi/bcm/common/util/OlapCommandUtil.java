/*
 * Stand-in for the application's OLAP command helper, not the application's code.
 */
package kd.fi.bcm.common.util;

import java.util.Arrays;

import kd.bos.olap.dataSources.SaveCommandInfo;
import kd.fi.bcm.common.enums.OlapSourceEnum;

public class OlapCommandUtil {

    /** Adds the source measure FSOURCE, written with the source's name into every saved cell. */
    public static void addSourceMeasure(String cubeNumber, SaveCommandInfo info, OlapSourceEnum source) {
        String[] measures = Arrays.copyOf(info.getMeasures(), info.getMeasures().length + 1);
        measures[measures.length - 1] = "FSOURCE";
        info.setMeasures(measures);
        info.setFixedValue("FSOURCE", source.name());
    }
}
