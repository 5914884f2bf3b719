/*
 * Stand-in for the application's check creation type enumeration, not the application's code.
 */
package kd.fi.bcm.common.enums;

public enum CheckCreateTypeEnum {
    /** Check and eliminate (report type "0"). */
    CHECKADJUST_CREATE,
    /** Check only (report type "1"). */
    CHECK_CREATE
}
