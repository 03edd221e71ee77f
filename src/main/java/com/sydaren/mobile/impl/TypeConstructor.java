/*
 * Declares a type constructor that exposes its owning declaration, class id, parameters and
 * supertypes, a value-class flag, and substitution through a TypeRefiner.
 */
package com.sydaren.mobile.impl;

import java.util.Collection;
import java.util.List;

public interface TypeConstructor extends Account {
    Declaration getContainingDeclaration();

    ClassId2 getClassId();

    List getParameters();

    Collection getSupertypes();

    boolean isValueClass();

    TypeConstructor substitute(TypeRefiner typeRefiner);
}
