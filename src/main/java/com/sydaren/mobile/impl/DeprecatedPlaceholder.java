/*
 * Empty class, marked deprecated, with no fields or methods.
 */
package com.sydaren.mobile.impl;

@Deprecated
public class DeprecatedPlaceholder {

}
