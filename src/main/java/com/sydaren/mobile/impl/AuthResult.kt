/*
 * Models the states of a sign-in attempt as a closed set: four stateless singletons and an Error
 * case carrying an LTError.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTError

@Keep2
public sealed class AuthResult {
    @Keep2 public object Idle : AuthResult()
    @Keep2 public object Loading : AuthResult()
    @Keep2 public object Success : AuthResult()
    @Keep2 public object Cancelled : AuthResult()
    @Keep2 public data class Error(val ltError: LTError) : AuthResult()
}
