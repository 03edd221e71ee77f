/*
 * Declares wrapKey, which turns a JWE header and a content key into a JweEncrypter or throws
 * JOSEException.
 */
package com.sydaren.mobile.impl;

import com.nimbusds.jose.JOSEException;

import java.security.Key;

public interface KeyWrapper extends JoseAlgorithmProvider {

  JweEncrypter wrapKey(JweObject header, Key cek) throws JOSEException;
}
