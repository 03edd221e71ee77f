/*
 * Empty abstract base class with only a public no-argument constructor.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractMarker6 {
    public AbstractMarker6() {
    }

}
