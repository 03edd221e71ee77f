/*
 * Documented marker annotation for type declarations, kept at runtime so reflection can read it.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.RetentionPolicy;

@java.lang.annotation.Documented
@java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE})
@java.lang.annotation.Retention(value=RetentionPolicy.RUNTIME)
public @interface TypeMarker2 {

}
