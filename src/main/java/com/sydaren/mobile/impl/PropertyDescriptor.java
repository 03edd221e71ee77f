/*
 * Property contract: two type refs, getter and setter, parameters, and two ways to derive another
 * descriptor, either through a TypeSubstitutor or with defaults.
 */
package com.sydaren.mobile.impl;

import java.util.Collection;
import java.util.List;

public interface PropertyDescriptor extends DeclarationDescriptor, Annotated {

    @Override
    Collection getEntries();

    TypeRef getPrimaryType();

    TypeRef getSecondaryType();

    PropertyGetter getGetter();

    PropertySetter getSetter();

    List getParameters();

    PropertyDescriptor withParameters(TypeSubstitutor substitutor);

    PropertyDescriptor withDefaults();
}
