package com.sydaren.mobile.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Creates a [ViewModel] instance using the provided [ViewModelProvider.Factory].
 * Falls back to the older `create` overloads when the factory does not implement
 * the newer one (leading to [AbstractMethodError]).
 *
 * @param T The type of the ViewModel to create.
 * @param factory The [ViewModelProvider.Factory] responsible for creating the ViewModel.
 * @param modelClass The [KClass] of the ViewModel to create.
 * @param extras Additional information for creating the ViewModel.
 * @return An instance of the ViewModel of type [T].
 */
internal fun <T : ViewModel> createViewModel(
    factory: ViewModelProvider.Factory,
    modelClass: KClass<T>,
    extras: CreationExtras,
): T {
    // The newest overload is tried first. Each AbstractMethodError drops to the next older
    // overload, and any other exception propagates unchanged.
    return try {
        factory.create(modelClass, extras)
    } catch (e: AbstractMethodError) {
        // Fallback to the overload taking a Java class and extras.
        try {
            // The last fallback is called without extras, so the factory never sees them on that
            // path.
            @Suppress("DEPRECATION")
            factory.create(modelClass.java, extras)
        } catch (e: AbstractMethodError) {
            // Fallback to the overload taking only a Java class.
            @Suppress("DEPRECATION")
            factory.create(modelClass.java)
        }
    }
}
