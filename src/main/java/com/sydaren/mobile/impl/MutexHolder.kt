/*
 * Holds one mutex, created by createMutex once for each holder instance.
 */
package com.sydaren.mobile.impl

internal class MutexHolder {
    val mutex = createMutex()
}
