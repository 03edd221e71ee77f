/*
 * Lock contract: acquiring may suspend, while try, release and state check don't; owner is
 * optional.
 */
package com.sydaren.mobile.impl

interface Mutex {
    public suspend fun lock(owner: Any? = null)
    
    public fun tryLock(owner: Any? = null): Boolean

    public fun unlock(owner: Any? = null)

    public fun isLocked(): Boolean
}
