/*
 * Closes the held store by passing it to SessionOps.close with SessionState.Closed.
 */
package com.sydaren.mobile.impl

@Keep2
class SessionCloser(private val store: SessionStore) {

  suspend fun closeSuspending()  {
    SessionOps.close(store, SessionState.Closed)
  }

  companion object
}
