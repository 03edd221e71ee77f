/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractBase2 {
}
