/*
 * Holds one Asn1Element in a public field and returns that same element from both interface
 * methods, or null until the field is assigned.
 */
package com.sydaren.mobile.impl;

class Asn1ObjectWrapper implements MobileService2 {
    public Asn1Element value;

    @Override
    public r0 getLoadedObject() {
        return this.value;
    }

    @Override
    public r0 toASN1Primitive() {
        return this.value;
    }
}
