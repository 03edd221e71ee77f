/*
 * BaseLoader subclass whose protected constructor always passes null and zero to the superclass.
 */
package com.sydaren.mobile.impl;

public class FallbackBase extends BaseLoader {
    protected FallbackBase() {
        super(null, 0);
    }
}
