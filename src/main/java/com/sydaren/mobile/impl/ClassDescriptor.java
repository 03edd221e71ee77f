/*
 * Declares a class descriptor that reports whether it is inner and lists its declared type
 * parameters.
 */
package com.sydaren.mobile.impl;

import java.util.List;

public interface ClassDescriptor extends Declaration, VisibleDeclaration, SelfTyped<ClassDescriptor> {
    boolean isInner();

    List getDeclaredTypeParameters();
}
