/*
 * Stand-in for the application's merge-control status columns, not the application's code.
 * Each constant is a status field of bcm_mergecontrollist (its name without "COL_", lower case)
 * with its codes and their names; the first code is the initial status (also that of an org
 * without a row or field), the second the done one (calculated, converted, submitted, passed).
 */
package kd.fi.bcm.business.taskmanage.enums;

public enum MergeStatusEnum {
    COL_FLOWSTATUS("A", "处理中", "B", "已提交", "C", "已打回"),
    COL_PCFLOWSTATUS("A", "处理中", "B", "已提交", "C", "已打回"),
    COL_CALCULATESTATUS("A", "需计算", "B", "已计算", "C", "配置变更"),
    COL_PCCALCULATESTATUS("A", "需折算", "B", "已折算", "C", "配置变更"),
    COL_ARCHIVESTATUS("A", "未归档", "B", "已归档"),
    COL_CHKSTATUS("A", "需检查", "B", "通过", "C", "不通过"),
    COL_PCCHKSTATUS("A", "需检查", "B", "通过", "C", "不通过"),
    COL_CHECKSTATUS("A", "未对账", "B", "已对账"),
    COL_ADJUSTSTATUS("0", "已审核", "1", "存在未审核分录");

    private final String[] codeNames;

    MergeStatusEnum(String... codeNames) {
        this.codeNames = codeNames;
    }

    /** The field of bcm_mergecontrollist that holds this status. */
    public String getField() {
        return name().substring(4).toLowerCase();
    }

    /** The code at a place: 0 initial, 1 done, 2 the third status. */
    public String code(int place) {
        return codeNames[2 * place];
    }

    /** The name of a code; an unknown code is answered as it is. */
    public String getStatusName(String statusCode) {
        for (int i = 0; i < codeNames.length; i += 2) {
            if (codeNames[i].equals(statusCode)) {
                return codeNames[i + 1];
            }
        }
        return statusCode;
    }
}
