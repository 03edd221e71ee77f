/*
 * Empty abstract class with no members; it can only be subclassed, never instantiated.
 */
package com.sydaren.mobile.impl;

public abstract class BaseHandle {}
