/*
 * Stand-in for the application's enumeration of flow operations, not the application's code.
 */
package kd.fi.bcm.common.enums;

public enum StageOpTypeEnum {
    COMMIT("C", "提交"),
    BACK("H", "打回");

    private final String code;
    private final String text;

    StageOpTypeEnum(String code, String text) {
        this.code = code;
        this.text = text;
    }

    /** The operation of a code, or null. */
    public static StageOpTypeEnum getEnumByCode(String code) {
        for (StageOpTypeEnum type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }

    public String getText() {
        return text;
    }
}
