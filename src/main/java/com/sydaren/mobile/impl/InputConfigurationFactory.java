/*
 * Gives callers a single static call that passes a collection and an image format to the camera2
 * InputConfiguration constructor.
 */
package com.sydaren.mobile.impl;

import android.hardware.camera2.params.InputConfiguration;

import java.util.Collection;

/**
 * The factory class for InputConfiguration creation.
 *
 */
public abstract class InputConfigurationFactory {
	public static InputConfiguration create (Collection collection, int format) {
		return new InputConfiguration(collection, format);
	}
}
