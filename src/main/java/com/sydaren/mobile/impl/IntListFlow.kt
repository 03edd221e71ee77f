/*
 * Emits each upstream element in order to the collector; upstream must be assigned before a runs.
 */
package com.sydaren.mobile.impl

class IntListFlow : w07<Int> {
    lateinit var upstream: IntList
    override suspend fun a(collector: y07<Int>) {
        for (item in upstream) {
            collector.emit(item)
        }
    }
}
