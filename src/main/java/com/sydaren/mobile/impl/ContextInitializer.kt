/*
 * Declares one hook that receives an Android Context for setup work.
 */
package com.sydaren.mobile.impl

import android.content.Context

interface ContextInitializer {
    fun initialize(
        context: Context
    )
}
