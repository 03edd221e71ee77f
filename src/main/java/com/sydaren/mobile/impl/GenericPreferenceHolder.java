/*
 * Final subclass of GenericPreferenceBase that adds nothing and cannot be extended.
 */
package com.sydaren.mobile.impl;

public final class GenericPreferenceHolder extends GenericPreferenceBase {
}
