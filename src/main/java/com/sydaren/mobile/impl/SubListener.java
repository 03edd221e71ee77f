/*
 * Interface that extends GaloisField.Listener and declares no members of its own.
 */
package com.sydaren.mobile.impl;

public interface SubListener extends GaloisField.Listener {
}
