/*
 * Wraps a raw collection. filter copies the elements a Matcher3 accepts into a new list, keeping
 * their order, or copies all of them when the matcher is null. Iteration runs over such a copy.
 */
package com.sydaren.mobile.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class FilteredCollection<T> implements ElementSource2<T>, ElementCollection<T> {

    public Collection items;
    
    public Collection filter(Matcher3 matcher) {
        if (matcher == null) {
            return new ArrayList(items);
        }
        List matchedSensors = new ArrayList();
        for (Object sensor : items) {
            if (matcher.match(sensor)) {
                matchedSensors.add(sensor);
            }
        }
        return matchedSensors;
    }
    
    @Override
    public Iterator<T> iterator() {
        // Because iteration runs over a copy, changes to items during iteration do not disturb it,
        // and the iterator's remove leaves items untouched.
        return filter(null).iterator();
    }

}
