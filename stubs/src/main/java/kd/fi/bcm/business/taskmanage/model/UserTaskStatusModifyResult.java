/*
 * Stand-in for the application's result of changing one user task activity, not the application's
 * code; answered as JSON.
 */
package kd.fi.bcm.business.taskmanage.model;

public class UserTaskStatusModifyResult {

    private final long activityId;
    private final long taskRecordId;
    private final boolean success;
    private final String message;

    public UserTaskStatusModifyResult(long activityId, long taskRecordId, boolean success, String message) {
        this.activityId = activityId;
        this.taskRecordId = taskRecordId;
        this.success = success;
        this.message = message;
    }

    public long getActivityId() {
        return activityId;
    }

    public long getTaskRecordId() {
        return taskRecordId;
    }

    /** Whether this call changed the activity (false: it was already complete). */
    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
