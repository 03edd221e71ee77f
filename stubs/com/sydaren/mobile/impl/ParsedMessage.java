// Stand-in for the Digipass SDK's parsed secure-channel message (vendor code, not served): the fields of one message.
package com.sydaren.mobile.impl;

public class ParsedMessage {
    public byte protocolVersion;
    public byte messageType;
    public byte protectionType;
    public boolean encrypted;
    public String serialNumber;
    public String nonce;
    public String body;
    public String authenticationTag;
    public String rawData;
}
