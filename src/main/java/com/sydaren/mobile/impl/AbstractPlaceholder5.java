/*
 * Empty abstract base class that declares no fields or methods, so subclasses supply everything.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractPlaceholder5 {
}
