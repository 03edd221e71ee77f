/*
 * Top-level helpers that create or wrap a PathShape, map its direction to the platform
 * Path.Direction, and throw IllegalStateException through fail.
 */
package com.sydaren.mobile.impl

import android.graphics.Path

fun createPathBuilder(): PathShape = ComposePath()

fun toPathDirection(direction: PathShape.Direction): Path.Direction =
    mapDirection(direction)

fun wrapPath(path: Path): PathShape = ComposePath(path)

fun fail(message: String): Nothing = throw IllegalStateException(message)

private fun mapDirection(direction: PathShape.Direction): Path.Direction =
    when (direction) {
        PathShape.Direction.CounterClockwise -> Path.Direction.CCW
        PathShape.Direction.Clockwise -> Path.Direction.CW
    }
