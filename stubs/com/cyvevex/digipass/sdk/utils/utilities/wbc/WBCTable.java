// Stand-in for the Digipass white-box cipher table (vendor code, not served). The vendor's tables hide an
// AES key inside lookup tables; this stand-in keeps the 16-byte key they encode and runs plain AES with it.
package com.cyvevex.digipass.sdk.utils.utilities.wbc;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.params.KeyParameter;

public class WBCTable {

    private final byte[] key;

    public WBCTable(byte[] key) {
        this.key = key.clone();
    }

    public byte[] encryptBlock(byte[] block) {
        AESEngine engine = new AESEngine();
        engine.init(true, new KeyParameter(key));
        byte[] out = new byte[16];
        engine.processBlock(block, 0, out, 0);
        return out;
    }
}
