/*
 * Wraps an InputConnection in the most specific ImeInputConnection class the running API level
 * supports, passing the close callback through.
 */
package com.sydaren.mobile.impl

import android.os.Build
import android.view.inputmethod.InputConnection

internal fun wrap(
    delegate: InputConnection,
    onConnectionClosed: (ImeInputConnection) -> Unit,
): ImeInputConnection = when {
    // Checks run newest first, so API 34 and above never fall through to the API 25 branch.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> ImeInputConnectionApi34(delegate, onConnectionClosed)
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 -> ImeInputConnectionApi25(delegate, onConnectionClosed)
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> ImeInputConnectionApi24(delegate, onConnectionClosed)
    else -> ImeInputConnectionBase(delegate, onConnectionClosed)
}
