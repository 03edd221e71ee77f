/*
 * Enumerates three strictness levels in the order LENIENT, LEGACY_STRICT, STRICT.
 */
package com.sydaren.mobile.impl;

public enum StrictnessMode {
    LENIENT,
    LEGACY_STRICT,
    STRICT
}
