/*
 * Abstract class with no members.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractMarkerBase3 {
}
