/*
 * Represents one selectable preference option identified by preferId and preferGroup, with
 * preferTag as its label. Equality and hashing use only the id and the group, so two options that
 * differ only in tag count as one in a HashSet. Ordering uses preferId alone, and clone makes a
 * shallow copy.
 */
package com.didi.soda.customer.rpc.entity;

import android.support.annotation.NonNull;

import com.didi.hotpatch.Hack;

public class PreferInfoEntity implements IEntity, Cloneable, Comparable<PreferInfoEntity> {
    public String preferId;
    public String preferTag;
    //传递过来的群组id，camel 大小写敏感，sever 强制拆分
    public String preferGroup;

    public PreferInfoEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public PreferInfoEntity(String preferId, String preferGroup, String preferTag) {
        this.preferId = preferId;
        this.preferTag = preferTag;
        this.preferGroup = preferGroup;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("attrId:").append(preferId).append(",");
        sb.append("preferGroup:").append(preferGroup).append(",");
        sb.append("preferTag:").append(preferTag);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Calls equals on preferId and preferGroup directly, so both must be non-null on this
        // object.
        return this == o || (o instanceof PreferInfoEntity
                && preferId.equals(((PreferInfoEntity) o).preferId)
                && preferGroup.equals(((PreferInfoEntity) o).preferGroup));
    }

    @Override
    public int hashCode() {
        // Combines the two keys as 31*h(id)+h(group), with a null field hashing as 0.
        int result = preferId != null ? preferId.hashCode() : 0;
        result = 31 * result + (preferGroup != null ? preferGroup.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(@NonNull PreferInfoEntity o) {
        // Sorts by preferId only, so options from different groups that share an id compare as 0
        // even though equals returns false.
        return preferId.compareTo(o.preferId);
    }

    @Override
    protected PreferInfoEntity clone() {
        PreferInfoEntity result = null;
        try {
            // Object.clone copies the three string references shallowly. The catch branch cannot
            // run because the class implements Cloneable.
            result = ((PreferInfoEntity) super.clone());
        } catch (CloneNotSupportedException e) {
        }
        return result;
    }
}
