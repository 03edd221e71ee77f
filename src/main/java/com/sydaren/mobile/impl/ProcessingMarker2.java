/*
 * Marker annotation with no members, kept in class files but not visible through reflection at
 * runtime.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@ClassRetentionMarker
@Retention(RetentionPolicy.CLASS)
public @interface ProcessingMarker2 {
}
