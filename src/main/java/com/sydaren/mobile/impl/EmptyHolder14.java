/*
 * A final class with no members; it cannot be subclassed.
 */
package com.sydaren.mobile.impl;

public final class EmptyHolder14 {
}
