/*
 * Final class with no members, so it holds nothing and cannot be subclassed.
 */
package com.sydaren.mobile.impl;

public final class ConstantHolder {
}
