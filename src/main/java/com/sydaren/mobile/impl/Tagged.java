/*
 * An empty marker interface that declares no methods.
 */
package com.sydaren.mobile.impl;

public interface Tagged {
}
