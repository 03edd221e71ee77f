package com.sydaren.mobile.impl

@StableMarker
internal data class SecurityViewState(
  var uiData: SecurityUiData = SecurityUiData(SecurityUiSection(false, -1, null), false, false, null),
  var isLoading: Boolean = false,
  override var error: FlowError? = null,
  var event: AuthAction? = null,
) : EventChannel<AuthAction> {
  override fun updateLoading(value: Boolean) {
    this.isLoading = value
  }

  override fun postEvent(value: AuthAction?) {
    this.event = value
  }

  /**
   * The event is returned but not cleared. Repeated calls give the same value until postEvent
   * replaces it.
   */
  override fun consumeEvent(): AuthAction? {
    return this.event
  }

  companion object {
    fun initial(): SecurityViewState {
      return SecurityViewState()
    }
  }
}
