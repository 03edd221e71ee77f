/*
 * Binds Kotlin to a native library through JNA and UniFFI: it finds and loads the library, checks
 * that its contract version and per-function checksums match the values compiled in here, and
 * wraps native calls. Each call on the Kotlin side gets a fresh status object, which the native
 * function fills in. uniffiCheckCallStatus then turns a non-success status into a thrown exception
 * before any result is lifted into a Kotlin value. In the other direction,
 * uniffiTraitInterfaceCall and uniffiTraitInterfaceCallWithError record Kotlin exceptions as
 * status codes instead of letting them escape. The use extension ties a Disposable's destroy to
 * the end of a block.
 */
package com.welverio.dlplayer

import com.sun.jna.Library
import com.sun.jna.Native
import strings.aa

// Registers this file's class with the string decoder before any of its strings is read
private val stringsRegistered = aa.a(object {}.javaClass.enclosingClass, 331)

/**
 * Status codes held in a UniffiRustCallStatus as a Byte; uniffiTraitInterfaceCall and
 * uniffiTraitInterfaceCallWithError write the literals 2 and 1, which equal the unexpected-error
 * and error constants here.
 */
internal const val UNIFFI_CALL_SUCCESS: Byte = 0

/**
 * Error code for a call that failed with a declared error whose details sit in the status error
 * buffer.
 */
internal const val UNIFFI_CALL_ERROR: Byte = 1

/**
 * Error code for a failure outside the declared error types; uniffiTraitInterfaceCall writes this
 * value, as the literal 2, for any caught Exception.
 */
internal const val UNIFFI_CALL_UNEXPECTED_ERROR: Byte = 2

/**
 * Callback result codes use the same numbers 0, 1 and 2 as the call codes above, but typed as Int
 * rather than Byte.
 */
internal const val UNIFFI_CALLBACK_SUCCESS: Int = 0

/**
 * Callback counterpart of UNIFFI_CALL_ERROR.
 */
internal const val UNIFFI_CALLBACK_ERROR: Int = 1

/**
 * Callback counterpart of UNIFFI_CALL_UNEXPECTED_ERROR.
 */
internal const val UNIFFI_CALLBACK_UNEXPECTED_ERROR: Int = 2

/**
 * Index slot 0, reserved by name for the callback free entry.
 */
internal const val IDX_CALLBACK_FREE: Int = 0

/**
 * Picks a cleaner implementation at runtime by probing for a class by name. Only
 * ClassNotFoundException selects the fallback; any other failure from the lookup or from class
 * initialisation propagates to the caller of create.
 */
internal fun UniffiCleaner.Companion.create(): UniffiCleaner {
    return try {
        // Use the platform cleaner when its class can be loaded, else fall back to JNA's
        Class.forName(aa.b(17344))
        // The Class object returned by forName is discarded; only the fact that the lookup did not
        // throw matters.
        JavaLangRefCleaner()
    } catch (e: ClassNotFoundException) {
        // Reached only when the probed class is absent from the runtime.
        UniffiJnaCleaner()
    }
}

@Synchronized
internal fun findLibraryName(componentName: kotlin.String): kotlin.String {
    // For a component named "welverio_player" the property read is
    // "uniffi.component.welverio_player.libraryOverride"; setting it replaces the default library
    // name entirely.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    // Any non-null value wins, so a set but unusable property yields a load failure rather than
    // falling back to the default.
    if (libOverride != null) {
        return libOverride
    }
    // JNA maps this base name to the platform file, for example libuniffi_welverio_player.so on
    // Linux and Android.
    return "uniffi_welverio_player"
}

/**
 * reified lets Lib::class.java be read at runtime, so callers only name the interface type. JNA's
 * Native.load throws UnsatisfiedLinkError when no library matches the name, so failures surface at
 * the point of loading.
 */
internal inline fun <reified Lib : Library> loadIndirect(componentName: kotlin.String): Lib {
    return Native.load<Lib>(findLibraryName(componentName), Lib::class.java)
}

/**
 * uniffiRustCall supplies the status that the native function fills. The status is checked before
 * FfiConverterTypeConfig.lift runs, so lift only ever sees a buffer from a call that succeeded.
 */
internal fun createDefaultConfig(): Config =
        FfiConverterTypeConfig.lift(uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_welverio_player_fn_func_create_default_config(status) })

/**
 * Same call shape as createDefaultConfig, with the returned buffer lifted as a Layout.
 */
internal fun createDefaultLayout(): Layout =
        FfiConverterTypeLayout.lift(uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_welverio_player_fn_func_create_default_layout(status) })

/**
 * Same call shape again, with the result lifted as an OpenUrl.
 */
internal fun createDefaultOpenUrl(): OpenUrl =
        FfiConverterTypeOpenUrl.lift(uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_welverio_player_fn_func_create_default_open_url(status) })

/**
 * Both strings are lowered into buffers in argument order, and the status comes last to match the
 * native signature. The returned buffer is lifted back into a String only once the status check
 * has passed.
 */
internal fun transformThemeToLottieSlots(themeData: kotlin.String, animationId: kotlin.String): kotlin.String =
        FfiConverterString.lift(uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_welverio_player_fn_func_transform_theme_to_lottie_slots(FfiConverterString.lower(themeData), FfiConverterString.lower(animationId), status) })

/**
 * @suppress
 */
internal fun uniffiCheckContractApiVersion(lib: UniffiLib) {
    // Get the bindings contract version from our ComponentInterface
    val bindings_contract_version = 26
    // Get the scaffolding contract version by calling the into the dylib
    val scaffolding_contract_version = lib.ffi_welverio_player_uniffi_contract_version()
    // Any difference, higher or lower, throws; there is no range of compatible versions, so
    // bindings and library must come from the same build.
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * @suppress
 */
internal fun uniffiCheckApiChecksums(lib: UniffiLib) {
    // Each native checksum function returns a Short, and constants above 32767 wrap under toShort.
    // The first mismatch throws and skips all later checks, and the message does not name which
    // function failed, so finding it means comparing each value by hand.
    if (lib.uniffi_welverio_player_checksum_func_create_default_config() != 10767.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Example of the wrap: 41529.toShort() is 41529 − 65536 = −24007, and that 16-bit value is
    // what the native side must return.
    if (lib.uniffi_welverio_player_checksum_func_create_default_layout() != 41529.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_func_create_default_open_url() != 5194.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_func_transform_theme_to_lottie_slots() != 23836.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // From here the checks cover the player object's methods; a method added on the native side
    // needs its own check with its value.
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_active_animation_id() != 57608.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_active_state_machine_id() != 55591.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_active_theme_id() != 60173.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_animation_size() != 49812.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_buffer_len() != 33793.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_buffer_ptr() != 30907.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_clear() != 26373.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_config() != 36040.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_current_frame() != 42425.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_duration() != 3831.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_get_layer_bounds() != 55811.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_get_state_machine() != 4598.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_intersect() != 12346.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_is_complete() != 51890.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_is_loaded() != 20186.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_is_paused() != 56658.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_is_playing() != 45670.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_is_stopped() != 28412.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_is_tweening() != 55447.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_load_animation() != 52252.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_load_animation_data() != 63827.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_load_animation_path() != 5718.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_load_welverio_data() != 3402.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_loop_count() != 14780.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_manifest() != 39779.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_manifest_string() != 60193.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_markers() != 29800.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_pause() != 16452.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_play() != 54931.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_render() != 34602.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_request_frame() != 39939.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_reset_theme() != 44947.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_resize() != 16787.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_seek() != 60656.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_segment_duration() != 38024.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_set_config() != 39472.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_set_frame() != 44086.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_set_slots() != 64804.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_set_theme() != 33069.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_set_theme_data() != 31802.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_set_viewport() != 29505.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_current_state() != 16021.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_fire_event() != 43003.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_framework_setup() != 17926.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_framework_subscribe() != 38193.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_framework_unsubscribe() != 64000.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_get_boolean_input() != 55120.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_get_numeric_input() != 10400.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_get_string_input() != 47598.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_load() != 64493.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_load_data() != 34359.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_override_current_state() != 49496.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_post_click_event() != 63938.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_post_event() != 31051.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_post_pointer_down_event() != 16674.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_post_pointer_enter_event() != 59477.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_post_pointer_exit_event() != 11953.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_post_pointer_move_event() != 50488.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_post_pointer_up_event() != 24904.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_set_boolean_input() != 63405.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_set_numeric_input() != 54841.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_set_string_input() != 4923.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_start() != 32431.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_status() != 45792.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_stop() != 31070.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_subscribe() != 52020.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_unsubscribe() != 30025.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_stop() != 25240.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_subscribe() != 45859.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_tick() != 60075.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_total_frames() != 12091.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_tween() != 57206.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_tween_stop() != 42833.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_tween_to_marker() != 26478.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_tween_update() != 11200.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_dotlottieplayer_unsubscribe() != 1373.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Checksums for the observer callback methods, which the native side calls into Kotlin.
    if (lib.uniffi_welverio_player_checksum_method_observer_on_complete() != 24930.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_observer_on_frame() != 51247.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_observer_on_load() != 56735.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_observer_on_load_error() != 51239.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_observer_on_loop() != 7035.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_observer_on_pause() != 146.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_observer_on_play() != 59485.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_observer_on_render() != 55581.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_observer_on_stop() != 52331.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Checksums for the state machine observer callback methods.
    if (lib.uniffi_welverio_player_checksum_method_statemachineobserver_on_boolean_input_value_change() != 21933.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_statemachineobserver_on_custom_event() != 50052.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_statemachineobserver_on_error() != 46774.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_statemachineobserver_on_input_fired() != 28837.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_statemachineobserver_on_numeric_input_value_change() != 49226.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_statemachineobserver_on_start() != 26147.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_statemachineobserver_on_state_entered() != 49087.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_statemachineobserver_on_state_exit() != 30161.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_statemachineobserver_on_stop() != 19940.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_statemachineobserver_on_string_input_value_change() != 58131.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_welverio_player_checksum_method_statemachineobserver_on_transition() != 25374.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The constructor check comes last; as with the others, a changed native signature gives a
    // different value and throws here.
    if (lib.uniffi_welverio_player_checksum_constructor_dotlottieplayer_new() != 34558.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * Tests the status in a fixed order of success, declared error, panic, and then anything else. A
 * declared error becomes whatever exception the handler lifts from the buffer; every other failure
 * becomes an InternalException.
 */
internal fun <E : Exception> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    if (status.isSuccess()) {
        return
    }
    if (status.isError()) {
        // The handler owns decoding error_buf into its typed exception; this function only throws
        // the result.
        throw errorHandler.lift(status.error_buf)
    }
    if (!status.isPanic()) {
        // Reached for a code that is none of success, error or panic, and the raw code goes into
        // the message for diagnosis.
        throw InternalException("Unknown rust call status: ${status.code}")
    }
    // A panic may carry its message in the error buffer
    if (status.error_buf.len > 0L) {
        // A panic message is decoded as a String from the same buffer used for declared errors.
        throw InternalException(FfiConverterString.lift(status.error_buf))
    }
    // Used when the panic left an empty buffer, for example len 0, so there is nothing to decode.
    throw InternalException("Rust panic")
}

/**
 * Runs a native call for which no declared error type exists; inline keeps the lambda free of
 * allocation on every call.
 */
internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U {
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)
}

private inline fun <U, E : Exception> uniffiRustCallWithError(errorHandler: UniffiRustCallStatusErrorHandler<E>, callback: (UniffiRustCallStatus) -> U): U {
    // A fresh status per call, so one call's code or buffer can never be read as another's result.
    val status = UniffiRustCallStatus()
    val returnValue = callback(status)
    // Checked after the callback returns, so on failure the raw return value is dropped and an
    // exception is thrown instead. If the callback itself throws, the status is never examined.
    uniffiCheckCallStatus(errorHandler, status)
    return returnValue
}

/**
 * Runs makeCall and passes its value to writeReturn. Any Exception from either step is recorded as
 * code 2 with e.toString() lowered into error_buf instead of propagating. On success callStatus is
 * left untouched. Throwables that are not Exceptions, such as Errors, are not caught and escape.
 */
fun <T> uniffiTraitInterfaceCall(callStatus: UniffiRustCallStatus, makeCall: () -> T, writeReturn: (T) -> Unit) {
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        // Report any exception to Rust as an unexpected error
        callStatus.code = 2
        callStatus.error_buf = FfiConverterString.lower(e.toString())
    }
}

/**
 * Like uniffiTraitInterfaceCall, but only exceptions of type E are recorded, as code 1 with a
 * buffer built by lowerError. reified lets the is E test run at runtime despite erasure.
 */
inline fun <T, reified E : Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBuffer.ByValue,
) {
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        // Exceptions of any other type are rethrown rather than recorded as code 2, so they reach
        // the caller of this function.
        if (e is E) {
            callStatus.code = 1
            callStatus.error_buf = lowerError(e)
        } else {
            throw e
        }
    }
}

/**
 * Runs block and then always calls destroy, whether block returns or throws. Errors from destroy
 * are swallowed so they never replace block's result or its exception. A null receiver still runs
 * block with null and skips destroy.
 */
inline fun <T : Disposable?, R> T.use(block: (T) -> R): R =
    try {
        block(this)
    } finally {
        try {
            // The safe call is what lets a null receiver skip disposal without a
            // NullPointerException.
            this?.destroy()
        } catch (e: Throwable) {
            // Errors while disposing are ignored
        }
    }
