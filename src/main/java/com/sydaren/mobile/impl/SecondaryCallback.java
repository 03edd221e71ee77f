/*
 * Extends BaseRecord and declares no members of its own.
 */
package com.sydaren.mobile.impl;

public interface SecondaryCallback extends BaseRecord {
}
