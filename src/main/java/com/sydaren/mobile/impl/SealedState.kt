/*
 * Sealed hierarchy with a singleton EmptyState subtype that carries no data.
 */
package com.sydaren.mobile.impl

@Keep2
sealed class SealedState {

    @Keep2
    object EmptyState : SealedState()
}
