/*
 * Exposes one internal package-level value that is created once, when this file's class is
 * initialized.
 */
package com.sydaren.mobile.impl

internal val channel: iu0 = au0.c(0)
