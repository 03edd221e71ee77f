/*
 * Declares an interface extending CameraCapabilities without adding members.
 */
package com.sydaren.mobile.impl;

public interface ElementSource extends CameraCapabilities {
}
