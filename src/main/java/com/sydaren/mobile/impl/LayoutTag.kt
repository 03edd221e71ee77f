/*
 * Declares an empty public interface with no members to implement.
 */
package com.sydaren.mobile.impl

public interface LayoutTag
