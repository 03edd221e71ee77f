/*
 * Adds encryptKey, turning an rc9 header and Key into dd9.
 */
package com.sydaren.mobile.impl;

import com.nimbusds.jose.JOSEException;

import java.security.Key;

public interface KeyEncrypter extends KeyWrapper2 {

  dd9 encryptKey(rc9 header, Key key) throws JOSEException;
}
