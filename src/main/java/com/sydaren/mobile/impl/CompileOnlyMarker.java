/*
 * Marker annotation with no members, kept in class files but not readable through reflection at
 * runtime.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
@ClassRetentionMarker
public @interface CompileOnlyMarker {
}
