/*
 * Stand-in for the application's task record model, not the application's code: a row of
 * bcm_taskrecord (template, begintime, endtime and the filter members scenario, year, period).
 */
package kd.fi.bcm.business.taskmanage.model;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.bcm.common.Tuple;
import kd.fi.bcm.common.enums.dimension.SysDimensionEnum;

public class TaskRecordModel {

    private final DynamicObject row;

    public TaskRecordModel(DynamicObject row) {
        this.row = row;
    }

    public Long getId() {
        return row.getLong("id");
    }

    public TaskTemplateModel getTaskTemplateModel() {
        return new TaskTemplateModel(row.getDynamicObject("template"));
    }

    public Date getBeginTime() {
        return row.getDate("begintime");
    }

    public Date getEndTime() {
        return row.getDate("endtime");
    }

    /** Dimension number to (member id, number, name) for each filter member the record has; no names unless asked. */
    public Map<String, Tuple<Long, String, String>> getFilterMemberInfo(boolean withName) {
        Map<String, Tuple<Long, String, String>> info = new LinkedHashMap<>();
        for (SysDimensionEnum dim : new SysDimensionEnum[]{SysDimensionEnum.Scenario, SysDimensionEnum.Year, SysDimensionEnum.Period}) {
            DynamicObject member = row.getDynamicObject(dim.getNumber().toLowerCase());
            if (member != null) {
                info.put(dim.getNumber(), new Tuple<>(member.getLong("id"), member.getString("number"),
                        withName ? member.getString("name") : null));
            }
        }
        return info;
    }
}
