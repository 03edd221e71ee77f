/*
 * Declares a subclass of BaseBottomSheet that adds no members of its own.
 */
package com.sydaren.mobile.impl;

public class SettingsBottomSheet extends BaseBottomSheet {
}
