/*
 * Declares an empty interface with no members at all.
 */
package com.sydaren.mobile.impl;

public interface Placeholder4 {
}
