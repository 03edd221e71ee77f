/*
 * Callback contract for a TLS connection. It supplies certificate and key-exchange objects, hears
 * of handshake completion and of alerts raised or received, and checks secure renegotiation. The
 * supplier methods and the renegotiation check may abort with a spongycastle TlsFatalAlert.
 */
package com.sydaren.mobile.impl;

import org.spongycastle.crypto.tls.TlsFatalAlert;

public interface TlsEventListener {
    StreamCipherWrapper getCertificate() throws TlsFatalAlert;

    public RecordCipher getKeyExchange() throws TlsFatalAlert;

    public void notifyHandshakeComplete();

    void notifyAlertRaised(short alertLevel, short alertDescription,
                           String message, Throwable cause);

    void notifyAlertReceived(short alertLevel, short alertDescription);

    void notifySecureRenegotiation(boolean secureNegotiation) throws TlsFatalAlert;

}
