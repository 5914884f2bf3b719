/*
 * Result bean for one report of one organization. The page and view dimension maps fix the
 * context, tempNum and tempName identify the report, and a list of PositionRowDataInfo holds the
 * data by area. Each area names its row and column dimensions, the header fields of its data
 * columns and the data rows, plus hidden dimensions and template ranges. All fields are set
 * through setters without checks, so the row layout is whatever the filling code builds.
 */
package kd.fi.bcm.webapi.report.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @description 报表数据查询结果：一个组织的一张报表
 */
@ApiModel
public class ReportQueryJQRowResult {

    /**
     * pageDims starts as an empty HashMap, so callers can put entries without first calling the
     * setter. viewDims has no initializer and stays null until it is set.
     */
    @ApiParam(value = "页面维度", example = "{\"Entity\":\"GB002\",\"Year\":\"FY2025\"}")
    private Map<String, String> pageDims = new HashMap<>();

    @ApiParam(value = "视图维度", example = "{\"Process\":\"IRpt\"}")
    private Map<String, String> viewDims;

    @ApiParam(value = "报表编码", example = "\"BS\"")
    private String tempNum;

    @ApiParam(value = "报表名称", example = "\"资产负债表\"")
    private String tempName;

    /**
     * areaInfos is not initialized the way pageDims is, so it stays null until setAreaInfos runs.
     */
    @ApiParam(value = "区域数据")
    private List<PositionRowDataInfo> areaInfos;

    public Map<String, String> getPageDims() {
        return pageDims;
    }

    /**
     * The setter replaces the initial empty map, so passing null makes getPageDims return null.
     */
    public void setPageDims(Map<String, String> pageDims) {
        this.pageDims = pageDims;
    }

    public Map<String, String> getViewDims() {
        return viewDims;
    }

    public void setViewDims(Map<String, String> viewDims) {
        this.viewDims = viewDims;
    }

    public String getTempNum() {
        return tempNum;
    }

    public void setTempNum(String tempNum) {
        this.tempNum = tempNum;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public List<PositionRowDataInfo> getAreaInfos() {
        return areaInfos;
    }

    public void setAreaInfos(List<PositionRowDataInfo> areaInfos) {
        this.areaInfos = areaInfos;
    }

    /**
     * @description 一个区域（固定、浮动或扩展）的行数据
     */
    @ApiModel
    public static class PositionRowDataInfo {

        /**
         * area is the range in the produced sheet, and originArea is the matching range in the
         * template. The examples, B3:B4 against A3:B3, show that the two can differ in both size
         * and position.
         */
        @ApiParam(value = "区域范围", example = "\"B3:B4\"")
        private String area;

        @ApiParam(value = "模板中的区域范围", example = "\"A3:B3\"")
        private String originArea;

        /**
         * areaType holds one of the text codes listed in its description; nothing here restricts
         * it to those values.
         */
        @ApiParam(value = "区域类型：fix 固定，float 浮动，extend 扩展", example = "\"fix\"")
        private String areaType;

        @ApiParam(value = "扩展模型编码", example = "\"\"")
        private String extModel;

        /**
         * hideDims starts as an empty HashMap. Each value packs a code and a name into one string
         * separated by "|".
         */
        @ApiParam(value = "隐藏维度（编码|名称）", example = "{\"C1\":\"C1None|无\"}")
        private Map<String, String> hideDims = new HashMap<>();

        @ApiParam(value = "行维度", example = "[\"Account\"]")
        private List<String> rowDims;

        @ApiParam(value = "列维度", example = "[\"ChangeType\"]")
        private List<String> colDims;

        /**
         * dataColFields and allDatas are lists of rows of Object, so cells mix strings and
         * numbers. In the example row, a code|name member string comes first and the numeric value
         * 1000 follows it.
         */
        @ApiParam(value = "列域", example = "[[\"Account\"],[\"EndBal\"]]")
        private List<List<Object>> dataColFields;

        @ApiParam(value = "行数据", example = "[[\"1001|货币资金\",1000]]")
        private List<List<Object>> allDatas;

        /**
         * originFloatAreas is a list of ranges, while originFloatDataArea is a single range
         * string.
         */
        @ApiParam(value = "模板中的浮动区域", example = "[\"A3:B3\"]")
        private List<String> originFloatAreas;

        @ApiParam(value = "模板中的浮动数据区域", example = "\"B3:B3\"")
        private String originFloatDataArea;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getOriginArea() {
            return originArea;
        }

        public void setOriginArea(String originArea) {
            this.originArea = originArea;
        }

        public String getAreaType() {
            return areaType;
        }

        public void setAreaType(String areaType) {
            this.areaType = areaType;
        }

        public String getExtModel() {
            return extModel;
        }

        public void setExtModel(String extModel) {
            this.extModel = extModel;
        }

        public Map<String, String> getHideDims() {
            return hideDims;
        }

        public void setHideDims(Map<String, String> hideDims) {
            this.hideDims = hideDims;
        }

        public List<String> getRowDims() {
            return rowDims;
        }

        public void setRowDims(List<String> rowDims) {
            this.rowDims = rowDims;
        }

        public List<String> getColDims() {
            return colDims;
        }

        public void setColDims(List<String> colDims) {
            this.colDims = colDims;
        }

        public List<List<Object>> getDataColFields() {
            return dataColFields;
        }

        public void setDataColFields(List<List<Object>> dataColFields) {
            this.dataColFields = dataColFields;
        }

        public List<List<Object>> getAllDatas() {
            return allDatas;
        }

        public void setAllDatas(List<List<Object>> allDatas) {
            this.allDatas = allDatas;
        }

        public List<String> getOriginFloatAreas() {
            return originFloatAreas;
        }

        public void setOriginFloatAreas(List<String> originFloatAreas) {
            this.originFloatAreas = originFloatAreas;
        }

        public String getOriginFloatDataArea() {
            return originFloatDataArea;
        }

        public void setOriginFloatDataArea(String originFloatDataArea) {
            this.originFloatDataArea = originFloatDataArea;
        }
    }
}
