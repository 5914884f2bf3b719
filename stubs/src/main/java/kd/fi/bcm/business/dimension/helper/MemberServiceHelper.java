/*
 * Stand-in for the application's member service helper, not the application's code: the
 * merge-structure rows of a scenario (bcm_mergestruct, see InvestServiceHelper) and the org
 * members of an org view (bcm_entitymembertree rows whose cslscheme is the view).
 */
package kd.fi.bcm.business.dimension.helper;

import java.util.Collections;
import java.util.Date;
import java.util.Set;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

public class MemberServiceHelper {

    /** The scenario's merge-structure rows, keyed "parentNumber|orgNumber", in period order. */
    public static Multimap<String, DynamicObject> getAllMergeStructInfo(String modelNum, String sceneNum) {
        QFilter filter = new QFilter("model.number", "=", modelNum).and("scenario.number", "=", sceneNum);
        Multimap<String, DynamicObject> rows = ArrayListMultimap.create();
        QueryServiceHelper.query("bcm_mergestruct", "orgpnumber,orgnumber,year.number,period.number,ismerge,modifytime",
                filter.toArray(), "year.number,period.number")
                .forEach(row -> rows.put(row.getString("orgpnumber") + "|" + row.getString("orgnumber"), row));
        return rows;
    }

    /**
     * The orgs of the view in dseq order; with a time or numbers, only the orgs changed after that
     * time or among those numbers.
     */
    public static DynamicObject[] getOrgInfoByScheme(String modelNum, String schemeNum, Date modifyTime, Set<String> orgNumbers) {
        QFilter filter = new QFilter("model.number", "=", modelNum).and("cslscheme.number", "=", schemeNum);
        if (modifyTime != null || orgNumbers != null) {
            QFilter among = new QFilter("number", "in", orgNumbers == null ? Collections.emptySet() : orgNumbers);
            filter.and(modifyTime == null ? among : new QFilter("modifytime", ">", modifyTime).or(among));
        }
        return BusinessDataServiceHelper.load("bcm_entitymembertree", "id,number,name,parent,bizchangerds,namechangerds",
                filter.toArray(), "dseq");
    }
}
