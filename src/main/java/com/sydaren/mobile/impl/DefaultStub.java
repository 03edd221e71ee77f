/*
 * Implements Marker5 and declares only a public no-argument constructor.
 */
package com.sydaren.mobile.impl;

public class DefaultStub implements Marker5 {
    public DefaultStub() {
    }
}
