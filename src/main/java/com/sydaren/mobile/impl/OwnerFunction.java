/*
 * Consumer3 that casts its input to FqName and returns OwnerResolver.resolve applied to the stored
 * owner and that name.
 */
package com.sydaren.mobile.impl;

class OwnerFunction implements Consumer3 {

    public final OwnerResolver owner;

    public OwnerFunction(OwnerResolver ownerResolver) {
        owner = ownerResolver;
    }

    @Override
    public Object invoke(Object source) {
        return OwnerResolver.resolve(this.owner, (FqName) source);
    }
}
