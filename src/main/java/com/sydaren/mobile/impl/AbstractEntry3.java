/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractEntry3 {
}
