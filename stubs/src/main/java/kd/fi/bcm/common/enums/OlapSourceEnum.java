/*
 * Stand-in for the application's enumeration of where OLAP data comes from, not the application's code.
 */
package kd.fi.bcm.common.enums;

public enum OlapSourceEnum {
    OPEN_API
}
