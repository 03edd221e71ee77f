/*
 * Passes each received list of activity stacks through converter and hands the mapped result to
 * callback.
 */
package com.sydaren.mobile.impl

import androidx.window.extensions.embedding.ActivityStack
import androidx.window.reflection.Consumer2

class ActivityStackConsumer : Consumer2<List<ActivityStack>> {

    lateinit var callback: ActivityStackTracker.Listener
    lateinit var converter: ActivityStackMapper
    /**
     * Both lateinit fields must be assigned before the first accept call, or reading them throws.
     */
    override fun accept(value: List<ActivityStack>) {
        callback.onActivityStacksChanged(converter.mapActivityStacks(value))
    }
}
