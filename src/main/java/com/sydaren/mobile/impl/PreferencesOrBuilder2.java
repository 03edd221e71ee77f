/*
 * Marks a protobuf-lite message-or-builder type with no members of its own.
 */
package com.sydaren.mobile.impl;

public interface PreferencesOrBuilder2 extends androidx.datastore.preferences.protobuf.MessageLiteOrBuilder {
}
