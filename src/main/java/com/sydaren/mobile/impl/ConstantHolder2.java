/*
 * Declares an empty final class with no fields or methods.
 */
package com.sydaren.mobile.impl;

public final class ConstantHolder2 {
}
