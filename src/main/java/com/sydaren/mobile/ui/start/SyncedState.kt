/*
 * A start state posted once startup has synced, carrying the remember flag from startupSequence.
 * Equality and hashing depend only on that flag.
 */
package com.sydaren.mobile.ui.start

import com.sydaren.mobile.impl.Keep2
import strings.StringDecoder

@Keep2
class SyncedState(val isSynced:Boolean):StartState(){
    override fun equals(other: Any?): Boolean{
        if(this===other) return true
        if (!(other is SyncedState)) return false
        if(this.isSynced != other.isSynced)return false
        return true
    }

    override fun hashCode(): Int{
        var result: Int = isSynced.hashCode()
        return result
    }

    override fun toString(): String{
        // Builds its text from two decoded string entries placed around the flag value.
        return StringDecoder.decode(47282) + isSynced + StringDecoder.decode(47283)
    }
}
