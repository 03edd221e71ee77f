/*
 * Abstract class with no members, usable only as a base for subclasses.
 */
package com.sydaren.mobile.impl;

public abstract class EmptyBase {
}
