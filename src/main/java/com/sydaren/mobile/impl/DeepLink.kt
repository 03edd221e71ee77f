/*
 * Pairs an optional link Uri with its extras Bundle; the Uri may be null.
 */
package com.sydaren.mobile.impl

import android.net.Uri
import android.os.Bundle

@Keep2
@RetainedMarker
data class DeepLink(
    val linkUri: Uri?,
    val extras: Bundle
)
