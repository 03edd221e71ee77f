/*
 * Abstract class with no members; it can be extended but not instantiated.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractHolder4 {
}
