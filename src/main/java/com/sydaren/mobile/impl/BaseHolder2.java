/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.sydaren.mobile.impl;

public abstract class BaseHolder2 {}
