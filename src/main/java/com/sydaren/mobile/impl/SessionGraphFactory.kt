/*
 * Builds a w52 for each call to a. It combines the session and both surface maps with the
 * constructor's threads, streamGraph and strictMode. It also passes two values derived from
 * graphConfig: graphConfig.g() and quirks.f(graphConfig).
 */
package com.sydaren.mobile.impl

import android.view.Surface

class SessionGraphFactory(
    private val threads: s6j,
    private val graphConfig: gc2.b,
    private val streamGraph: wzh,
    private val quirks: v72,
    private val strictMode: h1i
) : x52 {
    /**
     * Creates a new w52 on every call; nothing is cached.
     */
    override fun a(session: y92, streamToSurfaceMap: Map<p2g, Surface?>, outputToSurfaceMap: Map<v1e, Surface?>): fm2 {
        return w52(
            session, threads, graphConfig.g(), streamToSurfaceMap, outputToSurfaceMap,
            streamGraph, strictMode, quirks.f(graphConfig)
        )
    }

}
