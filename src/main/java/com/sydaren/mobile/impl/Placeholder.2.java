package com.sydaren.mobile.impl;

/**
 * Final and without members, so it can neither be extended nor hold state.
 */
public final class Placeholder {
}
