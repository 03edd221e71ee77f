/*
 * An empty abstract base type that declares no members and no behavior.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractHolder8 {
}
