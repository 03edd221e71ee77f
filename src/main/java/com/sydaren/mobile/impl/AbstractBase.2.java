package com.sydaren.mobile.impl;

/**
 * Abstract with no members, so it serves only as a supertype.
 */
public abstract class AbstractBase {
}
