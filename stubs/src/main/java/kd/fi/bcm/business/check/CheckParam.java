/*
 * Stand-in for the application's check parameters, not the application's code: the members of
 * one check run, each given as (id, number), and the check templates as (ids, unused).
 */
package kd.fi.bcm.business.check;

import java.util.HashMap;
import java.util.Map;

import kd.fi.bcm.common.Pair;
import kd.fi.bcm.common.enums.CheckCreateTypeEnum;

public class CheckParam {

    private final Pair<Long, String> model;
    private final Pair<Long, String> scene;
    private final Pair<Long, String> year;
    private final Pair<Long, String> period;
    private final Pair<Long, String> entity;
    private final Pair<Long, String> currency;
    private final boolean arpt;
    private final boolean generateElim;
    private final String[] icNumbers;
    private Pair<Long[], Object> checkTmpl;
    private final CheckCreateTypeEnum createType;
    private String checkExecuteType;
    private final Map<String, Object> custom = new HashMap<>();

    public CheckParam(Pair<Long, String> model, Pair<Long, String> scene, Pair<Long, String> year,
                      Pair<Long, String> period, Pair<Long, String> entity, Pair<Long, String> currency, boolean arpt,
                      boolean generateElim, String[] icNumbers, Object unused, Pair<Long[], Object> checkTmpl,
                      CheckCreateTypeEnum createType) {
        this.model = model;
        this.scene = scene;
        this.year = year;
        this.period = period;
        this.entity = entity;
        this.currency = currency;
        this.arpt = arpt;
        this.generateElim = generateElim;
        this.icNumbers = icNumbers;
        this.checkTmpl = checkTmpl;
        this.createType = createType;
    }

    public Pair<Long, String> getModel() {
        return model;
    }

    public Pair<Long, String> getScene() {
        return scene;
    }

    public Pair<Long, String> getYear() {
        return year;
    }

    public Pair<Long, String> getPeriod() {
        return period;
    }

    public Pair<Long, String> getEntity() {
        return entity;
    }

    /** Null when the org's own currency applies. */
    public Pair<Long, String> getCurrency() {
        return currency;
    }

    public boolean isArpt() {
        return arpt;
    }

    public String[] getIcNumbers() {
        return icNumbers;
    }

    public Pair<Long[], Object> getCheckTmpl() {
        return checkTmpl;
    }

    public void setCheckTmpl(Pair<Long[], Object> checkTmpl) {
        this.checkTmpl = checkTmpl;
    }

    public CheckCreateTypeEnum getCreateType() {
        return createType;
    }

    public void setCheckExecuteType(String checkExecuteType) {
        this.checkExecuteType = checkExecuteType;
    }

    public void put(String key, Object value) {
        custom.put(key, value);
    }

    public Object get(String key) {
        return custom.get(key);
    }
}
