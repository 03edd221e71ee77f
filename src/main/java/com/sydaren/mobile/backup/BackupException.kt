/*
 * Sealed error type for backup failures; each subclass fixes a negative code that is appended to
 * the exception message.
 */
package com.sydaren.mobile.backup

import com.sydaren.mobile.impl.Keep2
import strings.StringDecoder

@Keep2
internal sealed class BackupException(val code: Int) : Exception(StringDecoder.decode(22481) + code) {
    @Keep2
    class IncorrectData : BackupException(-202)

    @Keep2
    class UnknownError : BackupException(-203)
}
