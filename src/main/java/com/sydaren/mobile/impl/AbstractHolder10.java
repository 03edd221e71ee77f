/*
 * Abstract class declaring nothing except a public no-argument constructor.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractHolder10 {
    public AbstractHolder10() {
    }
}
