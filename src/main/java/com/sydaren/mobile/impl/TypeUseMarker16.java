/*
 * Runtime-retained annotation with no elements for type uses and type parameters, tagged with one
 * further meta-annotation.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaAnnotation3
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseMarker16
{

}
