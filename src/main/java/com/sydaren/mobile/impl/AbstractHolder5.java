/*
 * Declares an empty abstract class with no members of its own.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractHolder5 {
}
