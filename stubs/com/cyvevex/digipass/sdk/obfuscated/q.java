// Stand-in for an obfuscated class of the Digipass SDK (vendor code, not served): a null-safe array copy.
package com.cyvevex.digipass.sdk.obfuscated;

public final class q {

    private q() {
    }

    public static byte[] c(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }
}
