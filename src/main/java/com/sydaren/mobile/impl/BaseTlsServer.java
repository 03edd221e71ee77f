/*
 * Server-side TLS base that picks a key exchange and credentials from the key-exchange code of the
 * inherited selectedCipherSuite. createKeyExchange and getCredentials each switch on that code and
 * call overridable factory hooks. The credential hooks throw fatal alert 80 by default, so a
 * subclass must override the ones its offered suites reach.
 */
package com.sydaren.mobile.impl;

import org.spongycastle.crypto.tls.TlsFatalAlert;

public abstract class BaseTlsServer extends TlsServerSupport {
    public EncryptionCredentials createSrpCredentials() throws TlsFatalAlert {
        throw new TlsFatalAlert((short) 80);
    }

    public SignerCredentials createDheCredentials() throws TlsFatalAlert {
        throw new TlsFatalAlert((short) 80);
    }

    @Override
    public KeyExchange createKeyExchange() throws TlsFatalAlert {
        int i = CipherSuiteUtils.getKeyExchangeAlgorithm(selectedCipherSuite);
        // Codes that share a case pass the code on, so one key-exchange class serves several
        // codes; any unlisted code ends in alert 80.
        switch (i) {
            case 1:
                return createPskKeyExchange();
            case 3:
            case 5:
                return createRsaKeyExchange(i);
            case 7:
            case 9:
            case 11:
                return createDheKeyExchange(i);
            case 16:
            case 18:
            case 20:
                return createEcdhKeyExchange(i);
            case 17:
            case 19:
                return createEcdheKeyExchange(i);
            default:
                throw new TlsFatalAlert((short) 80);
        }
    }

    @Override
    public int[] getCipherSuites() {
        // A new array is built on each call, so a caller may change it without affecting later
        // calls.
        return new int[]{49200, 49199, 49192, 49191, 49172, 49171, 159, 158, 107, 103, 57, 51, 157, 156, 61, 60, 53, 47};
    }

    @Override
    public ServerCredentials getCredentials() throws TlsFatalAlert {
        // This mapping differs from createKeyExchange's: for example, code 5 yields DHE
        // credentials here but createRsaKeyExchange there, and codes 11 and 20 get null.
        switch (CipherSuiteUtils.getKeyExchangeAlgorithm(selectedCipherSuite)) {
            case 1:
                return createSrpCredentials();
            case 3:
                return createRsaCredentials();
            case 5:
            case 19:
                return createDheCredentials();
            case 11:
            case 20:
                return null;
            case 17:
                return createEcdsaCredentials();
            default:
                throw new TlsFatalAlert((short) 80);
        }
    }

    public KeyExchange createDheKeyExchange(int i) {
        return new DhKeyExchange(i, supportedSignatureAlgorithms, getSignerCredentials());
    }

    public KeyExchange createEcdheKeyExchange(int i) {
        return new EcdheKeyExchange(i, supportedSignatureAlgorithms, namedCurves, clientEcPointFormats, serverEcPointFormats);
    }

    public KeyExchange createEcdhKeyExchange(int i) {
        return new EcdhKeyExchange(i, supportedSignatureAlgorithms, namedCurves, clientEcPointFormats, serverEcPointFormats);
    }

    public KeyExchange createPskKeyExchange() {
        return new RsaKeyExchange(supportedSignatureAlgorithms);
    }

    /**
     * Both createDheKeyExchange and createRsaKeyExchange use this, so overriding it changes the
     * group both receive.
     */
    public GroupParameters getSignerCredentials() {
        return StandardGroups.defaultGroup;
    }

    public SignerCredentials createEcdsaCredentials() throws TlsFatalAlert {
        throw new TlsFatalAlert((short) 80);
    }

    public KeyExchange createRsaKeyExchange(int i) {
        return new EcdheSignedKeyExchange(i, supportedSignatureAlgorithms, getSignerCredentials());
    }

    public SignerCredentials createRsaCredentials() throws TlsFatalAlert {
        throw new TlsFatalAlert((short) 80);
    }
}
