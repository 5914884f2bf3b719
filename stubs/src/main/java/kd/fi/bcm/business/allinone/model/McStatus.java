/*
 * Stand-in for the application's merge-control statuses of an org, not the application's code.
 */
package kd.fi.bcm.business.allinone.model;

import java.util.EnumMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.bcm.business.taskmanage.enums.MergeStatusEnum;

public class McStatus {

    private final Map<MergeStatusEnum, Item> items = new EnumMap<>(MergeStatusEnum.class);

    /**
     * The statuses of a bcm_mergecontrollist row (null: no row); a missing field is initial, and
     * so are the converted-currency ones unless {@code pc} (the row holds them for that currency).
     */
    public McStatus(DynamicObject row, boolean pc) {
        for (MergeStatusEnum col : MergeStatusEnum.values()) {
            String code = row == null ? null : row.getString(col.getField());
            boolean initial = code == null || code.isEmpty() || (!pc && col.name().startsWith("COL_PC"));
            items.put(col, new Item(initial ? col.code(0) : code));
        }
    }

    public Item getFlow() {
        return items.get(MergeStatusEnum.COL_FLOWSTATUS);
    }

    public Item getPcFlow() {
        return items.get(MergeStatusEnum.COL_PCFLOWSTATUS);
    }

    public Item getCalculate() {
        return items.get(MergeStatusEnum.COL_CALCULATESTATUS);
    }

    public Item getConvert() {
        return items.get(MergeStatusEnum.COL_PCCALCULATESTATUS);
    }

    public Item getArchive() {
        return items.get(MergeStatusEnum.COL_ARCHIVESTATUS);
    }

    public Item getChkStatus() {
        return items.get(MergeStatusEnum.COL_CHKSTATUS);
    }

    public Item getPcChkStatus() {
        return items.get(MergeStatusEnum.COL_PCCHKSTATUS);
    }

    /** One status code. */
    public static class Item {
        private final String status;

        Item(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public boolean isSubmit() {
            return MergeStatusEnum.COL_FLOWSTATUS.code(1).equals(status);
        }
    }
}
