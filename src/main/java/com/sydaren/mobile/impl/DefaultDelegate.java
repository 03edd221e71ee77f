/*
 * Implements Listener2 with an empty body, adding no state or overrides.
 */
package com.sydaren.mobile.impl;

public class DefaultDelegate implements Listener2 {
}
