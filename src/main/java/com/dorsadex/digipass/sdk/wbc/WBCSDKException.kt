package com.dorsadex.digipass.sdk.wbc

/** Exception of the WBC SDK, carrying an error code. */
public class WBCSDKException public constructor(
    public val errorCode: Int,
    cause: Throwable? = null,
) : Exception(cause) {

  /**
   * Empty companion object; extension members can be declared on it and called via the class name.
   */
  public companion object
}
