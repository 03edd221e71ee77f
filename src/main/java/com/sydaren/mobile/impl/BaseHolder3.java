/*
 * An abstract class with no members, usable only as a base type.
 */
package com.sydaren.mobile.impl;

public abstract class BaseHolder3 {
}
