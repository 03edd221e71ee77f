// Stand-in for an obfuscated class of the Digipass SDK (vendor code, not served): activation, signature and
// secure-channel decryption calls, handed to DigipassCore.
package com.cyvevex.digipass.sdk.obfuscated;

import com.sydaren.mobile.impl.MessageException;
import com.sydaren.mobile.impl.ParsedMessage;
import com.sydaren.mobile.impl.PinResult;
import com.sydaren.mobile.impl.RegistrationResult;
import com.sydaren.mobile.impl.ResponseMessage;

public final class m {

    private m() {
    }

    /** The one-time code or signature for [message]. */
    public static ResponseMessage a(byte[] staticVector, byte[] dynamicVector, ParsedMessage message, byte[] pin,
                                    int pinLength, byte[] biometricKey, boolean useBiometricKey, long serverTimeShift,
                                    int ssid, String fingerprint, byte clientScore, boolean addScore) {
        return DigipassCore.generateSignature(staticVector, dynamicVector, message, pin, pinLength, fingerprint,
                addScore ? clientScore : 0);
    }

    /** Offline activation, step 2. */
    public static PinResult a(byte[] staticVector, byte[] dynamicVector, ParsedMessage message, byte[] pin,
                              int pinLength, byte[] biometricKey, boolean useBiometricKey, String fingerprint) {
        return DigipassCore.activateInstance(staticVector, dynamicVector, message, pin, pinLength, fingerprint);
    }

    /** Offline activation, step 1. */
    public static RegistrationResult a(ParsedMessage message, String staticVector, String fingerprint,
                                       byte jailbreakStatus, long serverTimeShift) {
        return DigipassCore.activateLicence(message, staticVector, fingerprint);
    }

    /** Decrypts a secure-channel message. */
    public static MessageException b(byte[] staticVector, byte[] dynamicVector, ParsedMessage message,
                                     String fingerprint) {
        return DigipassCore.decryptMessage(staticVector, dynamicVector, message, fingerprint);
    }
}
