/*
 * Marker annotation recorded in class files but not kept for runtime reflection.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
@ClassRetentionMarker
public @interface BindingMarker {
}
