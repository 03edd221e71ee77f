/*
 * Final empty class with no members, which cannot be subclassed.
 */
package com.sydaren.mobile.impl;

public final class UtilityHolder2 {
}
