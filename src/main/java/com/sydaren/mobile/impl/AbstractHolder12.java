/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractHolder12 {
}
