/*
 * Serializable result object holding one check-formula outcome for an organisation and period, as
 * returned in the endpoint lists. It pairs the formula's code, name and readable expression with
 * its left, right and calculated values, its tolerance, and display names for year, period,
 * currency and organisation. The fields carry no logic; each is read and written through a plain
 * getter and setter, and the @ApiParam examples define the code values some fields take.
 */
package kd.fi.bcm.webapi.chkcheck.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
* @description: 查询勾稽报告返回结果
*/
@ApiModel
public class QueryChkCheckReportResult implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after the class changes, as
	 * long as the fields remain compatible.
	 */
	private static final long serialVersionUID = -3174167280516432893L;
	//校验结果
	@ApiParam(value = "校验结果", example = "\"1-通过，2-不通过，3-不通过（不影响上报），4-强制通过\"")
	private String chkResultType;

	//校验公式编码
	@ApiParam(value = "校验公式编码", example = "\"JY024020000035\"")
	private String chkFormulaNum;

	//校验公式名称
	@ApiParam(value = "校验公式名称", example = "\"101V100\"")
	private String chkFormulaName;

	//校验影响
	@ApiParam(value = "校验影响", example = "\"1-提示且禁止上报，2-批注后可上报，3-仅提示可上报\"")
	private String chkFormulaEffect;

	//左等式结果
	@ApiParam(value = "左等式结果", example = "1234.21")
	private String leftResult;

	//右等式结果
	@ApiParam(value = "右等式结果", example = "1234.21")
	private String rightResult;

	//计算结果
	@ApiParam(value = "计算结果", example = "1234.21")
	private String calcResult;

	//公式容差
	@ApiParam(value = "公式容差", example = "0.02")
	private BigDecimal allowAmount;

	//财年名称
	@ApiParam(value = "财年名称", example = "\"2021年\"")
	private String yearName;

	//期间名称
	@ApiParam(value = "期间名称", example = "\"12月\"")
	private String periodName;

	//币种名称
	@ApiParam(value = "币种名称", example = "\"人民币\"")
	private String ccyName;

	//组织编码
	@ApiParam(value = "组织编码", example = "\"GB001\"")
	private String orgNum;

	//组织名称
	@ApiParam(value = "组织名称", example = "\"XXX有限公司\"")
	private String orgName;

	//中文公式
	@ApiParam(value = "中文公式", example = "\"现金流量表!科目!集团存款/结算中心存款净增额=资产负债表!科目!应收资金集中管理款-资产负债表!科目!应收资金集中管理款\"")
	private String chineseFormula;

	//说明
	@ApiParam(value = "说明", example = "\"现金流量表和资产负债表勾稽\"")
	private String descrition;

	//所属阶段
	@ApiParam(value = "所属阶段", example = "\"阶段一\"")
	private String stage;

	//批注
	@ApiParam(value = "批注")
	private String note;

	//自定义参数
	@ApiParam(value = "自定义参数")
	private Map<String,String> definedParams;

	/**
	 * Holds a code string; per the field's example, "1" is passed, "2" not passed, "3" not passed
	 * but not affecting reporting, and "4" forced pass.
	 */
	public String getChkResultType() {
		return chkResultType;
	}

	public void setChkResultType(String chkResultType) {
		this.chkResultType = chkResultType;
	}

	public String getChkFormulaNum() {
		return chkFormulaNum;
	}

	public void setChkFormulaNum(String chkFormulaNum) {
		this.chkFormulaNum = chkFormulaNum;
	}

	public String getChkFormulaName() {
		return chkFormulaName;
	}

	public void setChkFormulaName(String chkFormulaName) {
		this.chkFormulaName = chkFormulaName;
	}

	/**
	 * Per the field's example, "1" shows a prompt and blocks reporting, "2" allows reporting after
	 * a note is added, and "3" only prompts.
	 */
	public String getChkFormulaEffect() {
		return chkFormulaEffect;
	}

	public void setChkFormulaEffect(String chkFormulaEffect) {
		this.chkFormulaEffect = chkFormulaEffect;
	}

	/**
	 * The left, right and calculated values are carried as strings, so callers must parse them
	 * before doing arithmetic.
	 */
	public String getLeftResult() {
		return leftResult;
	}

	public void setLeftResult(String leftResult) {
		this.leftResult = leftResult;
	}

	public String getRightResult() {
		return rightResult;
	}

	public void setRightResult(String rightResult) {
		this.rightResult = rightResult;
	}

	public String getCalcResult() {
		return calcResult;
	}

	public void setCalcResult(String calcResult) {
		this.calcResult = calcResult;
	}

	/**
	 * Tolerance is the only numeric field and stays a BigDecimal, for example 0.02; it is null if
	 * the service never sets it.
	 */
	public BigDecimal getAllowAmount() {
		return allowAmount;
	}

	public void setAllowAmount(BigDecimal allowAmount) {
		this.allowAmount = allowAmount;
	}

	public String getYearName() {
		return yearName;
	}

	public void setYearName(String yearName) {
		this.yearName = yearName;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getCcyName() {
		return ccyName;
	}

	public void setCcyName(String ccyName) {
		this.ccyName = ccyName;
	}

	public String getOrgNum() {
		return orgNum;
	}

	public void setOrgNum(String orgNum) {
		this.orgNum = orgNum;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getChineseFormula() {
		return chineseFormula;
	}

	public void setChineseFormula(String chineseFormula) {
		this.chineseFormula = chineseFormula;
	}

	/**
	 * The property name descrition is spelled as in the field, so the getter, setter and
	 * serialized key all use that spelling.
	 */
	public String getDescrition() {
		return descrition;
	}

	public void setDescrition(String descrition) {
		this.descrition = descrition;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	/**
	 * Unlike most fields, the note has no example value in its annotation.
	 */
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Keys and values are whatever the service puts in; this class defines none of them.
	 */
	public Map<String, String> getDefinedParams() {
		return definedParams;
	}

	/**
	 * Stores the map reference as given, so later changes to the caller's map show through this
	 * object.
	 */
	public void setDefinedParams(Map<String, String> definedParams) {
		this.definedParams = definedParams;
	}
}
