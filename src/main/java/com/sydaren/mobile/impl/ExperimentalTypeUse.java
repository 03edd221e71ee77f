/*
 * A marker annotation with no members. It is kept at runtime so reflection can see it, and it can
 * be placed on type uses and type parameters.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ApiMarker
@StabilityMarker
@UsageMarker
@ScopeMarker
@CompatibilityMarker
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})

public @interface ExperimentalTypeUse {

}
