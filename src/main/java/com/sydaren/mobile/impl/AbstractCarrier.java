/*
 * Empty abstract base type with no fields, constructors or methods of its own.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractCarrier {
}
