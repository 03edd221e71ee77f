/*
 * Wraps the given context and nullable technical code into a new BleRequest.
 */
package com.sydaren.mobile.impl

fun Palette.ColorPalette.createBleRequest(
    bleContext: BleContext,
    technicalCode: Int?,
): BleRequest {
    return BleRequest(bleContext, technicalCode)
}
