/*
 * Compat subclass that can only be built through its protected constructor, with new-API lint
 * checks suppressed.
 */
package com.sydaren.mobile.impl

import android.annotation.SuppressLint

@SuppressLint("NewApi", "ClassVerificationFailure")
@ApiLevelMarker
@RequiredAndroidVersion
class NewApiCompat protected constructor() : CompatBase()
