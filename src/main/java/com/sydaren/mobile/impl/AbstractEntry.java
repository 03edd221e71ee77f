/*
 * Declares an empty abstract class that carries no state or behaviour.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractEntry {
}
