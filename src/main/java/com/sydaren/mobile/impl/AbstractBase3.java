/*
 * Declares an empty abstract base class with no fields, methods or constructors.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractBase3 {
}
