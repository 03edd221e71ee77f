/*
 * Pairs optional validation metadata with a verified flag. toString builds its text from two
 * decoded pieces, the two field values and a closing parenthesis.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTIdentityValidationMetaData

data class IdentityValidationResult(
    val metaData: LTIdentityValidationMetaData?,
    val isVerified: Boolean,
) {
    override fun toString(): String {
        return StringCipher.Decoder.decode(16662) + metaData + StringCipher.Decoder.decode(16663) + isVerified + ")"
    }
}
