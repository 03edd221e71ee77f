// Stand-in for an obfuscated class of the Digipass SDK (vendor code, not served): the activation's
// properties and the text of a return code, handed to DigipassCore.
package com.cyvevex.digipass.sdk.obfuscated;

import com.sydaren.mobile.impl.StorageResponse;

public final class j {

    private j() {
    }

    public static StorageResponse a(byte[] staticVector, byte[] dynamicVector, String fingerprint) {
        return DigipassCore.properties(staticVector, dynamicVector);
    }

    public static String a(int returnCode) {
        return DigipassCore.errorMessage(returnCode);
    }
}
