/*
 * Declares an empty generic interface parameterised by an annotation type.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Annotation;

public interface AnnotationKey<A extends Annotation> {
}
