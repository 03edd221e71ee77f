/*
 * Declares an empty abstract base class with no members of its own.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractHolderBase {
}
