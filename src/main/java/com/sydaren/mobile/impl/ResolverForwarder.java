/*
 * Binds a resolver and a delegate so that the one-argument invoke can pass both, plus its
 * argument, to NullabilityQualifierResolver.resolveWithForceWarning and return that result.
 */
package com.sydaren.mobile.impl;

class ResolverForwarder implements Consumer3 {
    public final Consumer3 delegate;
    public final NullabilityQualifierResolver owner;

    public ResolverForwarder(NullabilityQualifierResolver owner2, Consumer3 delegate2) {
        this.owner = owner2;
        this.delegate = delegate2;
    }

    @Override
    public Object invoke(Object p1) {
        return NullabilityQualifierResolver.resolveWithForceWarning(this.owner, this.delegate, p1);
    }
}
