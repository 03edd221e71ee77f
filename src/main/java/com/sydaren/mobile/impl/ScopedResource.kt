/*
 * Holds a value registered in a ScopeRegistry under key and passes scope events to it when it
 * implements LifecycleCallbacks. release calls stop only on a started value and clears started
 * first. dispose also removes the registry entry.
 */
package com.sydaren.mobile.impl

@SerializableMarker2
public class ScopedResource<T>() : ScopeObserver {
  lateinit var registry: ScopeRegistry
  var started: Boolean = false
  @JvmField public var value: T? = null
  public var key: Any? = null
  override fun dispose() {
    if (value is LifecycleCallbacks) {
      (value as LifecycleCallbacks).onDispose()
    }
    registry.remove(key, value)
  }
  override fun release() {
    if (value is LifecycleCallbacks) {
      if (started) {
        started = false
        (value as LifecycleCallbacks).stop()
      }
      (value as LifecycleCallbacks).onRelease()
    }
  }
  override fun pause() {
    if (value is LifecycleCallbacks) {
      (value as LifecycleCallbacks).onPause()
    }
  }
}
