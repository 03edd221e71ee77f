package com.sydaren.mobile.impl;

/**
 * Declares no members and is final, so it cannot be subclassed.
 */
public final class Placeholder {
}
