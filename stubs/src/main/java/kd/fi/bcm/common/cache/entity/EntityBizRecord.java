/*
 * Stand-in for the application's cached business-change record of an org, not the application's
 * code: the number of its change type.
 */
package kd.fi.bcm.common.cache.entity;

public class EntityBizRecord {

    private final String changType;

    public EntityBizRecord(String changType) {
        this.changType = changType;
    }

    public String getChangType() {
        return changType;
    }
}
