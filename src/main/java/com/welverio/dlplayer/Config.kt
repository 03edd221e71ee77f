/*
 * Declares the player's playback settings and the converters that move them through a byte buffer.
 * Each converter reads and writes its fields one after another, each field with its own converter.
 * read must take them in the same order that write puts them, or every later field is misread.
 * allocationSize adds up the sizes of the parts. Config nests Layout, which is handled by its own
 * converter in the same way.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

/**
 * Each enum's converter is built from its values(), so adding or reordering constants changes what
 * the converter is given.
 */
enum class Mode { FORWARD, REVERSE, BOUNCE, REVERSE_BOUNCE }

enum class Fit { CONTAIN, FILL, COVER, FIT_WIDTH, FIT_HEIGHT, NONE }

enum class OpenUrlMode { DENY, INTERACTION, ALLOW }

/** How the animation is placed in its frame: the fit, and the alignment as (x, y) in 0..1. */
data class Layout(var fit: Fit, var align: List<Float>)

/** Whether the animation may open links it carries, and to which hosts. */
data class OpenUrl(var mode: OpenUrlMode, var whitelist: List<String>)

/** Playback settings of a player. */
data class Config(
    var autoplay: Boolean,
    var loopAnimation: Boolean,
    var mode: Mode,
    var speed: Float,
    var useFrameInterpolation: Boolean,
    var segment: List<Float>,
    var backgroundColor: UInt,
    var layout: Layout,
    var marker: String,
    var themeId: String,
    var stateMachineId: String,
)

val FfiConverterTypeMode = FfiConverterEnum(Mode.values())

val FfiConverterTypeFit = FfiConverterEnum(Fit.values())

val FfiConverterTypeOpenUrlMode = FfiConverterEnum(OpenUrlMode.values())

object FfiConverterTypeLayout : FfiConverterRustBuffer<Layout> {
    /**
     * Fit is read before the alignment list, the same order as write.
     */
    override fun read(buf: ByteBuffer): Layout = Layout(FfiConverterTypeFit.read(buf), FfiConverterSequenceFloat.read(buf))

    /**
     * The size of the fit plus the size of the alignment list.
     */
    override fun allocationSize(value: Layout): ULong =
        FfiConverterTypeFit.allocationSize(value.fit) + FfiConverterSequenceFloat.allocationSize(value.align)

    override fun write(value: Layout, buf: ByteBuffer) {
        FfiConverterTypeFit.write(value.fit, buf)
        FfiConverterSequenceFloat.write(value.align, buf)
    }
}

object FfiConverterTypeOpenUrl : FfiConverterRustBuffer<OpenUrl> {
    /**
     * The mode comes first, then the host list, in both read and write.
     */
    override fun read(buf: ByteBuffer): OpenUrl = OpenUrl(FfiConverterTypeOpenUrlMode.read(buf), FfiConverterSequenceString.read(buf))

    override fun allocationSize(value: OpenUrl): ULong =
        FfiConverterTypeOpenUrlMode.allocationSize(value.mode) + FfiConverterSequenceString.allocationSize(value.whitelist)

    override fun write(value: OpenUrl, buf: ByteBuffer) {
        FfiConverterTypeOpenUrlMode.write(value.mode, buf)
        FfiConverterSequenceString.write(value.whitelist, buf)
    }
}

/** Fields in declaration order, each with its own converter. */
object FfiConverterTypeConfig : FfiConverterRustBuffer<Config> {
    /**
     * The arguments follow Config's constructor order, which has to match the write order: three
     * reads of one type in a row only work because the fields line up exactly.
     */
    override fun read(buf: ByteBuffer): Config = Config(
        FfiConverterBoolean.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterTypeMode.read(buf),
        FfiConverterFloat.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterSequenceFloat.read(buf),
        FfiConverterUInt.read(buf),
        FfiConverterTypeLayout.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
    )

    /**
     * The three booleans (autoplay, loopAnimation, useFrameInterpolation) are counted as three
     * times the size of one sample value, so this assumes a boolean's size does not depend on its
     * value.
     */
    override fun allocationSize(value: Config): ULong =
        3UL * FfiConverterBoolean.allocationSize(true) +
            FfiConverterTypeMode.allocationSize(value.mode) +
            FfiConverterFloat.allocationSize(value.speed) +
            FfiConverterSequenceFloat.allocationSize(value.segment) +
            FfiConverterUInt.allocationSize(value.backgroundColor) +
            FfiConverterTypeLayout.allocationSize(value.layout) +
            FfiConverterString.allocationSize(value.marker) +
            FfiConverterString.allocationSize(value.themeId) +
            FfiConverterString.allocationSize(value.stateMachineId)

    override fun write(value: Config, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.autoplay, buf)
        FfiConverterBoolean.write(value.loopAnimation, buf)
        FfiConverterTypeMode.write(value.mode, buf)
        FfiConverterFloat.write(value.speed, buf)
        // The third boolean comes after speed, not next to the other two, matching the fifth
        // argument in read.
        FfiConverterBoolean.write(value.useFrameInterpolation, buf)
        FfiConverterSequenceFloat.write(value.segment, buf)
        FfiConverterUInt.write(value.backgroundColor, buf)
        // The nested Layout writes its fit and then its alignment.
        FfiConverterTypeLayout.write(value.layout, buf)
        FfiConverterString.write(value.marker, buf)
        FfiConverterString.write(value.themeId, buf)
        // The three strings go last, in the order marker, themeId, stateMachineId, the same order
        // as the last three reads.
        FfiConverterString.write(value.stateMachineId, buf)
    }
}
