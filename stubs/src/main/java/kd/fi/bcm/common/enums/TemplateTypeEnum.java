/*
 * Stand-in for the application's report template type enumeration, not the application's code.
 * The value is the stored bcm_templateentity.templatetype.
 */
package kd.fi.bcm.common.enums;

import java.util.List;

public enum TemplateTypeEnum {
    NORMAL("1"),
    INNERTRADE("2");

    private final String value;

    TemplateTypeEnum(String value) {
        this.value = value;
    }

    /** The types of the common (ordinary) report templates. */
    public static List<String> getCommonTemplateType() {
        return List.of(NORMAL.value);
    }
}
