/*
 * Interface joining Listener2 and ExtensionBase without adding any members.
 */
package com.sydaren.mobile.impl;

public interface ExtensionMarker extends Listener2, ExtensionBase {
}
