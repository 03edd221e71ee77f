/*
 * Interface with no members of its own that only extends BaseExtension.
 */
package com.sydaren.mobile.impl;

public interface FragmentExtension extends BaseExtension {
}
