/*
 * Declares an interface that only extends the protobuf-lite message-or-builder interface.
 */
package com.sydaren.mobile.impl;

public interface PreferencesProto2 extends androidx.datastore.preferences.protobuf.MessageLiteOrBuilder {}
