/*
 * Holds four lists. Three start empty and are returned by the ListSource getters. The constructor
 * fills the fourth with the getOid() of each CurveEntry from CurveEntry.entries.all(), in
 * iteration order.
 */
package com.sydaren.mobile.impl;

import java.util.ArrayList;
import java.util.List;

public final class ListHolder implements ListSource {
    public final List emptyItems = new ArrayList(0);
    public final List oidList;
    public final List resultItems = new ArrayList();
    public final List sourceItems = new ArrayList();

    /**
     * Every getter returns the live list, not a copy, so a caller that adds to it changes what
     * later callers see.
     */
    @Override
    public List getResultItems() {
        return this.resultItems;
    }

    @Override
    public List getEmptyItems() {
        return this.emptyItems;
    }

    @Override
    public List getSourceItems() {
        return this.sourceItems;
    }

    public final List getOidList() {
        return this.oidList;
    }

    public ListHolder() {
        Iterable iterable = CurveEntry.entries.all();
        ArrayList list = new ArrayList(CollectionUtils.sizedList(iterable, 10));
        for (CurveEntry entry : (Iterable<CurveEntry>) iterable) {
            list.add(entry.getOid());
        }
        this.oidList = list;
    }
}
