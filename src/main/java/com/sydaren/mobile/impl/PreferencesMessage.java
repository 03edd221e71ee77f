/*
 * Interface extending DataStore's protobuf-lite MessageLiteOrBuilder that adds no methods.
 */
package com.sydaren.mobile.impl;

public interface PreferencesMessage extends androidx.datastore.preferences.protobuf.MessageLiteOrBuilder {
}
