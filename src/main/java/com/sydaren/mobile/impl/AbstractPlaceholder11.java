/*
 * Abstract class with no members; it cannot be instantiated directly.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractPlaceholder11 {
}
