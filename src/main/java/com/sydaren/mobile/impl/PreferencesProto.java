/*
 * Declares a marker interface extending protobuf MessageLiteOrBuilder without adding methods.
 */
package com.sydaren.mobile.impl;

public interface PreferencesProto extends androidx.datastore.preferences.protobuf.MessageLiteOrBuilder {
}
