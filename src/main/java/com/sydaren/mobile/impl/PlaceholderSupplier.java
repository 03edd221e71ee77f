/*
 * Adds no members of its own, so it behaves exactly as ValueProvider.
 */
package com.sydaren.mobile.impl;

public class PlaceholderSupplier extends ValueProvider {
}
