/*
 * Describes one organization in an entity-member update request: its organization view, number,
 * names, parent number, description, effective date, change type, applicant id and custom property
 * numbers. Every field is a plain mutable property with a getter and setter. Only propertyNumbers
 * starts with a value; all others start as null.
 */
package kd.fi.bcm.webapi.dimension.model.member;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class EntityUpdateItemParam implements Serializable {

    private static final long serialVersionUID = 4921230003342952129L;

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

    @ApiParam(value = "描述", required = false, example = "\"组织\"")
    private String description;

    /**
     * The effective date is kept as text, as in the example "2023-06-06"; nothing here parses it
     * or checks its format.
     */
    @ApiParam(value = "生效日期", required = true, example = "\"2023-06-06\"")
    private String effectDate;

    @ApiParam(value = "业务变更类型", required = true, example = "\"BD001\"")
    private String changeType;

    /**
     * A boxed Long, so an omitted id stays null instead of defaulting to 0, even though the API
     * example shows the value as a quoted string.
     */
    @ApiParam(value = "创建人ID", required = true, example = "\"12345678\"")
    private Long applicantId;

    /**
     * Starts as an empty HashSet with initial capacity 16, so callers can add numbers without a
     * null check; because it is a set, adding the same number twice keeps one copy.
     */
    @ApiParam(value = "自定义属性编码", required = true, example = "\"AAA\"")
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

    /**
     * Returns the live set rather than a copy, so changes made through it alter this object.
     */
    public Set<String> getPropertyNumbers() {
        return propertyNumbers;
    }

    /**
     * Replaces the default set outright, so passing null here makes getPropertyNumbers return
     * null.
     */
    public void setPropertyNumbers(Set<String> propertyNumbers) {
        this.propertyNumbers = propertyNumbers;
    }
}
