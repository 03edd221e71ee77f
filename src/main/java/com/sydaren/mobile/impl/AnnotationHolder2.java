/*
 * Exposes an element's annotations, the underlying reflective element, and lookup of a single
 * annotation by FqName.
 */
package com.sydaren.mobile.impl;

import java.lang.reflect.AnnotatedElement;
import java.util.List;

public interface AnnotationHolder2 extends CameraCapabilities {

    List<ElementAnnotation> getAnnotations();

    AnnotatedElement getElement();

    ElementAnnotation resolveAnnotation(FqName fqName);
}
