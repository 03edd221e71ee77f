/*
 * Declares an abstract class with no members that other classes can extend.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractCallbackHandler {
}
