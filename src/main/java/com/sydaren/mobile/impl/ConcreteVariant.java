/*
 * Concrete subclass of SerializationBase that adds no members of its own.
 */
package com.sydaren.mobile.impl;

public class ConcreteVariant extends SerializationBase {
}
