/*
 * Describes a function through its parameters, return type, inline and suspend flags and dispatch
 * receiver, on top of SignatureBase and SignatureMarker.
 */
package com.sydaren.mobile.impl;

import java.util.List;

public interface FunctionSignature extends SignatureBase, SignatureMarker {
    List  getValueParameters();
    KotlinType getReturnType();
    boolean  isInline();
    boolean  isSuspend();
    ValueSource  getDispatchReceiver();
}
