/*
 * Contract for objects that check whether they accept a UserInteraction, then process it.
 */
package com.sydaren.mobile.impl

@Stable
interface Painter : ParamKey {
  fun canHandle(interaction: UserInteraction): Boolean
  suspend fun handle(interaction: UserInteraction): Any?
}
