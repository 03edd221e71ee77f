/*
 * Represents a this reference for an owning oy2. The constructor builds a zr8 value from the owner
 * and a null second argument. b_5 returns the owner, and toString prints "class <name>::this".
 */
package com.sydaren.mobile.impl;

public class ThisReference extends u4 {
    public final oy2 owner;
    public final zr8 thisValue;

    public ThisReference(oy2 owner) {
        super(da0.J.b());
        this.owner = owner;
        this.thisValue = new zr8(owner, null);
    }

    @Override
    public nt4 b_5() {
        return this.owner;
    }

    @Override
    public i4f getValue() {
        return this.thisValue;
    }

    @Override
    public String toString() {
        return "class " + this.owner.getName() + "::this";
    }
}
