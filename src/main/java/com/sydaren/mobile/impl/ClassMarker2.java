/*
 * Annotation with no elements, allowed only on type declarations.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface ClassMarker2 {}
