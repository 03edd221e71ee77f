/*
 * Callback that receives one Long timestamp on each onTimestamp call.
 */
package com.sydaren.mobile.impl

interface TimestampListener {

    fun onTimestamp(timestamp: Long)
}
