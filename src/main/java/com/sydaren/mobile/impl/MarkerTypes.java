/*
 * Groups two empty nested marker interfaces and a documented type-use annotation. That annotation
 * has RetentionPolicy.SOURCE, so it is not available through reflection at run time.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ConstantsMarker
public interface MarkerTypes {

    interface FirstMarker {
    }

    interface SecondMarker {
    }

    @Documented
    @Retention(value = RetentionPolicy.SOURCE)
    @Target(value = {ElementType.TYPE_USE})
    @interface SourceOnlyTypeAnnotation {}
}
