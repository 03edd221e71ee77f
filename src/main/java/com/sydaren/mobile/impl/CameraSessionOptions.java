/*
 * Extends SessionOptions with one accessor that returns an ItemStore.
 */
package com.sydaren.mobile.impl;

public interface CameraSessionOptions extends SessionOptions {
    ItemStore getName();
}
