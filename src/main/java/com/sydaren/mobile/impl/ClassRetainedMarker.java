/*
 * Annotation with no elements that is kept in class files but not exposed through runtime
 * reflection.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
@ClassRetentionMarker
public @interface ClassRetainedMarker {
}
