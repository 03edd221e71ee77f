/*
 * Adds no members; its protected constructor lets only subclasses create instances.
 */
package com.sydaren.mobile.impl

import android.annotation.SuppressLint

@ApiLevelMarker
@SuppressLint("NewApi", "ClassVerificationFailure")
@ExtensionMarker
class PlaceholderNode protected constructor() : TopicsRequester()
