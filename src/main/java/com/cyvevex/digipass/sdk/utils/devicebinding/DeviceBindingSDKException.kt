package com.cyvevex.digipass.sdk.utils.devicebinding

/** Exception of the device binding SDK, carrying an error code. */
public class DeviceBindingSDKException
/**
 * cause defaults to a new Throwable, so it is non-null unless null is passed.
 */
public constructor(public val errorCode: Int, cause: Throwable? = Throwable()) :
    Exception(cause) {

  public companion object
}
