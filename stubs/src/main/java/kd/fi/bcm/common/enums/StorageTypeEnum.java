/*
 * Stand-in for the application's member storage type enumeration, not the application's code.
 * index is the stored storagetype value of a member row.
 */
package kd.fi.bcm.common.enums;

public enum StorageTypeEnum {
    STORAGE("1");

    public final String index;

    StorageTypeEnum(String index) {
        this.index = index;
    }
}
