/*
 * Declares an interface with no members of its own; it only inherits ExtensibleBase's contract.
 */
package com.sydaren.mobile.impl;

public interface ExtendedBase extends ExtensibleBase {
}
