/*
 * Abstract class with an empty body, usable only as a supertype.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractNode3 {
}
