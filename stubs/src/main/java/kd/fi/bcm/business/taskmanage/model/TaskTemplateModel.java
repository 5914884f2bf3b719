/*
 * Stand-in for the application's task template model, not the application's code: a row of
 * bcm_tasktemplate.
 */
package kd.fi.bcm.business.taskmanage.model;

import kd.bos.dataentity.entity.DynamicObject;

public class TaskTemplateModel {

    private final DynamicObject row;

    public TaskTemplateModel(DynamicObject row) {
        this.row = row;
    }

    public String getName() {
        return row.getString("name");
    }
}
