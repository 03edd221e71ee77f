package com.sydaren.mobile.impl;

/**
 * Declares no members; PlaceholderImpl implements it.
 */
public interface Placeholder {
}
