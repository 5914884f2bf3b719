/*
 * Stand-in for the application's task record service, not the application's code: pages the task
 * records of the store (bcm_taskrecord).
 */
package kd.fi.bcm.business.taskmanage.helper;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.bcm.business.taskmanage.model.TaskRecordModel;
import kd.fi.bcm.common.Tuple;

public class TaskRecordServiceHelper {

    /**
     * The records that began from beginDate to endDate (no end date: no upper bound), newest first:
     * one page of them, the total count and the page count. No page index means the first page, no
     * page size one page of all.
     */
    public static Tuple<List<TaskRecordModel>, Integer, Integer> queryTaskRecordByApi(Date beginDate, Date endDate,
                                                                                      Integer pageIndex, Integer pageSize) {
        QFilter filter = new QFilter("begintime", ">=", beginDate);
        if (endDate != null) {
            filter.and("begintime", "<=", endDate);
        }
        DynamicObject[] rows = BusinessDataServiceHelper.load("bcm_taskrecord", "id", filter.toArray(), "begintime desc");
        int size = pageSize == null ? Math.max(rows.length, 1) : pageSize;
        int from = Math.min(rows.length, ((pageIndex == null ? 1 : pageIndex) - 1) * size);
        List<TaskRecordModel> page = Arrays.stream(rows, from, Math.min(rows.length, from + size))
                .map(TaskRecordModel::new).collect(Collectors.toList());
        return new Tuple<>(page, rows.length, (rows.length + size - 1) / size);
    }
}
