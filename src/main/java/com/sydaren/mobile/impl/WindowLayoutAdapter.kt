/*
 * Shares one MulticastConsumer per Context among all callbacks added for that context. For an
 * Activity, that consumer is also registered with the window layout extension through
 * consumerAdapter. Three maps track the consumer per context, the context per callback and the
 * registration per consumer, and each read and write happens under lock. Adding creates the
 * consumer and its registration on the first use of a context. Removing unregisters and drops them
 * once the last callback for that context leaves.
 */
package com.sydaren.mobile.impl

import android.app.Activity
import android.content.Context
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo
import androidx.window.layout.adapter.extensions.MulticastConsumer
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock

@WindowLayoutMarker
internal open class WindowLayoutAdapter
(
    val windowLayoutComponent: WindowLayoutComponent,
    private val consumerAdapter: ExtensionAdapter
) : WindowLayoutAdapterBase() {
    private val lock: ReentrantLock = ReentrantLock()

    private val consumersByContext: MutableMap<Context, MulticastConsumer> = mutableMapOf()

    private val contextsByCallback: MutableMap<ConfigurationListener, Context> = mutableMapOf()

    private val adapterRegistrations: MutableMap<MulticastConsumer, ExtensionAdapter.Registration> =
        mutableMapOf()

    /**
     * Adds a listener interested in receiving updates to [WindowLayoutInfo]
     *
     * @param context the [Activity] or [Context] to observe.
     * @param callback the [ConfigurationListener] to add.
     */
    override fun addWindowLayoutInfoListener(
        context: Context,
        executor: Executor,
        callback: ConfigurationListener,
    ) {
        lock.lock()
        try {
            val consumer = consumersByContext[context]
            // An existing consumer for this context just gains the callback, and no second
            // registration is made.
            if (consumer != null) {
                consumer.addListener(callback)
                contextsByCallback[callback] = context
            } else {
                val newConsumer = MulticastConsumer(context)
                consumersByContext[context] = newConsumer
                contextsByCallback[callback] = context
                newConsumer.addListener(callback)
                // Non-Activity contexts are never registered and immediately receive one empty
                // WindowLayoutInfo; the early return still runs the finally block and releases the
                // lock.
                if (context !is Activity) {
                    newConsumer.accept(WindowLayoutInfo(emptyList()))
                    return
                }
                val newRegistration =
                    consumerAdapter.createRegistration(
                        component = windowLayoutComponent,
                        clazz = WindowLayoutInfo::class,
                        addMethodName = "addWindowLayoutInfoListener",
                        removeMethodName = "removeWindowLayoutInfoListener",
                        context = context,
                        consumer = newConsumer::accept
                    )
                // The registration is stored per consumer so that the last removal can unregister
                // it.
                adapterRegistrations[newConsumer] = newRegistration
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * Removes a listener no longer interested in receiving updates.
     *
     * @param callback the [ConfigurationListener] to remove.
     */
    override fun removeWindowLayoutInfoListener(callback: ConfigurationListener) {
        lock.lock()
        try {
            val context: Context? = contextsByCallback[callback]
            // Unknown callbacks, including ones already removed, return without any change.
            if (context == null) {
                return
            }
            val consumer: MulticastConsumer? = consumersByContext[context]
            if (consumer == null) {
                return
            }
            consumer.removeListener(callback)
            contextsByCallback.remove(callback)
            // Only when the last callback leaves is the consumer dropped and its registration
            // unregistered; non-Activity consumers have no registration, hence the null check.
            if (consumer.isEmpty()) {
                consumersByContext.remove(context)
                val registration: ExtensionAdapter.Registration? = adapterRegistrations.remove(
                    consumer
                )
                registration?.unregister()
            }
        } finally {
            lock.unlock()
        }
    }


}
