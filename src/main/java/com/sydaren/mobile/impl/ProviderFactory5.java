package com.sydaren.mobile.impl;

import android.content.Context;

/**
 * Creates a CameraProvider from a supplied Android Context.
 */
public interface ProviderFactory5 {
  CameraProvider create(Context context);
}
