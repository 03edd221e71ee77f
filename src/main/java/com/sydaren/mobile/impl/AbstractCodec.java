/*
 * Abstract base type with only a public no-argument constructor and no members of its own.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractCodec {

    public AbstractCodec() {
    }
}
