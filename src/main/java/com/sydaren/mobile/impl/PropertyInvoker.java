/*
 * Adapts a PropertyOwner to NullaryFunction: each invoke call forwards to the static
 * PropertyOwner.computeValue with the owner given at construction.
 */
package com.sydaren.mobile.impl;

class PropertyInvoker implements NullaryFunction {
    public final PropertyOwner owner;
    public PropertyInvoker(PropertyOwner owner) { this.owner = owner; }
    @Override
    public Object invoke() { return PropertyOwner.computeValue(owner); }
}
