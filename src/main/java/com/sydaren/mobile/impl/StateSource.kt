/*
 * Declares suspend calls to load nullable state and to refresh, each returning a Result.
 */
package com.sydaren.mobile.impl

interface StateSource : UnitConverter {
    suspend fun loadState(): Result<State?>
    suspend fun refresh(): Result<Unit>
}
