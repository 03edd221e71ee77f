/*
 * Contract for looking up a pre-shared key by identity bytes and for supplying a hint.
 */
package com.sydaren.mobile.impl;

public interface PskProvider {

    byte[] getPSK(byte[] identity);

    byte[] getHint();
}
