/*
 * Stand-in for the application's report engine, not the application's code: it lays a template
 * out on one sheet with one position and fills it from the OLAP fact table (bcm_olapfact).
 *
 * Template layout, plain fields of the bcm_templateentity row (other areas read them too):
 *   rowdim        "Account"                          the row dimension
 *   rowmembers    [{"number": "1001"}, ...]          the fixed rows, in order
 *   coldim        "ChangeType"                       the column dimension
 *   colmembers    [{"number": "EndBal"}, ...]        the columns, in order
 *   fixedmembers  [{"dimension": "C1", "number": "C1None"}, ...]   members of other dimensions
 *   floatmember   "1122"  (optional)                 a floating block below the fixed rows, one row
 *                                                    per child of that row-dimension member
 * Sheet: row 0 holds the row dimension number, then the column members "number|name"; each row
 * below holds its row member "number|name" in column A, then one data cell per column. A data cell
 * carries the page and view members (from dim2Mems: Entity, Scenario, Year, Period and Currency
 * are page members, the other dimensions not laid out are view members), the fixed members and
 * its row and column members. Before autoFloat the floating block is one row of the float member.
 */
package kd.fi.bcm.formplugin.report.floatreport;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.DataStore;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.bcm.business.template.model.TemplateModel;
import kd.fi.bcm.common.Pair;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.util.RangeModel;
import kd.fi.bcm.formplugin.report.querydata.ReportRowDataQueryParam;
import kd.fi.bcm.spread.domain.Cell;
import kd.fi.bcm.spread.domain.ColumnDimDomain;
import kd.fi.bcm.spread.domain.RowDimDomain;
import kd.fi.bcm.spread.domain.view.Sheet;
import kd.fi.bcm.spread.domain.view.SpreadManager;
import kd.fi.bcm.spread.domain.view.builder.PositionInfo;
import kd.fi.bcm.spread.domain.view.builder.dynamic.BasePointInfo;
import kd.fi.bcm.spread.domain.view.builder.dynamic.BasePointInnerLineInfo;
import kd.fi.bcm.spread.domain.view.builder.dynamic.DynaMembScopeInfo;
import kd.fi.bcm.spread.model.DimMember;
import kd.fi.bcm.spread.model.IDimMember;

public class CTMOTService {

    private static final List<String> PAGE_DIMS = List.of("Entity", "Scenario", "Year", "Period", "Currency");

    public static Pair<SpreadManager, TemplateModel> getAndInitSpread(Long templateId, Map<String, String> dim2Mems) {
        TemplateModel template = new TemplateModel(BusinessDataServiceHelper.loadSingle(templateId, "bcm_templateentity"));
        DynamicObject t = template.getTemplate();
        Set<String> laidOut = new HashSet<>(List.of(t.getString("rowdim"), t.getString("coldim")));
        t.getDynamicObjectCollection("fixedmembers").forEach(f -> laidOut.add(f.getString("dimension")));
        Map<String, String> page = new LinkedHashMap<>();
        Map<String, String> view = new LinkedHashMap<>();
        PAGE_DIMS.stream().filter(dim2Mems::containsKey).forEach(d -> page.put(d, dim2Mems.get(d)));
        dim2Mems.forEach((d, m) -> {
            if (!PAGE_DIMS.contains(d) && !laidOut.contains(d)) {
                view.put(d, m);
            }
        });
        SpreadManager sm = new SpreadManager(new SpreadManager.Filter(page, view),
                new RowDimDomain(List.of(new DimMember.Dimension(t.getString("rowdim")))),
                new ColumnDimDomain(List.of(new DimMember.Dimension(t.getString("coldim")))));
        String floatMember = t.getString("floatmember");
        lay(sm, template, StringUtils.isEmpty(floatMember) ? List.of() : List.of(floatMember));
        return Pair.onePair(sm, template);
    }

    /** Expands the floating block to the children of its member and fills every data cell for the org. */
    public static void autoFloat(String modelNumber, long modelId, boolean fromEpm, long orgId, String orgNumber, SpreadManager sm,
                                 TemplateModel template, ReportRowDataQueryParam param) {
        DynamicObject t = template.getTemplate();
        if (StringUtils.isNotEmpty(t.getString("floatmember"))) {
            String rowDim = t.getString("rowdim");
            Long parentId = MemberReader.findMemberByNumber(modelNumber, rowDim, t.getString("floatmember")).getId();
            lay(sm, template, MemberReader.getMembers(modelId, rowDim).stream().filter(m -> parentId.equals(m.getParentId()))
                    .map(IDNumberTreeNode::getNumber).collect(Collectors.toList()));
        }
        List<Map<String, Object>> facts = DataStore.rows("bcm_olapfact");
        facts.removeIf(f -> !modelNumber.equals(f.get("cube")));
        RangeModel area = new RangeModel(sm.getAreaManager().getPostionInfoSet().iterator().next().getAreaRange());
        sm.getBook().getSheet(0).iteratorRangeCells(area.getY_start(), area.getY_end(), area.getX_start(), area.getX_end(), c -> {
            Map<String, String> key = new LinkedHashMap<>();
            c.getNotNullMemberUserObject().forEach(m -> key.put(m.getDimension().getNumber(), m.getNumber()));
            key.put("Entity", orgNumber);
            key.put("Scenario", param.getSceneNum());
            key.put("Year", param.getYear());
            key.put("Period", param.getPeriod());
            c.setValue(facts.stream().filter(f -> key.entrySet().stream().allMatch(e -> DataStore.same(f.get(e.getKey()), e.getValue())))
                    .map(f -> DataStore.toDecimal(f.get("FMONEY"))).reduce(BigDecimal.ZERO, BigDecimal::add));
        });
    }

    /** Lays the template out with these rows in its floating block. */
    private static void lay(SpreadManager sm, TemplateModel template, List<String> floatRows) {
        DynamicObject t = template.getTemplate();
        String model = t.getString("model.number");
        String rowDim = t.getString("rowdim");
        String colDim = t.getString("coldim");
        List<String> rowNumbers = numbers(t, "rowmembers");
        int fixed = rowNumbers.size();
        rowNumbers.addAll(floatRows);
        List<IDimMember> rows = rowNumbers.stream().map(n -> member(model, rowDim, n)).collect(Collectors.toList());
        List<IDimMember> cols = numbers(t, "colmembers").stream().map(n -> member(model, colDim, n)).collect(Collectors.toList());
        Map<String, IDimMember> base = new LinkedHashMap<>();
        sm.getFilter().getPageFilterDim2MembNums().forEach((d, n) -> base.put(d, member(model, d, n)));
        sm.getFilter().getViewFilterDim2MembNums().forEach((d, n) -> base.put(d, member(model, d, n)));
        List<DynaMembScopeInfo> fixedScopes = new ArrayList<>();
        for (DynamicObject f : t.getDynamicObjectCollection("fixedmembers")) {
            IDimMember member = member(model, f.getString("dimension"), f.getString("number"));
            base.put(f.getString("dimension"), member);
            fixedScopes.add(new DynaMembScopeInfo(member));
        }
        Sheet sheet = new Sheet();
        sheet.put(new Cell(0, 0, List.of(), rowDim));
        for (int c = 0; c < cols.size(); c++) {
            sheet.put(new Cell(0, c + 1, List.of(), label(cols.get(c))));
        }
        for (int r = 0; r < rows.size(); r++) {
            sheet.put(new Cell(r + 1, 0, List.of(), label(rows.get(r))));
            for (int c = 0; c < cols.size(); c++) {
                Map<String, IDimMember> members = new LinkedHashMap<>(base);
                members.put(rowDim, rows.get(r));
                members.put(colDim, cols.get(c));
                sheet.put(new Cell(r + 1, c + 1, new ArrayList<>(members.values()), null));
            }
        }
        int n = cols.size();
        int first = fixed + 1;
        int last = rows.size();
        String floatMember = t.getString("floatmember");
        Map<String, RangeModel> data = new LinkedHashMap<>();
        Map<String, RangeModel> origin = new LinkedHashMap<>();
        List<BasePointInfo> points = new ArrayList<>();
        if (StringUtils.isNotEmpty(floatMember)) {
            String dyna = range(0, first, n, first);
            data.put(dyna, new RangeModel(range(1, first, n, last)));
            origin.put(dyna, new RangeModel(range(1, first, n, first)));
            points.add(new BasePointInfo(dyna, List.of(
                    new BasePointInnerLineInfo(true, List.of(new DynaMembScopeInfo(member(model, rowDim, floatMember)))),
                    new BasePointInnerLineInfo(false, fixedScopes))));
        }
        sm.setLayout(sheet, new PositionInfo(range(1, 1, n, last), range(1, 1, n, fixed + points.size()), points, data, origin));
    }

    private static List<String> numbers(DynamicObject template, String entry) {
        return template.getDynamicObjectCollection(entry).stream().map(m -> m.getString("number")).collect(Collectors.toList());
    }

    private static IDimMember member(String model, String dim, String number) {
        return new DimMember(dim, number, MemberReader.findMemberByNumber(model, dim, number).getName());
    }

    private static String label(IDimMember member) {
        return member.getNumber() + "|" + member.getName();
    }

    /** "B2:C4" for columns x1..x2 and rows y1..y2, counted from 0. */
    private static String range(int x1, int y1, int x2, int y2) {
        return cell(x1, y1) + ":" + cell(x2, y2);
    }

    private static String cell(int x, int y) {
        StringBuilder col = new StringBuilder();
        for (int i = x + 1; i > 0; i = (i - 1) / 26) {
            col.insert(0, (char) ('A' + (i - 1) % 26));
        }
        return col.toString() + (y + 1);
    }
}
