/*
 * Maps a Boolean to ToggleState: true gives On, false gives Off.
 */
package com.sydaren.mobile.impl

object ToggleStateMapper {
  @JvmStatic
  fun toSwitchState(value: Boolean): ToggleState {
    return if (value) {
      ToggleState.On
    } else {
      ToggleState.Off
    }
  }
}
