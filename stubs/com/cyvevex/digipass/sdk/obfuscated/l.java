// Stand-in for an obfuscated class of the Digipass SDK (vendor code, not served): the PIN change and PIN
// check calls, handed to DigipassCore.
package com.cyvevex.digipass.sdk.obfuscated;

import com.sydaren.mobile.impl.DeviceResponse;
import com.sydaren.mobile.impl.SecureMessageException;

public final class l {

    private l() {
    }

    public static SecureMessageException a(byte[] staticVector, byte[] dynamicVector, byte[] oldPin, int oldPinLength,
                                           byte[] newPin, int newPinLength, String fingerprint) {
        return DigipassCore.changePin(staticVector, dynamicVector, oldPin, oldPinLength, newPin, newPinLength, fingerprint);
    }

    public static DeviceResponse a(byte[] staticVector, byte[] dynamicVector, byte[] pin, int pinLength,
                                   String fingerprint) {
        return DigipassCore.checkPin(staticVector, dynamicVector, pin, pinLength, fingerprint);
    }
}
