/*
 * A source-retained annotation for type uses, itself marked @SourceOnly and @TypeQualifier, with
 * no members.
 */
package com.sydaren.mobile.impl

@SourceOnly
@TypeQualifier
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class TypeUseAnnotation
