/*
 * Supplies a list of public keys, a list of private keys, and a set from getKids.
 */
package com.sydaren.mobile.impl;

import java.util.List;
import java.util.Set;

public interface KeySetProvider {

    List getPublicKeys();

    List getPrivateKeys();

    Set getKids();
}
