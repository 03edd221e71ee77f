/*
 * Implements Callback without declaring any members of its own.
 */
package com.sydaren.mobile.impl;

public final class EmptyCallback implements Callback {
}
