/*
 * Empty public interface that declares no methods or constants.
 */
package com.sydaren.mobile.impl;

public interface TaggedPayload {
}
