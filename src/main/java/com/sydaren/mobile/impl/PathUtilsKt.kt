/*
 * Normalizes an okio Path and passes its string form to source().
 */
package com.sydaren.mobile.impl

import okio.Path

internal fun Path.toNormalizedSource(): Source {
    return this.normalized().toString().source()
}
