/*
 * Describes one account member to create: its code, name, parent code and view, plus the
 * accounting settings that shape it, namely use, data type, consolidation flag, debit-credit
 * direction, account type and aggregation rule. Each coded setting is held as the text of its
 * number, such as "1", not as an enum. An optional applicant ID and a map of custom properties
 * ride along with the item. The class implements Serializable, and CreateAccountParam carries a
 * list of these items under one model code.
 */
package kd.fi.bcm.webapi.dimension.model.member;

import java.io.Serializable;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 创建科目成员基本信息
 */
@ApiModel
public class AccountCreateItemParam implements Serializable {

    /**
     * Fixed explicitly so the serialized form keeps the same identity when fields change; altering
     * this number makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 6193847251038462701L;

    @ApiParam(value = "科目视图，开启科目视图的体系必传", required = false, example = "\"DefaultScheme\"")
    private String schemeNum;

    @ApiParam(value = "科目编码", required = true, example = "\"ACC001\"")
    private String number;

    @ApiParam(value = "科目名称", required = true, example = "\"货币资金\"")
    private String name;

    @ApiParam(value = "科目简称", required = false, example = "\"货币资金\"")
    private String simpleName;

    @ApiParam(value = "上级科目编码", required = true, example = "\"ACC\"")
    private String parentNum;

    /**
     * The documented default is not applied in this class: the field has no initializer, so an
     * absent value stays null and the reader must choose the default. The same holds for datatype,
     * isparticipmerge and aggoprt.
     */
    @ApiParam(value = "科目用途：1=主表（默认）", required = false, example = "\"1\"")
    private String accountuse;

    @ApiParam(value = "数据类型：1=货币（默认）", required = false, example = "\"1\"")
    private String datatype;

    @ApiParam(value = "是否参与合并：1=是（默认），0=否", required = false, example = "\"1\"")
    private String isparticipmerge;

    /**
     * Held as text, so "1" and "01" are different values to any code that compares strings.
     */
    @ApiParam(value = "借贷方向：1=借加贷减，2=借加贷加", required = true, example = "\"1\"")
    private String drcrdirect;

    @ApiParam(value = "科目类型：1=资产,2=负债,3=权益,7=现金流量,8=汇率类,9=非财务类,10=损益,11=其他", required = true, example = "\"1\"")
    private String accounttype;

    @ApiParam(value = "聚合算法：1=加（默认），2=减，3=乘，4=除，5=忽略，6=不参与聚合", required = false, example = "\"1\"")
    private String aggoprt;

    @ApiParam(value = "描述", required = false, example = "\"科目描述\"")
    private String description;

    /**
     * A boxed Long, so an absent applicant is null rather than zero.
     */
    @ApiParam(value = "申请人ID，指定后以该用户身份创建", required = false, example = "\"12345678\"")
    private Long applicantId;

    /**
     * Keys are custom property identifiers and values are their text, as in the example; the map
     * is null until set, and the setter stores the caller's map, not a copy.
     */
    @ApiParam(value = "自定义属性，例如{\"dpropertyid1\":\"test01\"}", required = false)
    private Map<String, String> properties;

    public String getSchemeNum() {
        return schemeNum;
    }

    public void setSchemeNum(String schemeNum) {
        this.schemeNum = schemeNum;
    }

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

    public String getAccountuse() {
        return accountuse;
    }

    public void setAccountuse(String accountuse) {
        this.accountuse = accountuse;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getIsparticipmerge() {
        return isparticipmerge;
    }

    public void setIsparticipmerge(String isparticipmerge) {
        this.isparticipmerge = isparticipmerge;
    }

    public String getDrcrdirect() {
        return drcrdirect;
    }

    public void setDrcrdirect(String drcrdirect) {
        this.drcrdirect = drcrdirect;
    }

    public String getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }

    public String getAggoprt() {
        return aggoprt;
    }

    public void setAggoprt(String aggoprt) {
        this.aggoprt = aggoprt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Long applicantId) {
        this.applicantId = applicantId;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }
}
