/*
 * Empty abstract base class; it declares no fields or methods.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractPlaceholder9 {
}
