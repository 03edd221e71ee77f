package com.sydaren.mobile.messaging.model

import com.sydaren.mobile.impl.AppConfig2.Message.Category
import org.junit.Assert.assertEquals
import org.junit.Test

class MessageDataTest {

    /** A push message's data map gives its category and action; an unknown type is a general message. */
    @Test
    fun readsCategoryAndActionFromThePushData() {
        val pending = MessageData.fromMap(mapOf("type" to "PendingTransaction", "action" to "Notify"))
        assertEquals(Category.ANY2PUSH, pending.category)
        assertEquals("Notify", pending.action)
        assertEquals(Category.GENERAL, MessageData.fromMap(mapOf("type" to "unknown")).category)
        assertEquals("-1", MessageData.fromMap(emptyMap()).action)
    }
}
