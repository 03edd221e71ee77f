/*
 * Declares one check of a signature against signed bytes and a header, which may throw
 * JOSEException.
 */
package com.sydaren.mobile.impl;

import com.nimbusds.jose.JOSEException;

public interface JwsVerifier extends KeyWrapper2 {

    boolean verify(final Header header, final byte[] signedContent, final Base64Url signature) throws JOSEException;
}
