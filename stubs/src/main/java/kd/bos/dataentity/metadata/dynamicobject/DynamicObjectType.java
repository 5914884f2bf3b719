/*
 * Stand-in for the platform's entity type of a data entity object, not the application's code.
 */
package kd.bos.dataentity.metadata.dynamicobject;

public class DynamicObjectType {
    private final String name;

    public DynamicObjectType(String name) {
        this.name = name;
    }

    /** The entity number, e.g. "bcm_intelschedule". */
    public String getName() {
        return name;
    }
}
