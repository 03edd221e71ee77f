/*
 * Empty abstract class with no members, usable only as a supertype or a reference type.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractSentinel {
}
