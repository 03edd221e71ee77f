package com.welverio.dlplayer

/** Adapts a cleaner's own handle to UniffiCleaner.Cleanable. */
private class CleanAction(private val action: () -> Unit) : UniffiCleaner.Cleanable {
    override fun clean() = action()
}

/** Frees native objects through the platform cleaner (Android 13+ and Java 9+). */
internal class JavaLangRefCleaner : UniffiCleaner {
    private val cleaner = java.lang.ref.Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        CleanAction(cleaner.register(value, cleanUpTask)::clean)
}

/** Frees native objects through JNA's own cleaner thread, where the platform has none. */
internal class UniffiJnaCleaner : UniffiCleaner {
    private val cleaner = com.sun.jna.internal.Cleaner.getCleaner()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        CleanAction(cleaner.register(value, cleanUpTask)::clean)
}
