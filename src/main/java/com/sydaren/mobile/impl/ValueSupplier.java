/*
 * One-method interface whose supply() yields a PackageChecker.
 */
package com.sydaren.mobile.impl;

public interface ValueSupplier {

    PackageChecker supply();
}
