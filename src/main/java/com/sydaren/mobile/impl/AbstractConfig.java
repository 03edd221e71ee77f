/*
 * Empty abstract base type with no fields or methods of its own.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractConfig {
}
