package com.sydaren.mobile.impl;

public interface ExtensionMarker extends ExtensionBase {
}
