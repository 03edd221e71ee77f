/*
 * Empty abstract base class that declares no fields, constructors or methods.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractEntry2 {
}
