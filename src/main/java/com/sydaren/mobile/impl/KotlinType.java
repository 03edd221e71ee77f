/*
 * Interface with no members of its own that only extends ElementSource.
 */
package com.sydaren.mobile.impl;

public interface KotlinType extends ElementSource {
}
