/*
 * Each public function passes a fixed priority to write: INFO for log, info and logFormatted;
 * DEBUG for debug and d; WARN for warn; ERROR for error, e, logError and logThrowable; ASSERT for
 * wtf. write turns the message, arguments and throwable into one text and prints it as a single
 * logcat entry.
 */
package com.sydaren.mobile.impl

import android.util.Log

/**
 * The app's logger: every call writes one line to logcat under the tag "SydaRen". Messages with
 * arguments are formatted with [String.format]; a throwable goes after the message.
 * `Logger.instance` and `Logger.tree` are the same logger, for callers written against an instance.
 */
object Logger {
    private const val TAG = "SydaRen"

    @JvmStatic val instance: Logger get() = this
    @JvmStatic val tree: Logger get() = this

    private fun write(priority: Int, t: Throwable?, message: String?, args: Array<out Any?>) {
        // A null message counts as empty text. A format that fails, such as "%d" given a String,
        // falls back to the raw message instead of throwing.
        val text = when {
            message == null -> ""
            args.isEmpty() -> message
            else -> runCatching { String.format(message, *args) }.getOrDefault(message)
        }
        // With a throwable, "x" becomes "x", a newline and the stack trace; an empty text gives
        // the trace alone.
        val line = if (t != null) (if (text.isEmpty()) "" else "$text\n") + Log.getStackTraceString(t) else text
        Log.println(priority, TAG, line)
    }

    @JvmStatic fun log(message: String?, vararg args: Any?) = write(Log.INFO, null, message, args)
    @JvmStatic fun log(t: Throwable?, message: String?, vararg args: Any?) = write(Log.INFO, t, message, args)
    @JvmStatic fun info(message: String?, vararg args: Any?) = write(Log.INFO, null, message, args)
    @JvmStatic fun debug(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
    @JvmStatic fun d(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
    @JvmStatic fun warn(message: String?, vararg args: Any?) = write(Log.WARN, null, message, args)
    @JvmStatic fun warn(t: Throwable?, message: String?, vararg args: Any?) = write(Log.WARN, t, message, args)
    @JvmStatic fun error(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    /**
     * The default lets Kotlin callers pass the throwable alone.
     */
    @JvmStatic fun error(t: Throwable?, message: String? = null, vararg args: Any?) = write(Log.ERROR, t, message, args)
    @JvmStatic fun e(t: Throwable?, message: String? = null, vararg args: Any?) = write(Log.ERROR, t, message, args)
    @JvmStatic fun logError(t: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, t, message, args)
    @JvmStatic fun logThrowable(t: Throwable?) = write(Log.ERROR, t, null, emptyArray())
    @JvmStatic fun logFormatted(message: String?, vararg args: Any?) = write(Log.INFO, null, message, args)
    @JvmStatic fun wtf(message: String?, vararg args: Any?) = write(Log.ASSERT, null, message, args)
}
