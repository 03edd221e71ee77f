/*
 * Credentials able to sign raw bytes and report their signature and hash algorithm pair.
 */
package com.sydaren.mobile.impl;

import org.spongycastle.crypto.tls.TlsFatalAlert;

public interface SigningCredentials extends BaseCredentials {

    byte[] generateRawSignature(byte[] data) throws CloneNotSupportedException, TlsFatalAlert;

    ShortPair getSignatureAndHashAlgorithm();
}
