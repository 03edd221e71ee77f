/*
 * Builds the permutation state for Rc4Engine from two keys. The state starts as the identity bytes
 * 0–255, and keyStreamIndex is reset at the end, so output starts fresh after each call.
 */
package com.sydaren.mobile.impl;

public class Rc4Cipher extends Rc4Engine {
    // three scheduling passes over the state: first key, second key, first key again
    @Override
    // com.sydaren.mobile.impl.Rc4Engine
    public void keySchedule(byte[] p, byte[] q) {
        this.sBoxIndex = (byte) 0;
        this.sBox = new byte[256];
        for (int i = 0; i < 256; i++) {
            this.sBox[i] = (byte) i;
        }
        // Each pass runs 768 steps, so the position i & 255 sweeps the state three times, and key
        // bytes repeat via i % length. An empty key array throws ArithmeticException from the
        // modulo by zero.
        for (int i2 = 0; i2 < 768; i2++) {
            byte b = this.sBox[i2 & 255];
            byte b2 = this.sBoxIndex;
            // The mixing index j is set to the state byte found at (j + S[i] + keybyte) & 255, not
            // to that sum itself. Bytes are signed, so the mask wraps negative sums into range: j
            // = -1, S[i] = 2, key 0 gives index 1.
            byte b3 = this.sBox[(b2 + b + p[i2 % p.length]) & 255];
            this.sBoxIndex = b3;
            byte[] bArr = this.sBox;
            bArr[i2 & 255] = bArr[b3 & 255];
            bArr[b3 & 255] = b;
        }
        // sBoxIndex is not reset between passes, so the second pass continues from the first
        // pass's final mixing index.
        for (int i3 = 0; i3 < 768; i3++) {
            byte b4 = this.sBox[i3 & 255];
            byte b5 = this.sBoxIndex;
            byte b6 = this.sBox[(b5 + b4 + q[i3 % q.length]) & 255];
            this.sBoxIndex = b6;
            byte[] bArr2 = this.sBox;
            bArr2[i3 & 255] = bArr2[b6 & 255];
            bArr2[b6 & 255] = b4;
        }
        for (int i4 = 0; i4 < 768; i4++) {
            byte b7 = this.sBox[i4 & 255];
            byte b8 = this.sBoxIndex;
            byte b9 = this.sBox[(b8 + b7 + p[i4 % p.length]) & 255];
            this.sBoxIndex = b9;
            byte[] bArr3 = this.sBox;
            bArr3[i4 & 255] = bArr3[b9 & 255];
            bArr3[b9 & 255] = b7;
        }
        this.keyStreamIndex = 0;
    }
}
