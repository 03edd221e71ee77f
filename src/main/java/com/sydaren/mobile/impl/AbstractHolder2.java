/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractHolder2  {
}
