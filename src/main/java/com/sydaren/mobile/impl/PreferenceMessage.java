/*
 * Marker extending protobuf-lite MessageLiteOrBuilder, adding no methods of its own.
 */
package com.sydaren.mobile.impl;

public interface PreferenceMessage extends androidx.datastore.preferences.protobuf.MessageLiteOrBuilder {
}
