/*
 * An empty interface that declares no methods.
 */
package com.sydaren.mobile.impl;

public interface Listener3 {
}
