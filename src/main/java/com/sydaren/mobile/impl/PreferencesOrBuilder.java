/*
 * Interface that adds no members to protobuf-lite's MessageLiteOrBuilder.
 */
package com.sydaren.mobile.impl;

public interface PreferencesOrBuilder extends androidx.datastore.preferences.protobuf.MessageLiteOrBuilder {

}
