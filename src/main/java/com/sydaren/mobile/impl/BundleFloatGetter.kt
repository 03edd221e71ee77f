/*
 * Exposes Bundle.getFloat as a function value taking a bundle, a key and a default.
 */
package com.sydaren.mobile.impl

import android.os.Bundle

val bundleFloatGetter: (Bundle, String, Float) -> Float = Bundle::getFloat
