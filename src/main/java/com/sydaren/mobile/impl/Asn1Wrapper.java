/*
 * Forwards toASN1Primitive to the public delegate field, which must be set before the call.
 */
package com.sydaren.mobile.impl;

public class Asn1Wrapper extends m0 implements b0 {
    public d0 delegate;

    @Override
    public r0 toASN1Primitive() {
        return this.delegate.toASN1Primitive();
    }
}
