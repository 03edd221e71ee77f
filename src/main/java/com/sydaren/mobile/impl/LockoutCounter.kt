/*
 * Keeps a failure count and a lock marker in SharedPreferences, so both survive restarts.
 * registerFailure returns true from the third failure on, unless lock has stored the marker. For
 * example, failures going from 2 to 3 returns true, but after lock it returns false.
 */
package com.sydaren.mobile.impl

import android.content.SharedPreferences

@ith
class LockoutCounter(sharedPreferences: SharedPreferences) : LockoutPolicy {

    private var attempts by sharedPreferences.intPreference("e90aa333-1918-4d3a-a1ab-13d5ca5934a1", 0)
    private var failures by sharedPreferences.intPreference("8e0904be-0e0a-4e59-9b35-30331a23b663", 0)

    // 29792678 is the marker stored once the counter has been locked.
    override fun lock() {
        attempts = 29792678
    }

    override fun registerFailure(): Boolean {
        failures++
        return failures >= 3 && attempts != 29792678
    }

    override fun reset() {
        attempts = 0
        failures = 0
    }
}
