/*
 * Declares a class implementing TokenSource and Resettable with no members of its own.
 */
package com.sydaren.mobile.impl;

public class DefaultTokenSource implements TokenSource, Resettable {
}
