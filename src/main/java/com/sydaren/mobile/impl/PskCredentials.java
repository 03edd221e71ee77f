/*
 * Returns the psk and pskIdentity arrays exactly as they were assigned, null if unset, and ignores
 * both identity-hint callbacks.
 */
package com.sydaren.mobile.impl;

public class PskCredentials implements PskSource {

    public byte[] pskIdentity;
    public byte[] psk;

    @Override
    public byte[] getPSK() {
        return psk;
    }

    @Override
    public byte[] getPSKIdentity() {
        return pskIdentity;
    }

    @Override
    public void notifyIdentityHint(byte[] hint) {

        //ignored
    }

    @Override
    public void skipIdentityHint() {

        //ignored
    }
}
