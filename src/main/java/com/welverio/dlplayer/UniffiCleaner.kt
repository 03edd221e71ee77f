/*
 * Cleaner contract: register pairs an object with a cleanup Runnable and returns a Cleanable
 * exposing clean().
 */
package com.welverio.dlplayer

interface UniffiCleaner {
    public interface Cleanable {
        public fun clean()
    }

    public fun register(`value`: Any, `cleanUpTask`: Runnable): UniffiCleaner.Cleanable

    companion object
}
