/*
 * Drives SelectBuilder through two tables, columns, a where clause and an order by, then joins
 * single-table selects with SetOperation, comparing the generated SQL text. Tables appear
 * upper-cased with the lower-case name as alias. Conditions are joined with AND or OR in the order
 * they are added, with parentheses only around an explicit group.
 */
package gov.brivonia.commons.sql;

import gov.brivonia.commons.test.BaseTest;

import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

public class SelectBuilderTest extends BaseTest {

    /**
     * One-table select filtered on status, so each set operation joins two selects that differ
     * only in the literal.
     */
    private static SelectBuilder select(String status) {
        SelectBuilder select = new SelectBuilder();
        Table opp = select.addTable("opportunity");
        select.addColumn(opp.column("oppnumber"));
        select.getWhereConditions().andEquals(opp.column("status"), new TextLiteral(status));
        return select;
    }

    @Test
    public void statements() {
        SelectBuilder select = new SelectBuilder();
        Table opp = select.addTable("opportunity");
        Table agency = select.addTable("agency");
        select.addColumn(opp.column("oppnumber"));
        select.addColumn(agency.column("name"));
        ConditionsGroup where = select.getWhereConditions();
        where.andEquals(opp.column("agencyid"), agency.column("id"));
        where.andLike(opp.column("title"), new TextLiteral("%soil%"));
        where.orIsNull(opp.column("closedate"));
        Group group = where.andGroup();
        // The list expands into one OR-joined equality per value, and the trailing empty literal
        // does not appear in the expected SQL.
        group.orEquals(opp.column("cfda"), Arrays.asList("10.001", "93.123"), new TextLiteral(""));
        group.orGreaterOrEquals(new Function("length", opp.column("title")), new Literal("100"));
        select.addOrderBy(opp.column("oppnumber"));
        Assert.assertEquals("select opportunity.oppnumber, agency.name from OPPORTUNITY opportunity, AGENCY agency"
            + " where opportunity.agencyid = agency.id AND opportunity.title LIKE '%soil%' OR opportunity.closedate IS NULL"
            + " AND (opportunity.cfda = '10.001' OR opportunity.cfda = '93.123' OR length(opportunity.title) >= 100)"
            + " order by opportunity.oppnumber", select.toString());

        // Each side of a set operation is wrapped in its own parentheses with the keyword between
        // them; MINUS and INTERSECT follow the same shape.
        Assert.assertEquals("(select opportunity.oppnumber from OPPORTUNITY opportunity where opportunity.status = 'posted')"
            + " UNION (select opportunity.oppnumber from OPPORTUNITY opportunity where opportunity.status = 'forecasted')",
            SetOperation.union(select("posted"), select("forecasted")).toString());
        Assert.assertTrue(SetOperation.minus(select("a"), select("b")).toString().contains(") MINUS ("));
        Assert.assertTrue(SetOperation.intersection(select("a"), select("b")).toString().contains(") INTERSECT ("));
    }
}
