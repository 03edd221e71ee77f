// Stand-in for the player's native library (libuniffi_welverio_player, a renderer that this project
// does not rebuild). UniffiLib falls back to it when the library cannot be loaded. It answers the
// bindings' calls by function name, as the library's symbol table would, for a player that loads
// nothing: buffers are real native memory, the default settings are the player's own defaults, the
// callback tables are kept, and a call that needs the renderer fails through its call status.
package com.welverio.dlplayer

import com.sun.jna.Native
import com.sun.jna.Pointer
import java.lang.reflect.Method
import java.lang.reflect.Proxy

internal object UniffiLibStandIn {
    // Kept as the native side keeps them; a player that loads nothing never fires an event.
    private val vtables = mutableListOf<Any>()

    fun create(): UniffiLib = Proxy.newProxyInstance(UniffiLib::class.java.classLoader, arrayOf(UniffiLib::class.java)) { proxy, method, args ->
        answer(proxy, method, args ?: emptyArray())
    } as UniffiLib

    private fun answer(proxy: Any, method: Method, args: Array<Any?>): Any? = when (method.name) {
        "toString" -> "UniffiLibStandIn"
        "hashCode" -> System.identityHashCode(proxy)
        "equals" -> proxy === args[0]
        "ffi_welverio_player_rustbuffer_alloc" -> alloc(args[0] as Long, args[1] as UniffiRustCallStatus)
        "ffi_welverio_player_rustbuffer_free" -> free(args[0] as RustBuffer)
        "uniffi_welverio_player_fn_func_create_default_config" -> FfiConverterTypeConfig.lower(defaultConfig())
        "uniffi_welverio_player_fn_func_create_default_layout" -> FfiConverterTypeLayout.lower(defaultLayout())
        "uniffi_welverio_player_fn_func_create_default_open_url" -> FfiConverterTypeOpenUrl.lower(OpenUrl(OpenUrlMode.INTERACTION, emptyList()))
        "uniffi_welverio_player_fn_init_callback_vtable_observer",
        "uniffi_welverio_player_fn_init_callback_vtable_statemachineobserver",
        -> keep(args[0]!!)
        else -> unsupported(method, args)
    }

    private fun alloc(size: Long, status: UniffiRustCallStatus): RustBuffer.ByValue {
        val buf = RustBuffer.ByValue()
        val peer = Native.malloc(maxOf(size, 1L))
        if (peer == 0L) {
            // Out of memory: a panic with no message, since a message would need a buffer too.
            status.code = UNIFFI_CALL_UNEXPECTED_ERROR
            return buf
        }
        buf.capacity = size
        buf.len = size
        buf.data = Pointer(peer)
        return buf
    }

    private fun keep(vtable: Any): Any? {
        synchronized(vtables) { vtables.add(vtable) }
        return null
    }

    private fun free(buf: RustBuffer): Any? {
        buf.data?.let { Native.free(Pointer.nativeValue(it)) }
        return null
    }

    private fun defaultLayout() = Layout(Fit.CONTAIN, listOf(0.5f, 0.5f))

    private fun defaultConfig() = Config(
        autoplay = false,
        loopAnimation = false,
        mode = Mode.FORWARD,
        speed = 1f,
        useFrameInterpolation = true,
        segment = emptyList(),
        backgroundColor = 0u,
        layout = defaultLayout(),
        marker = "",
        themeId = "",
        stateMachineId = "",
    )

    // What needs the renderer: the arguments it would have consumed are freed, and the call
    // reports a panic with its reason, as the library reports one of its own.
    private fun unsupported(method: Method, args: Array<Any?>): Any? {
        val reason = "${method.name}: no native player library in this build"
        val status = args.lastOrNull() as? UniffiRustCallStatus ?: throw UnsatisfiedLinkError(reason)
        args.filterIsInstance<RustBuffer.ByValue>().forEach { free(it) }
        val empty: Any? = when (method.returnType) {
            RustBuffer.ByValue::class.java -> RustBuffer.ByValue()
            java.lang.Byte.TYPE -> 0.toByte()
            java.lang.Float.TYPE -> 0f
            else -> null
        }
        return fail(status, reason, empty)
    }

    private fun <T> fail(status: UniffiRustCallStatus, reason: String, result: T): T {
        status.code = UNIFFI_CALL_UNEXPECTED_ERROR
        status.error_buf = FfiConverterString.lower(reason)
        return result
    }
}
