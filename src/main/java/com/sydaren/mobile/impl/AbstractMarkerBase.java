/*
 * Empty abstract class; subclasses inherit neither fields nor methods from it.
 */
package com.sydaren.mobile.impl;

public abstract class AbstractMarkerBase {
}
