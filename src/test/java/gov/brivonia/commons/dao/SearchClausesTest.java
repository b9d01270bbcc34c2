/*
 * Runs each search clause type through the criteria finder, ordered by ascending layout id, and
 * compares the matching ids as one string. It covers equality flags, LIKE, starts-with, escaping,
 * IN, null, between, and, or, example clauses and multi-property ordering.
 */
package gov.brivonia.commons.dao;

import gov.brivonia.commons.bizobj.NavigationItem;
import gov.brivonia.commons.test.BaseTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.hibernate.criterion.MatchMode;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Each clause against the example's seed rows: 1 Home, 2 Applicants (ROOT), 3 " Apply ", 4 "Track 100%_done" (Applicants).
 */
public class SearchClausesTest extends BaseTest {

    private HibernateGenericsDAO<NavigationItem, Integer> dao;

    @Before
    public void setUp() throws Exception {
        initSpring(Arrays.asList("spring-context.xml"));
        dao = new HibernateGenericsDAO<NavigationItem, Integer>(NavigationItem.class);
    }

    private String ids(SearchClause... clauses) throws Exception {
        StringBuilder sb = new StringBuilder();
        List<OrderByClause> order = Collections.singletonList(new OrderByClause("layoutId", true));
        for (NavigationItem item : dao.findByCriteria(Arrays.asList(clauses), order, null, false, true)) {
            sb.append(item.getLayoutId());
        }
        return sb.toString();
    }

    @Test
    public void equalsClauses() throws Exception {
        // Plain equality is exact and case-sensitive, so "apply" misses " Apply ". The first flag
        // ignores case, as APPLICANTS finding item 2 shows. The second flag trims: with only the
        // first, "apply" still misses, but with both the padded value finds item 3.
        Assert.assertEquals("", ids(new EqualsClause("navName", "apply")));
        Assert.assertEquals("3", ids(new EqualsClause("navName", "  apply ", true, true)));
        Assert.assertEquals("", ids(new EqualsClause("navName", "apply", true, false)));
        Assert.assertEquals("2", ids(new EqualsClause("navName", "APPLICANTS", true)));
        Assert.assertEquals("12", ids(new EqualsClause("levelNumber", 1)));
    }

    @Test
    public void likeClauses() throws Exception {
        Assert.assertEquals("2", ids(new LikeClause("navName", "Applicants")));
        Assert.assertEquals("2", ids(new LikeClause("navName", "applicants", true)));
        // Here % acts as a wildcard. Applicants and Track 100%_done have an a followed later by an
        // n, while " Apply " has only a capital A.
        Assert.assertEquals("24", ids(new LikeClause("navName", "%a%n%")));
        Assert.assertEquals("2", ids(new StartsWithClause("navName", "App")));
        Assert.assertEquals("4", ids(new StartsWithClause("navName", "track", true)));
        // With % and _ listed for escaping, 100%_ is matched literally and finds item 4. The
        // escaped 1_0% is literal too, and no name holds it.
        Assert.assertEquals("4", ids(new LikeClauseWithEscape("navName", "100%_", MatchMode.ANYWHERE, false, new String[] {"%", "_"})));
        Assert.assertEquals("", ids(new LikeClauseWithEscape("navName", LikeClauseWithEscape.escapeSqlWildcards("1_0%"), MatchMode.ANYWHERE)));
        // The * and ? become % and _, so TRACK*d?ne, matched exactly with case ignored, covers the
        // whole name of item 4.
        Assert.assertEquals("4", ids(new LikeClauseWithEscape("navName", LikeClauseWithEscape.replaceWithSqlWildcard("TRACK*d?ne"), MatchMode.EXACT, true)));
        Assert.assertEquals("a\\%b\\_c", LikeClauseWithEscape.escapeSqlWildcards("a%b_c"));
        Assert.assertEquals("a%b_c", LikeClauseWithEscape.replaceWithSqlWildcard("a*b?c"));
    }

    @Test
    public void otherClauses() throws Exception {
        Assert.assertEquals("13", ids(new InClause<Integer>("layoutId", Arrays.asList(1, 3, 9))));
        // Only item 4 has a null pageURL; with false, the clause selects the other three.
        Assert.assertEquals("4", ids(new NullClause("pageURL", true)));
        Assert.assertEquals("123", ids(new NullClause("pageURL", false)));
        Assert.assertEquals("23", ids(new BetweenClause("layoutId", 2, 3)));
        Assert.assertEquals("2", ids(new AndClause(new EqualsClause("levelNumber", 1), new EqualsClause("childCount", 2))));
        Assert.assertEquals("14", ids(new OrClause(new EqualsClause("layoutId", 1), new EqualsClause("layoutId", 4))));
        // Item 4 as loaded matches itself as an example, but not once its priority is set to 1, so
        // priority takes part in the match.
        NavigationItem example = dao.findById(4);
        Assert.assertEquals("4", ids(new ExampleClause(example)));
        example.setPriority(1);
        Assert.assertEquals("", ids(new ExampleClause(example)));
        // An empty clause list selects every item. Sorting by priority descending, then id
        // ascending, puts item 2 first and item 3 fourth.
        List<NavigationItem> byPriority = dao.findByCriteria(new ArrayList<SearchClause>(),
            Arrays.asList(new OrderByClause("priority", false), new OrderByClause("layoutId", true)));
        Assert.assertEquals(2, byPriority.get(0).getLayoutId());
        Assert.assertEquals(3, byPriority.get(3).getLayoutId());
    }
}
