/*
 * Subclasses BaseRequest with a protected constructor that passes null and zero upward.
 */
package com.sydaren.mobile.impl;

public class PlaceholderBase extends BaseRequest {

	protected PlaceholderBase() {
        super(null, 0);
    }
}
