/*
 * Exposes start and end padding values copied from SpacingTokens.
 */
package com.sydaren.mobile.impl

@Keep
object SpacingDefaults {
    val paddingStart: Float = SpacingTokens.start
    val paddingEnd: Float = SpacingTokens.end
}
