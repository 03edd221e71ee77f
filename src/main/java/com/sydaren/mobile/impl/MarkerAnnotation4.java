/*
 * Member-less annotation that is recorded in class files but not kept for runtime reflection.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@ApiMarker
@BuildMarker
@Retention(value=RetentionPolicy.CLASS)
@ConstantsMarker
public @interface MarkerAnnotation4 {
}
