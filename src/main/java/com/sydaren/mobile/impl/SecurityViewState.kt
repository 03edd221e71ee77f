package com.sydaren.mobile.impl

import androidx.compose.runtime.Stable

@Stable
internal data class SecurityViewState(
  var uiData: SecurityUiData = SecurityUiData(BiometricStatus(false, false), false, false, null),
  @set:JvmName("assignLoading") var isLoading: Boolean = false,
  @set:JvmName("assignError") override var error: FlowError? = null,
  var event: AuthAction? = null,
) : EventChannel<AuthAction> {
  override fun setLoading(value: Boolean) {
    this.isLoading = value
  }

  override fun postEvent(value: AuthAction) {
    this.event = value
  }

  /**
   * The event is returned once and cleared, so a later state that copies this one does not
   * carry it again.
   */
  override fun consumeEvent(): AuthAction? {
    return this.event.also { this.event = null }
  }

  override fun setError(error: FlowError?) {
    this.error = error
  }

  companion object {
    fun initial(): SecurityViewState {
      return SecurityViewState()
    }
  }
}
