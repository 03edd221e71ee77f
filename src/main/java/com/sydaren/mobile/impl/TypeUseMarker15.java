/*
 * Documented marker annotation kept at runtime, usable wherever a type is used and on type
 * parameters, and itself annotated with QualifierMarker.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.RetentionPolicy;

@QualifierMarker
@java.lang.annotation.Documented
@java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE_USE, java.lang.annotation.ElementType.TYPE_PARAMETER})
@java.lang.annotation.Retention(value=RetentionPolicy.RUNTIME)
public @interface TypeUseMarker15 {
}
