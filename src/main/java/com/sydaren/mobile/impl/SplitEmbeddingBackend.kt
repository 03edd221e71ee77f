package com.sydaren.mobile.impl

import android.app.Activity
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class SplitEmbeddingBackend : EmbeddingBackend {
    /**
     * The registered consumers that will be notified along with the list of splits that they are
     * registered for.
     */
    private val registrations = CopyOnWriteArrayList<ConsumerRegistration>()

    /**
     * Holds the split info that new [registrations] start from and the latest activity stacks.
     */
    private val stackCollector: ActivityStackCollector

    /**
     * The active [EmbeddingDelegate] backend, or `null` when no extension is loaded.
     */
    var delegate: EmbeddingDelegate? = null

    init {
        stackCollector = ActivityStackCollector()
    }

    /**
     * Forwards the overlay info request to the [delegate]. Without a delegate, an [OverlayInfo]
     * that only carries [overlayTag] is reported.
     */
    override fun requestOverlayInfo(
        overlayTag: String, executor: Executor,
        overlayInfoCallback: ConfigurationListener) {
        // Read once into a local, so a concurrent change to delegate cannot swap or null the
        // backend between the check and the call.
        val backend: EmbeddingDelegate? = delegate
        if (backend != null) {
            backend.requestOverlayInfo(overlayTag, executor, overlayInfoCallback)
        } else {
            // With no delegate, the callback runs at once on the calling thread and does not go
            // through executor.
            overlayInfoCallback.accept(
                OverlayInfo(overlayTag, null,
                    null))
        }
    }

    /**
     * Forwards the registration of [callback] for [activity] to the [delegate], if any.
     */
    override fun registerActivityCallback(
        activity: Activity, callback: ConfigurationListener) {
        val backend: EmbeddingDelegate? = delegate
        backend?.registerActivityCallback(activity, callback)
    }

    /**
     * Forwards the removal of [callback] to the [delegate], if any.
     */
    override fun unregisterActivityCallback(callback: ConfigurationListener) {
        val backend: EmbeddingDelegate? = delegate
        backend?.unregisterActivityCallback(callback)
    }

    /**
     * Forwards the removal of [overlayInfoCallback] to the [delegate], if any.
     */
    override fun removeOverlayInfoCallback(overlayInfoCallback: ConfigurationListener) {
        val backend: EmbeddingDelegate? = delegate
        backend?.removeOverlayInfoCallback(overlayInfoCallback)
    }

    /**
     * Registers a listener so it gets updates of changes to split info updates.
     *
     * @param activity the activity to register the callback.
     */
    override fun registerSplitInfoCallback(
        activity: Activity, executor: Executor,
        callback: ConfigurationListener){
        // The lock lives in the companion object, so registrations on every instance share it.
        lock.withLock {
            if (delegate == null) {
                Log.v(TAG, "Extension not loaded, skipping callback registration.")

                // Return an empty list to the application side.
                callback.accept(CollectionUtils.emptyList())
                return
            }
            val reg = ConsumerRegistration(activity, executor, callback)
            registrations.add(reg)
            // A new registration receives the current split info right away. This happens even
            // when the filtered list is empty, because lastSplitInfo starts as null.
            reg.updateSplitInfo(stackCollector.splitInfo)
        }
    }

    override fun unregisterSplitInfoCallback(
        consumer: ConfigurationListener) {
        lock.withLock {
            // The iterator works on a snapshot, so removing inside the loop cannot throw
            // ConcurrentModificationException. Only the first registration with this callback is
            // removed.
            for (registration in registrations) {
                if (registration.callback == consumer) {
                    registrations.remove(registration)
                    return
                }
            }
        }
    }

    /**
     * A registered [callback] along with the [Activity] whose splits it receives and the
     * [Executor] it is notified on.
     */
    class ConsumerRegistration(
        private val activity: Activity, private val executor: Executor, val callback: ConfigurationListener) {
        /**
         * Starting at null means the first update is always delivered, including an empty list.
         */
        private var lastSplitInfo: List<ActivitySplitInfo>? = null

        fun updateSplitInfo(splitInfoList: List<ActivitySplitInfo>) {
            val splitInfoListForActivity = splitInfoList.filter { it.contains(activity) }
            // Lists are compared by content, so an equal list is not dispatched to executor again.
            if (splitInfoListForActivity == lastSplitInfo) {
                // Info hasn't changed.
                return
            }
            lastSplitInfo = splitInfoListForActivity
            executor.execute { callback.accept(splitInfoListForActivity) }
        }
    }

    /**
     * Listener for activity stack changes.
     */
    inner class ActivityStackCollector : EmbeddingDelegate.StackListener {
        var splitInfo: List<ActivitySplitInfo> = CollectionUtils.emptyList()

        private var activityStacks: List<*>? = null

        override fun onActivityStackChanged(activityStacks: List<*>) {
            this.activityStacks = activityStacks
        }
    }

    class EmptyHolder

    @ExtensionApi
    object SingletonHolder

    companion object {
        private const val TAG = "EmbeddingBackend"
        private val lock = ReentrantLock()
    }
}
