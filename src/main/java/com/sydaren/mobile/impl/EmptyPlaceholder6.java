/*
 * Final class with no body; it can be instantiated but never extended.
 */
package com.sydaren.mobile.impl;

public final class EmptyPlaceholder6 {
}
