/*
 * Provides an empty abstract class that subclasses extend without inheriting any behavior.
 */
package com.sydaren.mobile.impl;

public abstract class BaseComponent {
}
