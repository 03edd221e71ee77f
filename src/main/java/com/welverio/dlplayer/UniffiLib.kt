/*
 * Declares, one by one, the C entry points of the welverio_player library with the Kotlin types
 * JNA converts at each call: strings and serialized values as RustBuffer.ByValue, booleans as
 * Byte, floats as Float, native objects as Pointer. The companion picks the implementation on
 * first access to INSTANCE and installs both callback tables before returning it, so no caller
 * gets an instance without them. Functions with a trailing UniffiRustCallStatus report errors
 * through it; RustBuffer.alloc shows the usual path, wrapping the call in uniffiRustCall.
 */
package com.welverio.dlplayer

import com.sun.jna.Library
import com.sun.jna.Pointer

/**
 * The native player library's functions, as JNA binds them. INSTANCE loads the library when it
 * is present (after checking that it was built for these bindings); where it is absent, the
 * in-JVM stand-in answers instead. Either way the callback tables are registered once.
 */
internal interface UniffiLib : Library {
    companion object {
        /**
         * By default, lazy runs in synchronized mode, so concurrent first accesses run this block
         * once. If the block throws, nothing is cached and the next access runs it again.
         */
        internal val INSTANCE: UniffiLib by lazy {
            // Catches only UnsatisfiedLinkError; any other error from loading or the checks
            // escapes the initializer.
            val lib = try {
                // The checks receive the freshly loaded lib rather than INSTANCE, whose
                // initializer is still running; touching INSTANCE from here would re-enter this
                // block.
                loadIndirect<UniffiLib>(componentName = "welverio_player").also { lib ->
                    uniffiCheckContractApiVersion(lib)
                    // These checks run inside the try as well. JNA looks a function up by name on
                    // its first call, so a checksum getter the loaded library lacks raises
                    // UnsatisfiedLinkError, and that also leads to UniffiLibStandIn.create().
                    uniffiCheckApiChecksums(lib)
                }
            } catch (e: UnsatisfiedLinkError) {
                // Reached only through that catch; the object returned here goes through the same
                // registrations below as a loaded library.
                UniffiLibStandIn.create()
            }
            // Because registration sits inside the lazy block, it runs once per process and before
            // any outside code can get INSTANCE.
            uniffiCallbackInterfaceObserver.register(lib)
            uniffiCallbackInterfaceStateMachineObserver.register(lib)
            // Becomes INSTANCE only after both registrations have finished. If either throws,
            // INSTANCE stays unset and the next access starts over.
            lib
        }

        // Frees native objects once their Kotlin handles become unreachable.
        internal val CLEANER: UniffiCleaner by lazy { UniffiCleaner.create() }
    }

    /**
     * Needs neither inputs nor a status struct, so it can be called on a library about which
     * nothing else is known yet.
     */
    fun ffi_welverio_player_uniffi_contract_version(): Int

    /**
     * The size is unsigned on the native side. RustBuffer.alloc converts its ULong with toLong()
     * and throws if the returned data pointer is null.
     */
    fun ffi_welverio_player_rustbuffer_alloc(size: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Takes the buffer struct by value. Both lift methods shown call this in a finally block, so
     * the buffer is freed even when reading or decoding throws.
     */
    fun ffi_welverio_player_rustbuffer_free(buf: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)

    /**
     * Returns serialized data in a buffer the caller then owns. It has to be freed once read,
     * which FfiConverterRustBuffer.lift does.
     */
    fun uniffi_welverio_player_fn_func_create_default_config(uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_welverio_player_fn_func_create_default_layout(uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Same ownership of the returned buffer as the two above.
     */
    fun uniffi_welverio_player_fn_func_create_default_open_url(uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * JNA passes arguments by position, so swapping theme_data and animation_id in this
     * declaration would not be caught at compile time or at link time.
     */
    fun uniffi_welverio_player_fn_func_transform_theme_to_lottie_slots(
        theme_data: RustBuffer.ByValue,
        animation_id: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue

    /**
     * Declared with the base structure type, not UniffiByValue, so JNA passes a pointer to the
     * table. With no status argument, the call has no error channel.
     */
    fun uniffi_welverio_player_fn_init_callback_vtable_observer(vtable: UniffiVTableCallbackInterfaceObserver)

    /**
     * As with the Observer table, this structure's FieldOrder must line up with the order of the
     * native table.
     */
    fun uniffi_welverio_player_fn_init_callback_vtable_statemachineobserver(vtable: UniffiVTableCallbackInterfaceStateMachineObserver)

    /**
     * Works on raw Pointers to native observer objects, unlike the Long handles that
     * UniffiHandleMap issues for Kotlin objects.
     */
    fun uniffi_welverio_player_fn_clone_statemachineobserver(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer

    fun uniffi_welverio_player_fn_free_statemachineobserver(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)

    /**
     * Booleans cross as Byte. FfiConverterBoolean.lower gives 1 or 0, and its lift treats any
     * non-zero byte as true, so a 2 would read as true.
     */
    fun uniffi_welverio_player_fn_method_statemachineobserver_on_boolean_input_value_change(
        ptr: Pointer,
        input_name: RustBuffer.ByValue,
        old_value: Byte,
        new_value: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    )

    /**
     * The message arrives as a RustBuffer.ByValue, as does every String parameter of these
     * methods.
     */
    fun uniffi_welverio_player_fn_method_statemachineobserver_on_custom_event(ptr: Pointer, message: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)

    fun uniffi_welverio_player_fn_method_statemachineobserver_on_error(ptr: Pointer, message: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)

    fun uniffi_welverio_player_fn_method_statemachineobserver_on_input_fired(ptr: Pointer, input_name: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)

    /**
     * Floats need no conversion: FfiConverterFloat's lift and lower return their argument
     * unchanged.
     */
    fun uniffi_welverio_player_fn_method_statemachineobserver_on_numeric_input_value_change(
        ptr: Pointer,
        input_name: RustBuffer.ByValue,
        old_value: Float,
        new_value: Float,
        uniffi_out_err: UniffiRustCallStatus,
    )

    /**
     * Events that carry no data take only the object pointer and the status.
     */
    fun uniffi_welverio_player_fn_method_statemachineobserver_on_start(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)

    fun uniffi_welverio_player_fn_method_statemachineobserver_on_state_entered(ptr: Pointer, entering_state: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)

    fun uniffi_welverio_player_fn_method_statemachineobserver_on_state_exit(ptr: Pointer, leaving_state: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)

    fun uniffi_welverio_player_fn_method_statemachineobserver_on_stop(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)

    /**
     * Three separate buffers, one per string, in the order input_name, old_value, new_value.
     */
    fun uniffi_welverio_player_fn_method_statemachineobserver_on_string_input_value_change(
        ptr: Pointer,
        input_name: RustBuffer.ByValue,
        old_value: RustBuffer.ByValue,
        new_value: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    )

    /**
     * previous_state comes before new_state, here and in StateMachineObserver.onTransition.
     */
    fun uniffi_welverio_player_fn_method_statemachineobserver_on_transition(
        ptr: Pointer,
        previous_state: RustBuffer.ByValue,
        new_state: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    )

    // Checksums of each function's signature, compared with the bindings' own at load time.
    fun uniffi_welverio_player_checksum_constructor_dotlottieplayer_new(): Short
    /**
     * Each getter returns a native u16 in a Short, so a checksum of 50000 reads here as -15536,
     * and any comparison has to use the same signed view.
     */
    fun uniffi_welverio_player_checksum_func_create_default_config(): Short
    fun uniffi_welverio_player_checksum_func_create_default_layout(): Short
    fun uniffi_welverio_player_checksum_func_create_default_open_url(): Short
    fun uniffi_welverio_player_checksum_func_transform_theme_to_lottie_slots(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_active_animation_id(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_active_state_machine_id(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_active_theme_id(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_animation_size(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_buffer_len(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_buffer_ptr(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_clear(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_config(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_current_frame(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_duration(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_get_layer_bounds(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_get_state_machine(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_intersect(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_is_complete(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_is_loaded(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_is_paused(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_is_playing(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_is_stopped(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_is_tweening(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_load_animation(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_load_animation_data(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_load_animation_path(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_load_welverio_data(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_loop_count(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_manifest(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_manifest_string(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_markers(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_pause(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_play(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_render(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_request_frame(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_reset_theme(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_resize(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_seek(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_segment_duration(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_set_config(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_set_frame(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_set_slots(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_set_theme(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_set_theme_data(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_set_viewport(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_current_state(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_fire_event(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_framework_setup(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_framework_subscribe(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_framework_unsubscribe(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_get_boolean_input(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_get_numeric_input(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_get_string_input(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_load(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_load_data(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_override_current_state(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_post_click_event(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_post_event(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_post_pointer_down_event(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_post_pointer_enter_event(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_post_pointer_exit_event(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_post_pointer_move_event(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_post_pointer_up_event(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_set_boolean_input(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_set_numeric_input(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_set_string_input(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_start(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_status(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_stop(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_subscribe(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_unsubscribe(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_stop(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_subscribe(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_tick(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_total_frames(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_tween(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_tween_stop(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_tween_to_marker(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_tween_update(): Short
    fun uniffi_welverio_player_checksum_method_dotlottieplayer_unsubscribe(): Short
    /**
     * These cover callbacks that Kotlin implements and that are reached through
     * UniffiVTableCallbackInterfaceObserver, not functions called through this interface.
     */
    fun uniffi_welverio_player_checksum_method_observer_on_complete(): Short
    fun uniffi_welverio_player_checksum_method_observer_on_frame(): Short
    fun uniffi_welverio_player_checksum_method_observer_on_load(): Short
    fun uniffi_welverio_player_checksum_method_observer_on_load_error(): Short
    fun uniffi_welverio_player_checksum_method_observer_on_loop(): Short
    fun uniffi_welverio_player_checksum_method_observer_on_pause(): Short
    fun uniffi_welverio_player_checksum_method_observer_on_play(): Short
    fun uniffi_welverio_player_checksum_method_observer_on_render(): Short
    fun uniffi_welverio_player_checksum_method_observer_on_stop(): Short
    /**
     * Likewise for StateMachineObserver, whose table is
     * UniffiVTableCallbackInterfaceStateMachineObserver.
     */
    fun uniffi_welverio_player_checksum_method_statemachineobserver_on_boolean_input_value_change(): Short
    fun uniffi_welverio_player_checksum_method_statemachineobserver_on_custom_event(): Short
    fun uniffi_welverio_player_checksum_method_statemachineobserver_on_error(): Short
    fun uniffi_welverio_player_checksum_method_statemachineobserver_on_input_fired(): Short
    fun uniffi_welverio_player_checksum_method_statemachineobserver_on_numeric_input_value_change(): Short
    fun uniffi_welverio_player_checksum_method_statemachineobserver_on_start(): Short
    fun uniffi_welverio_player_checksum_method_statemachineobserver_on_state_entered(): Short
    fun uniffi_welverio_player_checksum_method_statemachineobserver_on_state_exit(): Short
    fun uniffi_welverio_player_checksum_method_statemachineobserver_on_stop(): Short
    fun uniffi_welverio_player_checksum_method_statemachineobserver_on_string_input_value_change(): Short
    /**
     * JNA finds each function by its exact Kotlin name, so renaming any declaration here breaks
     * its lookup on the first call.
     */
    fun uniffi_welverio_player_checksum_method_statemachineobserver_on_transition(): Short
}
