package com.sydaren.mobile.impl

/** The rules an App2App callback URL must meet before the app opens it. */
internal object CallbackRoutes {

    object Schemes {
        /** Callbacks that would run code or read local content in the app that opens them. */
        val settings = SchemeSettings(listOf("javascript:", "file:", "content:", "intent:", "data:"))
    }

    class SchemeSettings(private val blocked: List<String>) {
        fun blockedSchemes(): List<String> = blocked
    }
}
