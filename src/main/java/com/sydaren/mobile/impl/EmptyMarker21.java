/*
 * Empty class with only a public no-argument constructor.
 */
package com.sydaren.mobile.impl;

public class EmptyMarker21 {
    public EmptyMarker21() {
    }
}
