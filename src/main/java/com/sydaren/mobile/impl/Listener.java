package com.sydaren.mobile.impl;

/**
 * Interface with no members, usable only as a type.
 */
public interface Listener {
}
