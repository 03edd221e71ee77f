// Stand-in for the Digipass Utilities SDK secure-channel message (vendor code, not served): the fields of one message.
package com.cyvevex.digipass.sdk.utils.utilities.sc;

public class UtilitiesSDKSecureChannelMessage {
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
