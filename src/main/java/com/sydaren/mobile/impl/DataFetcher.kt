/*
 * Declares a suspending contract for fetching a value from a RoutePlanner.
 */
package com.sydaren.mobile.impl

interface DataFetcher {
    suspend fun fetch(dataProvider: RoutePlanner): Any?
}
