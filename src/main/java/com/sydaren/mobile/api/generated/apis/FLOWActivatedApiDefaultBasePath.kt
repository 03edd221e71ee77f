package com.sydaren.mobile.api.generated.apis

import strings.StringTable

/**
 * Reads the base path from a system property, falling back to a default value.
 */
object FLOWActivatedApiDefaultBasePath : () -> String {

  /**
   * Read on every call, so a property changed at runtime applies to the next request.
   */
  override operator fun invoke(): String =
    System.getProperties().getProperty(
        StringTable.get(20570),
        StringTable.get(20571)
        )
}
