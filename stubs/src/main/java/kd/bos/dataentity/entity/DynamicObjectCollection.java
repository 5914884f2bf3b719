/*
 * Stand-in for the platform's collection of data entity objects (query results and entry
 * collections), not the application's code.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    private static final long serialVersionUID = 1L;
}
