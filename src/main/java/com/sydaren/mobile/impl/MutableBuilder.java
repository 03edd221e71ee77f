/*
 * Declares an interface extending ReadOnlyBuilder that adds no members.
 */
package com.sydaren.mobile.impl;

public interface MutableBuilder extends ReadOnlyBuilder {
}
