/*
 * Carries the request body for a report row-data query: model, scenario, year, period and currency
 * codes, lists of org and template codes, optional dimension-to-member overrides, a float-member
 * flag and free-form custom parameters. The ApiParam annotations describe each field to the
 * open-API framework and supply example JSON. The getters and setters let the framework bind the
 * body. Only getDefinedParams adds behaviour of its own.
 */
package kd.fi.bcm.webapi.report.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

//定义模型类，定义接口的入参
@ApiModel
public class ReportRowDataQueryParam {
	//使用注解ApiParam来定义接口的参数
	@ApiParam(value = "体系编码" ,required = true,example = "\"LOK_2023\"")
	protected String modelNum;
	@ApiParam(value = "情景编码" ,required = true,example = "\"MRpt\"")
	protected String scene;
	@ApiParam(value = "财年编码" ,required = true,example = "\"FY2024\"")
	protected String year;
	@ApiParam(value = "期间编码" ,required = true,example = "\"M_M01\"")
	private String period;
	@ApiParam(value = "币别编码" ,required = true,example = "\"CNY\"")
	protected String currency;
	@ApiParam(value = "组织编码集合" ,required = true,example = "[\n" +
			"\t\t\t\"BCM203\",\"BCM204\"\n" +
			"\t\t]")
	protected List<String> orgs;
	@ApiParam(value = "报表编码集合" ,required = true,example = "[\n" +
			"\t\t\t\"BS\",\"PL\"\n" +
			"\t\t]")
	private List<String> tmps;
	/**
	 * Maps a dimension code to a member code; in the example, Process is set to EIrpt.
	 */
	@ApiParam(value = "报表数据方案" ,required = false,example = "{\n" +
			"\t\t\t\"Process\":\"EIrpt\",\n" +
			"\t\t\t\"AuditTrail\":\"EntityInput\"\n" +
			"\t\t}")
	private Map<String,String> dim2Mems;
	/**
	 * A boxed Boolean, so an omitted value stays null rather than false; its accessors are
	 * getNeedFloatMemb and setNeedFloatMemb.
	 */
	@ApiParam(value = "体系编码" ,required = false,example = "\"true\"")
	protected Boolean isNeedFloatMemb;
	@ApiParam(value = "自定义参数" ,required = false)
	private Map<String, Object> definedParams;

	public ReportRowDataQueryParam(){

	}


	public String getModelNum() {
		return modelNum;
	}

	public void setModelNum(String modelNum) {
		this.modelNum = modelNum;
	}

	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public List<String> getOrgs() {
		return orgs;
	}

	public void setOrgs(List<String> orgs) {
		this.orgs = orgs;
	}

	public List<String> getTmps() {
		return tmps;
	}

	public void setTmps(List<String> tmps) {
		this.tmps = tmps;
	}

	public Map<String, String> getDim2Mems() {
		return dim2Mems;
	}

	public void setDim2Mems(Map<String, String> dim2Mems) {
		this.dim2Mems = dim2Mems;
	}

	/**
	 * Never returns null. When unset, each call returns a new empty map that is not stored, so
	 * entries put into it are lost; use setDefinedParams to keep values.
	 */
	public Map<String, Object> getDefinedParams() {
		if(null == definedParams)
			return new HashMap<>(16);

		return definedParams;
	}

	public void setDefinedParams(Map<String, Object> definedParams) {
		this.definedParams = definedParams;
	}

	public Boolean getNeedFloatMemb() {
		return isNeedFloatMemb;
	}

	public void setNeedFloatMemb(Boolean needFloatMemb) {
		isNeedFloatMemb = needFloatMemb;
	}
}
