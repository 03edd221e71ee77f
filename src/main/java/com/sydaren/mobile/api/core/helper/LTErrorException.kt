/*
 * Exception that carries an LTError and uses its message as the exception message.
 */
package com.sydaren.mobile.api.core.helper

import com.sydaren.mobile.api.generated.models.LTError

class LTErrorException(private val data: LTError) : RuntimeException(data.message) {
    val error: LTError get() = data
}
