package com.sydaren.mobile.error.exceptions

import com.sydaren.mobile.impl.hvd
import java.security.GeneralSecurityException

/**
 * Extends GeneralSecurityException so handlers catching that type also catch revocation; it
 * carries no message.
 */
@hvd
class RevocationException : GeneralSecurityException()
