/*
 * Test entity whose id stays null until saved and whose units and tags sets start empty, for tests
 * to fill through the getters. The protected no-argument constructor leaves the tags empty.
 */
package gov.brivonia.commons.dao;

import java.util.HashSet;
import java.util.Set;

/**
 * Test entity with a generated id and nested lazy collections (OrgUnit.hbm.xml).
 */
public class OrgUnit {

    private Integer id;
    private Set<OrgUnit> units = new HashSet<OrgUnit>();
    private Set<String> tags = new HashSet<String>();

    protected OrgUnit() {
    }

    public OrgUnit(String... tags) {
        this.tags.addAll(java.util.Arrays.asList(tags));
    }

    public Integer getId() {
        return id;
    }

    public Set<OrgUnit> getUnits() {
        return units;
    }

    public Set<String> getTags() {
        return tags;
    }
}
