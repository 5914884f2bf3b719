/*
 * Flat result bean holding the base attributes of one organization member. These cover identity
 * (id, masterId and the codes), hierarchy (parent ID, code and name), audit data (creator,
 * modifier and times), status flags, currency and description. Every field has a plain getter and
 * setter with no validation or derived values, so whatever the caller sets is what gets
 * serialized. OrgQueryResult extends this class, so any field added here also appears in that
 * result.
 */
package kd.fi.bcm.webapi.dimension.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 组织基本信息
 */
@ApiModel
public class OrgBaseResult {

    /**
     * id and the other ID fields are primitive longs, so an unset ID reads as 0 rather than null.
     */
    @ApiParam(value = "组织ID", example = "3002")
    private long id;

    @ApiParam(value = "组织编码", example = "\"GB001\"")
    private String number;

    @ApiParam(value = "组织名称", example = "\"集团公司\"")
    private String name;

    @ApiParam(value = "组织简称", example = "\"集团\"")
    private String simpleName;

    /**
     * The longNumber example joins a root code and the member code with "!". Nothing here builds
     * or checks that form; the value is stored exactly as given.
     */
    @ApiParam(value = "长编码", example = "\"Entity!GB001\"")
    private String longNumber;

    /**
     * showNumber is separate from number even though their examples are equal, and nothing here
     * keeps the two in step.
     */
    @ApiParam(value = "展示编码", example = "\"GB001\"")
    private String showNumber;

    @ApiParam(value = "组织代码", example = "\"91000001\"")
    private String orgCode;

    /**
     * The field is spelled parentID with a capital ID, so its accessors are getParentID and
     * setParentID. Renaming the field to parentId would change the accessor names that callers
     * use.
     */
    @ApiParam(value = "上级组织ID", example = "3001")
    private long parentID;

    /**
     * Nothing ties parentNumber and parentName to parentID. All three setters must be called
     * together for the parent data to stay consistent.
     */
    @ApiParam(value = "上级组织编码", example = "\"Entity\"")
    private String parentNumber;

    @ApiParam(value = "上级组织名称", example = "\"组织\"")
    private String parentName;

    @ApiParam(value = "创建人ID", example = "1")
    private long creator;

    /**
     * The times are strings, not date types. The examples follow yyyy-MM-dd HH:mm:ss, but no
     * format is enforced here.
     */
    @ApiParam(value = "创建时间", example = "\"2024-01-01 09:00:00\"")
    private String createTime;

    @ApiParam(value = "修改人ID", example = "1")
    private long modifier;

    @ApiParam(value = "修改时间", example = "\"2024-06-01 09:00:00\"")
    private String modifyTime;

    /**
     * enable and the is* fields below are "1"/"0" strings rather than booleans. They can therefore
     * be null, and callers must compare text.
     */
    @ApiParam(value = "是否可用（1：是，0：否）", example = "1")
    private String enable;

    @ApiParam(value = "数据状态", example = "\"C\"")
    private String status;

    /**
     * masterId is set independently of id; the examples happen to give both the same number.
     */
    @ApiParam(value = "主ID", example = "3002")
    private long masterId;

    /**
     * storageType and aggoprt are code strings held as text; nothing here validates them or maps
     * them to anything.
     */
    @ApiParam(value = "存储类型", example = "\"1\"")
    private String storageType;

    @ApiParam(value = "聚合算法", example = "\"1\"")
    private String aggoprt;

    @ApiParam(value = "是否独立法人（1：是，0：否）", example = "1")
    private String isIndependentOrg;

    /**
     * ctrlOrgId defaults to 0 when unset, which is also its example value. A 0 therefore cannot
     * tell an unset value from an explicit 0.
     */
    @ApiParam(value = "控股组织ID", example = "0")
    private long ctrlOrgId;

    /**
     * currencyCode and currencyName are set separately; nothing derives the name from the code.
     */
    @ApiParam(value = "币种编码", example = "\"CNY\"")
    private String currencyCode;

    @ApiParam(value = "币种名称", example = "\"人民币\"")
    private String currencyName;

    @ApiParam(value = "是否内部组织（1：是，0：否）", example = "1")
    private String isInnerOrg;

    @ApiParam(value = "核算类型", example = "\"\"")
    private String accountType;

    @ApiParam(value = "是否外部组织（1：是，0：否）", example = "0")
    private String isOuterOrg;

    @ApiParam(value = "是否清算（1：是，0：否）", example = "0")
    private String isClearOrg;

    @ApiParam(value = "是否明细（1：是，0：否）", example = "0")
    private String isLeaf;

    @ApiParam(value = "描述", example = "\"集团合并主体\"")
    private String description;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getLongNumber() {
        return longNumber;
    }

    public void setLongNumber(String longNumber) {
        this.longNumber = longNumber;
    }

    public String getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(String showNumber) {
        this.showNumber = showNumber;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public long getParentID() {
        return parentID;
    }

    public void setParentID(long parentID) {
        this.parentID = parentID;
    }

    public String getParentNumber() {
        return parentNumber;
    }

    public void setParentNumber(String parentNumber) {
        this.parentNumber = parentNumber;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getModifier() {
        return modifier;
    }

    public void setModifier(long modifier) {
        this.modifier = modifier;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getMasterId() {
        return masterId;
    }

    public void setMasterId(long masterId) {
        this.masterId = masterId;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getAggoprt() {
        return aggoprt;
    }

    public void setAggoprt(String aggoprt) {
        this.aggoprt = aggoprt;
    }

    public String getIsIndependentOrg() {
        return isIndependentOrg;
    }

    public void setIsIndependentOrg(String isIndependentOrg) {
        this.isIndependentOrg = isIndependentOrg;
    }

    public long getCtrlOrgId() {
        return ctrlOrgId;
    }

    public void setCtrlOrgId(long ctrlOrgId) {
        this.ctrlOrgId = ctrlOrgId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getIsInnerOrg() {
        return isInnerOrg;
    }

    public void setIsInnerOrg(String isInnerOrg) {
        this.isInnerOrg = isInnerOrg;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getIsOuterOrg() {
        return isOuterOrg;
    }

    public void setIsOuterOrg(String isOuterOrg) {
        this.isOuterOrg = isOuterOrg;
    }

    public String getIsClearOrg() {
        return isClearOrg;
    }

    public void setIsClearOrg(String isClearOrg) {
        this.isClearOrg = isClearOrg;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
