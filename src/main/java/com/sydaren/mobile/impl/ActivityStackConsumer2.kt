/*
 * Forwards each activity stack list passed to accept on to callback.
 */
package com.sydaren.mobile.impl

import androidx.window.extensions.embedding.ActivityStack
import androidx.window.reflection.Consumer2

internal class ActivityStackConsumer2 : Consumer2<List<ActivityStack>> {
    /**
     * Set this before the first accept call; reading it while unset throws.
     */
    lateinit var callback: (List<ActivityStack>) -> Unit

    override fun accept(value: List<ActivityStack>) {
        callback(value)
    }
}
