/*
 * Interface with a Float length, a nested empty holder class, and two abstract methods taking
 * PathShape arguments.
 */
package com.sydaren.mobile.impl

public interface dvd {

    public val length: Float

    public class PathMeasureHolder
    public fun b(path: PathShape, forceClosed: Boolean)

    public fun a(startDistance: Float, stopDistance: Float, destination: PathShape, startWithMoveTo: Boolean): Boolean

}
