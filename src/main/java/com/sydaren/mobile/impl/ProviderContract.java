/*
 * Combines TypeConstructor and PublicKeyInfo and adds a getter for a RequestFactory.
 */
package com.sydaren.mobile.impl;

public interface ProviderContract extends TypeConstructor, PublicKeyInfo {
    RequestFactory getRequestFactory();
}
