/*
 * Holds a nested marker annotation that is kept only in source and discarded at compile time.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScopeAnnotations {
    @Retention(RetentionPolicy.SOURCE)
    @ApiLevelMarker
    public @interface SourceOnlyMarker {
    }
}
