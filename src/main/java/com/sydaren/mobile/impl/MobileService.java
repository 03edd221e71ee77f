/*
 * An interface that combines DerEncodable and Disposable without adding any members of its own.
 */
package com.sydaren.mobile.impl;

public interface MobileService extends DerEncodable, Disposable {
}
