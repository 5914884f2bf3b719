/*
 * Holds one cell to save: a map from dimension number to member number, plus the value stored for
 * that combination.
 */
package kd.fi.bcm.webapi.olap.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class OlapRowData implements Serializable {

    private static final long serialVersionUID = 4413672601766524271L;

    /**
     * Keys must equal the model's dimension numbers exactly, since addRowData looks them up with a
     * plain map get. The map starts empty until addMember or setMember fills it.
     */
    @ApiParam(value = "维度组合信息", required = true, example = "{\"Account\":\"R1034\",\"AuditTrail\":\"Nsca\",\"C1\":\"C1None\",\"ChangeType\":\"EndingBalance\",\"Currency\":\"CNY\",\"DataSort\":\"Actual\",\"Entity\":\"SXA1\",\"InternalCompany\":\"ICNone\",\"MultiGAAP\":\"PRCGAAP\",\"MyCompany\":\"MCNone\",\"Period\":\"M_M01\",\"Process\":\"IRpt\",\"Scenario\":\"MRpt\",\"Year\":\"FY2022\"}" )
    Map<String,String>  member = new HashMap<>(16);

    @ApiParam(value = "维度组合值", required = true, example = "\"1\"" )
    Object value;

    public Map<String, String> getMember() {
        return member;
    }

    public void setMember(Map<String, String> member) {
        this.member = member;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Prints the map text, a colon, then the value, for example {Account=R1034}:1.
     */
    @Override
    public String toString() {
        return member.toString() + ":" + value;
    }

    /**
     * Both build methods ignore the receiver's state and return a new instance. The two-argument
     * form stores the given map itself.
     */
    public OlapRowData build() {
        return new OlapRowData();
    }

    public OlapRowData build(Map<String,String> members, Object value) {
        OlapRowData rowData = new OlapRowData();
        rowData.setMember(members);
        rowData.setValue(value);
        return rowData;
    }

    public void addMember(String key ,String value) {
        member.put(key,value);
    }


}
