/*
 * Concrete class with no fields or methods beyond its constructor.
 */
package com.sydaren.mobile.impl;

public class EmptyHolder13 {
    public EmptyHolder13() {
    }
}
