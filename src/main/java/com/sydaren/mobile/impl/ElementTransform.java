/*
 * Stateless function object that casts its argument to OriginType and maps it with
 * ElementMapper.transform; INSTANCE is a shared instance.
 */
package com.sydaren.mobile.impl;

class ElementTransform implements Consumer3 {
    public static final ElementTransform INSTANCE = new ElementTransform();

    public ElementTransform() {
    }

    @Override
    public Object invoke(Object obj) {
        return ElementMapper.transform((OriginType) obj);
    }
}
