/*
 * Subclass of BaseLoader whose protected constructor always passes null and zero upward.
 */
package com.sydaren.mobile.impl;

public class DefaultSource extends BaseLoader {

    protected DefaultSource() {
        super(null, 0);
    }
}
