/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractPayload2 {
}
