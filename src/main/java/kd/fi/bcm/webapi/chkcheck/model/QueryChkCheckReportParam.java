/*
 * Extends the base report query with one required flag that asks for results of the "not passed
 * (does not affect reporting)" kind; every other criterion is inherited.
 */
package kd.fi.bcm.webapi.chkcheck.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @description: 查询勾稽报告参数
 */
@ApiModel
public class QueryChkCheckReportParam extends QueryChkReportParam {
	//是否查询不通过（不影响上报）
	@ApiParam(value = "是否查询“不通过（不影响上报）”", required = true, example = "\"true\"")
	private boolean isQueryNotEffectReport;

	/**
	 * Because the field is a primitive boolean, it reads false whenever a request leaves it out,
	 * even though it is marked required.
	 */
	public boolean isQueryNotEffectReport() {
		return isQueryNotEffectReport;
	}

	public void setQueryNotEffectReport(boolean queryNotEffectReport) {
		isQueryNotEffectReport = queryNotEffectReport;
	}

	@Override
	public String toString() {
		// Prints the inherited criteria only; the flag and properties do not appear, and the
		// formula numbers are shown under the label chkReportNums.
		return "QueryChkCheckReportParam{" + "modelNum='" + modelNum + '\'' + ", sceneNum='" + sceneNum + '\'' + ", yearNum='" + yearNum + '\'' + ", periodNum='" + periodNum + '\'' + ", orgNum='" + orgNum + '\'' + ", chkReportNums=" + chkFormulaNums + '}';
	}
}
