/*
 * Final public class with no members.
 */
package com.sydaren.mobile.impl;

public final class UtilityHolder {
}
