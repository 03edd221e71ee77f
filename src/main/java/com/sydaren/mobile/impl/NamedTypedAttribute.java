/*
 * Extends CameraCapabilities with an enabled flag, a name and a value type.
 */
package com.sydaren.mobile.impl;

public interface NamedTypedAttribute extends CameraCapabilities {
    boolean isEnabled();

    ItemStore getName();

    ValueType getType();
}
