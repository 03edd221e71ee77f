/*
 * Annotation with no elements, kept in class files only, flagged to Kotlin as under migration with
 * status STRICT and tagged with three further markers.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotations.jvm.MigrationStatus;
import kotlin.annotations.jvm.UnderMigration;

@MarkerAnnotation
@StatusAnnotation
@Retention(RetentionPolicy.CLASS)
@UnderMigration(status = MigrationStatus.STRICT)
@ConstantsMarker
public @interface MigrationAnnotation
{

}
