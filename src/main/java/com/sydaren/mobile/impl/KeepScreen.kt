package com.sydaren.mobile.impl

/** Marks a screen the shrinker must keep, under the name the Compose-hosted login steps use. */
typealias KeepScreen = KeepMarker
