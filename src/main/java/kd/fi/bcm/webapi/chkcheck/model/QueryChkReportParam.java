/*
 * Base query criteria for check-formula reports: model, scenario, fiscal year, period and
 * organisation codes, plus optional sets of formula codes and extra property identifiers. Fields
 * are protected so the subclass reads them directly in its own toString.
 */
package kd.fi.bcm.webapi.chkcheck.model;

import java.util.Set;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 勾稽报告查询参数
 */
@ApiModel
public class QueryChkReportParam {
	//体系编码
	@ApiParam(value = "体系展示编码", required = true, example = "\"test\"")
	protected String modelNum;

	//情景
	@ApiParam(value = "情景编码", required = true, example = "\"MRpt\"")
	protected String sceneNum;

	//财年
	@ApiParam(value = "财年", required = true, example = "\"FY2020\"")
	protected String yearNum;

	//期间
	@ApiParam(value = "期间", required = true, example = "\"M_M01\"")
	protected String periodNum;

	//组织
	@ApiParam(value = "组织", required = true, example = "\"GB001\"")
	protected String orgNum;

	//勾稽公式编码
	@ApiParam(value = "校验公式编码（若传空则查出所有的报告）", example = "[\"JY024020000035\",\"JY024020000036\"]")
	protected Set<String> chkFormulaNums;

	/**
	 * Extra attribute identifiers to return, written as dotted paths such as "currency.number";
	 * the field has no source comment beyond its annotation.
	 */
	@ApiParam(value = "其他需要查询属性标识", example = "[\"currency.number\",\"process.number\"]")
	protected Set<String> properties;

	public String getModelNum() {
		return modelNum;
	}

	public void setModelNum(String modelNum) {
		this.modelNum = modelNum;
	}

	public String getSceneNum() {
		return sceneNum;
	}

	public void setSceneNum(String sceneNum) {
		this.sceneNum = sceneNum;
	}

	public String getYearNum() {
		return yearNum;
	}

	public void setYearNum(String yearNum) {
		this.yearNum = yearNum;
	}

	public String getPeriodNum() {
		return periodNum;
	}

	public void setPeriodNum(String periodNum) {
		this.periodNum = periodNum;
	}

	public String getOrgNum() {
		return orgNum;
	}

	public void setOrgNum(String orgNum) {
		this.orgNum = orgNum;
	}

	/**
	 * The annotation says a missing value returns all reports; no check for null or empty happens
	 * in this class.
	 */
	public Set<String> getChkFormulaNums() {
		return chkFormulaNums;
	}

	/**
	 * Keeps the caller's set reference, so any later change to that set affects this parameter
	 * too.
	 */
	public void setChkFormulaNums(Set<String> chkFormulaNums) {
		this.chkFormulaNums = chkFormulaNums;
	}

	public Set<String> getProperties() {
		return properties;
	}

	public void setProperties(Set<String> properties) {
		this.properties = properties;
	}

	@Override
	public String toString() {
		// Uses the subclass's name as its prefix, so a base instance prints as
		// QueryChkCheckReportParam, and the properties set is left out.
		return "QueryChkCheckReportParam{" + "modelNum='" + modelNum + '\'' + ", sceneNum='" + sceneNum + '\'' + ", yearNum='" + yearNum + '\'' + ", periodNum='" + periodNum + '\'' + ", orgNum='" + orgNum + '\'' + ", chkReportNums=" + chkFormulaNums + '}';
	}
}
