/*
 * Declares two FqName lookups: one returns a List, the other takes a Consumer3 and returns a
 * Collection.
 */
package com.sydaren.mobile.impl;

import java.util.Collection;
import java.util.List;

public interface PackageFragmentProvider {

    List listFor(FqName fqName);

    public Collection collectionFor(FqName fqName, Consumer3 nameFilter);
}
