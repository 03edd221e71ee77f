/*
 * An empty abstract class; subclasses inherit no fields or methods from it.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractHandle3 {
}
