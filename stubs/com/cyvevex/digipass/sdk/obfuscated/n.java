// Stand-in for an obfuscated class of the Digipass SDK (vendor code, not served): parses a secure-channel
// message with the SDK's own parser.
package com.cyvevex.digipass.sdk.obfuscated;

import com.sydaren.mobile.impl.SecureChannelMessage;

public final class n {

    private n() {
    }

    public static SecureChannelMessage a(String message) {
        return SecureChannelParser.parseMessage(message);
    }
}
