/*
 * Stand-in for the application's cached dimension member, not the application's code: a member
 * row of the store (see MemberReader). NotFoundTreeNode is the one answer for "no such member".
 */
package kd.fi.bcm.common.cache;

import java.util.Collections;
import java.util.Map;

import kd.bos.orm.DataStore;

public class IDNumberTreeNode {

    public static final IDNumberTreeNode NotFoundTreeNode = new IDNumberTreeNode(null, Collections.emptyMap(), false);

    private final String entity;
    private final Map<String, Object> row;
    private final boolean leaf;

    IDNumberTreeNode(String entity, Map<String, Object> row, boolean leaf) {
        this.entity = entity;
        this.row = row;
        this.leaf = leaf;
    }

    public Long getId() {
        return longOf("id");
    }

    public String getNumber() {
        return (String) row.get("number");
    }

    public String getName() {
        Object name = row.get("name");
        return name instanceof Map ? DataStore.localize((Map<?, ?>) name) : (String) name;
    }

    public Long getParentId() {
        return longOf("parent");
    }

    public long getModelId() {
        return longOf("model");
    }

    public long getDimId() {
        return longOf("dimension");
    }

    /** The member this one was copied from, 0 when it is no copy. */
    public long getCopyfromId() {
        return longOf("copyfrom");
    }

    public boolean isLeaf() {
        return leaf;
    }

    /** The number of the member's default currency (orgs). */
    public String getCurrency() {
        return (String) getProperty("currency");
    }

    /** A field of the member row; a reference gives the referenced row's number. */
    public Object getProperty(String key) {
        Object value = row.get(key);
        String target = DataStore.refEntity(entity, key);
        if (target != null) {
            Map<String, Object> referenced = DataStore.find(target, value);
            return referenced == null ? null : referenced.get("number");
        }
        return value instanceof Map ? DataStore.localize((Map<?, ?>) value) : value;
    }

    private Long longOf(String key) {
        Object value = row.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    @Override
    public String toString() {
        return this == NotFoundTreeNode ? "NotFound" : getNumber();
    }
}
