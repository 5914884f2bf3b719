/*
 * Describes one organization member to create: its view, code, name and parent, the aggregation
 * rule, control organization and currency, four yes/no traits, the effective date, the business
 * change type, the creating user and the codes of custom properties. The yes/no traits use
 * primitive booleans, while codes and the date are kept as text. The set of property codes starts
 * empty, so a reader can iterate it without a null check unless a caller sets null.
 */
package kd.fi.bcm.webapi.dimension.model.member;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 创建组织基本信息项
 */
@ApiModel
public class EntityCreateItemParam implements Serializable {

    /**
     * Explicit so the serialized form stays stable when fields are added; changing it breaks
     * reading instances serialized earlier.
     */
    private static final long serialVersionUID = -2715367292548161310L;

    @ApiParam(value = "组织视图", required = true, example = "\"DefaultScheme\"")
    private String schemeNum;

    @ApiParam(value = "组织编码", required = true, example = "\"ORG01\"")
    private String number;

    @ApiParam(value = "组织名称", required = true, example = "\"组织01\"")
    private String name;

    @ApiParam(value = "组织简称", required = false, example = "\"组织01\"")
    private String simpleName;

    @ApiParam(value = "父级编码", required = true, example = "\"ORGM\"")
    private String parentNum;

    /**
     * Held as the text of the rule number, e.g. "1" for add, rather than as an enum.
     */
    @ApiParam(value = "聚合算法", required = true, example = "\"1：加，2：减，3：乘，：4：除，5：忽略，6：不参与聚合\"")
    private String aggoprt;

    /**
     * A primitive boolean, so an item that never calls the setter reads as false, and "not given"
     * cannot be told apart from false. The same applies to innerOrg, outerOrg and clearOrg.
     */
    @ApiParam(value = "是否独立法人", required = true, example = "false")
    private boolean independentOrg;

    @ApiParam(value = "控股组织编码", required = true, example = "\"ORG02\"")
    private String ctrlOrg;

    @ApiParam(value = "币种编码", required = true, example = "\"CNY\"")
    private String currency;

    @ApiParam(value = "是否内部组织", required = true, example = "false")
    private boolean innerOrg;

    @ApiParam(value = "是否外部组织", required = true, example = "false")
    private boolean outerOrg;

    @ApiParam(value = "是否清算", required = true, example = "false")
    private boolean clearOrg;

    @ApiParam(value = "描述", required = false, example = "\"组织\"")
    private String description;

    /**
     * Kept as text; the example uses the year-month-day form, and nothing here parses or checks
     * it.
     */
    @ApiParam(value = "生效日期", required = true, example = "\"2023-06-06\"")
    private String effectDate;

    @ApiParam(value = "业务变更类型", required = true, example = "\"BD001\"")
    private String changeType;

    /**
     * A boxed Long, so a missing creator is null, and unboxing it into a long would throw
     * NullPointerException.
     */
    @ApiParam(value = "创建人ID", required = true, example = "\"12345678\"")
    private Long applicantId;

    /**
     * Starts as an empty HashSet with an initial capacity of 16, so a repeated code is stored once
     * and the order of the codes is not kept.
     */
    @ApiParam(value = "自定义属性编码",required = true, example = "\"AAA\"")
    private Set<String> propertyNumbers = new HashSet<>(16);


    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getParentNum() {
        return parentNum;
    }

    public void setParentNum(String parentNum) {
        this.parentNum = parentNum;
    }

    public String getAggoprt() {
        return aggoprt;
    }

    public void setAggoprt(String aggoprt) {
        this.aggoprt = aggoprt;
    }

    public boolean isIndependentOrg() {
        return independentOrg;
    }

    public void setIndependentOrg(boolean independentOrg) {
        this.independentOrg = independentOrg;
    }

    public String getCtrlOrg() {
        return ctrlOrg;
    }

    public void setCtrlOrg(String ctrlOrg) {
        this.ctrlOrg = ctrlOrg;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isInnerOrg() {
        return innerOrg;
    }

    public void setInnerOrg(boolean innerOrg) {
        this.innerOrg = innerOrg;
    }

    public boolean isOuterOrg() {
        return outerOrg;
    }

    public void setOuterOrg(boolean outerOrg) {
        this.outerOrg = outerOrg;
    }

    public boolean isClearOrg() {
        return clearOrg;
    }

    public void setClearOrg(boolean clearOrg) {
        this.clearOrg = clearOrg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public Long getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Long applicantId) {
        this.applicantId = applicantId;
    }

    public String getSchemeNum() {
        return schemeNum;
    }

    public void setSchemeNum(String schemeNum) {
        this.schemeNum = schemeNum;
    }

    public Set<String> getPropertyNumbers() {
        return propertyNumbers;
    }

    /**
     * Replaces the set itself rather than adding to it, so codes held before are dropped, and a
     * null argument brings back the null case the initializer avoids.
     */
    public void setPropertyNumbers(Set<String> propertyNumbers) {
        this.propertyNumbers = propertyNumbers;
    }
}
