/*
 * Abstract class with no members; it adds no state or behavior.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractBase9 {}
