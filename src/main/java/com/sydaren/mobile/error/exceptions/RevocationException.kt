/*
 * A GeneralSecurityException subtype with no message or cause, kept from code shrinking by @Keep.
 */
package com.sydaren.mobile.error.exceptions

import androidx.annotation.Keep
import java.security.GeneralSecurityException

@Keep
class RevocationException : GeneralSecurityException()
