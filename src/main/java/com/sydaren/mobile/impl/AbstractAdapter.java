package com.sydaren.mobile.impl;

/**
 * Empty base type with no members or behaviour.
 */
public abstract class AbstractAdapter {
}
