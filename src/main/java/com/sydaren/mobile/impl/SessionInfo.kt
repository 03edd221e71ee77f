package com.sydaren.mobile.impl

import android.net.Uri
import java.time.Instant

/**
 * Required fields are credentials, label, both URIs and scopes; dates, detail and status may be
 * null and default to it.
 */
data class SessionInfo(

  /**
  The credentials associated to the session.
   */
  val credentials: Credentials,

  val label: String,

  /**
  Session's issuance date.
   */
  val issuedAt: Instant? = null,

  /**
  Session's expiration date.
   */
  val expiresAt: Instant? = null,

  /**
  The icon uri of the session.
   */
  val iconUri: Uri,

  /**
  Optional data about the session.
   */
  val detail: SessionDetail? = null,

  /**
   * Status of the session.
   */
  val status: SessionStatus? = null,

  val linkUri: Uri,

  /**
  Scopes requested by the session.
   */
  val scopes: List<*>
) {

  class Builder

}
