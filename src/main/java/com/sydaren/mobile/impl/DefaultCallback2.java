/*
 * Implements CallbackApi while declaring no members of its own.
 */
package com.sydaren.mobile.impl;

public class DefaultCallback2 implements CallbackApi {
}
