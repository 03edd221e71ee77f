/*
 * Declares parsing of a message from an InputStream, a ByteString or a CodedInputStream, each with
 * an ExtensionRegistry; only the ByteString and CodedInputStream forms declare
 * InvalidProtocolBufferException.
 */
package com.sydaren.mobile.impl;

import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public interface MessageParser<MessageType> {
    Object parseFrom(InputStream stream, ExtensionRegistry registry);
    Object parseDelimitedFrom(InputStream stream, ExtensionRegistry registry);
    Object parseFrom(ByteString s, ExtensionRegistry r) throws InvalidProtocolBufferException;
    Object parseFrom(CodedInputStream stream, ExtensionRegistry registry) throws InvalidProtocolBufferException;
}
