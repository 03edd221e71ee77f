package com.sydaren.mobile.impl;

/**
 * Empty base type with no members or behaviour of its own.
 */
public abstract class AbstractDispatcher {

}
