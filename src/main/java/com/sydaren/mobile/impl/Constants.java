/*
 * Final, empty class that cannot be subclassed and holds no members.
 */
package com.sydaren.mobile.impl;

public final class Constants {
}
