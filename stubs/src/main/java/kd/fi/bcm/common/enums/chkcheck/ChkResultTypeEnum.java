/*
 * Stand-in for the application's check-formula result enumeration, not the application's code.
 */
package kd.fi.bcm.common.enums.chkcheck;

public enum ChkResultTypeEnum {
    PASS(1),
    UNPASS(2),
    UNPASSBUTNOTEFFECT(3),
    FORCEPASS(4);

    private final int index;

    ChkResultTypeEnum(int index) {
        this.index = index;
    }

    /** The stored chkresulttype value. */
    public int getIndex() {
        return index;
    }
}
