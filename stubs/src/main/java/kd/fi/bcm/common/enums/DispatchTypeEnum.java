/*
 * Stand-in for the application's enumeration of schedule plan operations (only those the webapi
 * names), not the application's code. The value is the stored execoperation code.
 */
package kd.fi.bcm.common.enums;

public enum DispatchTypeEnum {
    CREATE_AUTO_ADJUST("createautoadjust", "生成自动调整分录"),
    COPYINVEST("copyinvest", "复制投资关系"),
    SHAREHOLDINGCALC("shareholdingcalc", "持股比例计算"),
    INTEGRATION("integration", "数据集成"),
    INVCASE_LOADORG("invcaseloadorg", "投资案例加载组织"),
    CONTINUE_ENTRY("continueentry", "持续录入");

    private final String value;
    private final String name;

    DispatchTypeEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
