package com.sydaren.mobile.impl

/** Resolves a flag based on current [SecureFlag] mode and flag set on its parent. */
internal fun resolveSecureFlag(mode: SecureFlag, isSecureFlagSetOnParent: Boolean): Boolean =
    when (mode) {
        SecureFlag.SecureOn -> true
        SecureFlag.SecureOff -> false
        // Inherit copies the parent's flag; only SecureOn and SecureOff override it.
        SecureFlag.Inherit -> isSecureFlagSetOnParent
    }
