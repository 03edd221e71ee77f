/*
 * Declares an empty abstract type that adds no fields or methods to its subclasses.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractBase8 {
}
