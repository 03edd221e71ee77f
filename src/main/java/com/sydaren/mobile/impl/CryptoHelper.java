package com.sydaren.mobile.impl;

/**
 * Per-prompt crypto state holder that the biometric prompt view model creates on demand.
 */
public class CryptoHelper {
}
