package com.sydaren.mobile.impl

/** Collects the four entries of the source's stream group. */
fun collectStreams(source: StreamSource): Collection<StreamEntry> =
    collectionOf(
        source.streamGroup().primary(),
        source.streamGroup().secondary(),
        source.streamGroup().tertiary(),
        source.streamGroup().quaternary()
    )
