/*
 * Empty interface extending MessageLiteOrBuilder from the DataStore preferences protobuf runtime.
 */
package com.sydaren.mobile.impl;

public interface PreferencesProto3 extends androidx.datastore.preferences.protobuf.MessageLiteOrBuilder {

}
