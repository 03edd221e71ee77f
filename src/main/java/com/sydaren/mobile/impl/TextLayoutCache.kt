/*
 * Caches the paragraph layout of one string and style, and rebuilds intrinsics and paragraphs only
 * when the inputs, density, layout direction, stale fonts or constraints require it. Density must
 * be set before any measuring, because setLayoutDirection and useMinLinesConstrainer dereference
 * it with !!. layoutWithConstraints asks newLayoutWillBeDifferent whether the cached paragraph can
 * still be used; if so, it only recomputes size and overflow, and otherwise it lays out again
 * through layoutText and setLayoutDirection. update and real density changes call markDirty, which
 * drops every cached result, and recordOp keeps a short history of these operations for toString.
 */
package com.sydaren.mobile.impl

@Keep2
class TextLayoutCache(
    text: String,
    style: ShapeConfig,
    fontFamilyResolver: FontFamily.Resolver,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
) {
    private var character: String = text
    private var arg: ShapeConfig = style
    private var fontFamilyResolver: FontFamily.Resolver = fontFamilyResolver
    private var overflow: Int = overflow
    private var softWrap: Boolean = softWrap
    private var maxLines: Int = maxLines
    private var minLines: Int = minLines
    /**
     * Derived from density through ColorId.of, and compared to tell a real density change apart
     * from a repeat of the same value.
     */
    private var colorId: Long = ColorId.Companion.unspecified()

    /**
     * Packs width in the high 32 bits and height in the low 32 bits; a width of 100 and a height
     * of 40 give (100 shl 32) or 40.
     */
    var size: Long = PackedSize.of(0L and 0xffffffffL or (0L shl 32))
        private set

    private var constraints: Long = LayoutConstraints.Companion.underline(0, 0)
    /**
     * A cachedWidth of -1 marks the one-entry intrinsicHeight cache as empty; markDirty sets it
     * back to -1.
     */
    private var cachedWidth: Int = -1
    private var cachedHeight: Int = -1
    /**
     * Each recordOp shifts this left by 2, so after 32 records the oldest entry falls off the top
     * of the 64-bit Long.
     */
    private var flags: Long = 0L

    /**
     * The first assignment over null only stores the value. After that, a non-null value with an
     * equal colorId is ignored, and any other change, including a change back to null, records
     * densityChange and clears the cache.
     */
    var density: Density? = null
        set(value) {
            val localDensity = field
            val newColorId = if (value != null) {
                ColorId.of(value)
            } else {
                ColorId.Companion.unspecified()
            }
            if (localDensity == null) {
                field = value
                colorId = newColorId
                return
            }
            if (value != null && ColorId.areEqual(colorId, newColorId)) {
                return
            }
            field = value
            colorId = newColorId
            recordOp(CacheOp.Companion.densityChange())
            markDirty()
        }

    var paragraph: Paragraph? = null
        private set

    var didOverflow: Boolean = false
        private set

    private var minLinesConstrainer: MinLinesConstrainer? = null
    private var multiParagraphIntrinsics: MultiParagraphIntrinsics? = null
    private var prevLayoutDirection: LayoutDirection? = null

    fun observeFontChanges() {
        multiParagraphIntrinsics?.hasStaleResolvedFonts
    }

    /**
     * The cache is keyed by width alone, so a repeated width returns the stored height whatever
     * layoutDirection is passed.
     */
    fun intrinsicHeight(width: Int, layoutDirection: LayoutDirection): Int {
        val localWidth = cachedWidth
        val localHeight = cachedHeight
        if (width == localWidth && localWidth != -1) {
            return localHeight
        }
        var widthConstraints = ConstraintMath.create(0, width, 0, Int.MAX_VALUE)
        if (minLines > 1) {
            widthConstraints = useMinLinesConstrainer(widthConstraints, layoutDirection)
        }
        // Rounds the paragraph height up and keeps it at least the minimum height; a height of
        // 37.2 gives 48 when the minimum is 48, and 38 when the minimum is 0.
        val height = IntRanges.atLeast(
            PixelMath.ceilToInt(layoutText(widthConstraints, layoutDirection).height),
            LayoutConstraints.minHeight(widthConstraints),
        )
        cachedWidth = width
        cachedHeight = height
        return height
    }

    /**
     * Builds a new paragraph on every call and does not store it; the max width and max lines come
     * from softWrap and overflow through LayoutLimits.
     */
    fun layoutText(constraints: Long, layoutDirection: LayoutDirection): Paragraph {
        val localIntrinsics = setLayoutDirection(layoutDirection)
        return ParagraphFactory.create(
            localIntrinsics,
            LayoutLimits.maxWidth(constraints, softWrap, overflow, localIntrinsics.maxIntrinsicWidth),
            LayoutLimits.maxLines(softWrap, overflow, maxLines),
            overflow,
        )
    }

    /**
     * Returns true only when a new paragraph was built; false means the cached paragraph was kept,
     * possibly with a new size.
     */
    fun layoutWithConstraints(constraints: Long, layoutDirection: LayoutDirection): Boolean {
        recordOp(CacheOp.Companion.layout())
        var finalConstraints = constraints
        if (minLines > 1) {
            finalConstraints = useMinLinesConstrainer(finalConstraints, layoutDirection)
        }
        if (!newLayoutWillBeDifferent(finalConstraints, layoutDirection)) {
            // paragraph is non-null here, because newLayoutWillBeDifferent returns true whenever
            // it is null.
            if (!LayoutConstraints.areEqual(finalConstraints, this.constraints)) {
                // Keep the size and overflow state in step with the new constraints.
                val localParagraph = paragraph!!
                // On this path, the width is the smaller of the max intrinsic width and the
                // paragraph width before constraining; values of 80.3 and 120 give 81.
                val localSize = ConstraintMath.constrain(
                    finalConstraints,
                    PackedSize.of(
                        (PixelMath.ceilToInt(Math.min(localParagraph.maxIntrinsicWidth, localParagraph.width)).toLong() shl 32) or
                                (PixelMath.ceilToInt(localParagraph.height).toLong() and 0xffffffffL),
                    ),
                )
                size = localSize
                // Overflow needs an overflow mode other than visible and a constrained size
                // smaller than the paragraph; a size height of 40 against a paragraph height of
                // 55.5 counts as overflow.
                didOverflow = !TextOverflowKind.areEqual(overflow, TextOverflowKind.Companion.visible()) &&
                        ((localSize shr 32).toInt() < localParagraph.width ||
                                (localSize and 0xffffffffL).toInt() < localParagraph.height)
                this.constraints = finalConstraints
            }
            return false
        }
        val localParagraph = layoutText(finalConstraints, layoutDirection)
        this.constraints = finalConstraints
        val localSize = ConstraintMath.constrain(
            finalConstraints,
            PackedSize.of(
                (PixelMath.ceilToInt(localParagraph.width).toLong() shl 32) or
                        (PixelMath.ceilToInt(localParagraph.height).toLong() and 0xffffffffL),
            ),
        )
        size = localSize
        didOverflow = !TextOverflowKind.areEqual(overflow, TextOverflowKind.Companion.visible()) &&
                ((localSize shr 32).toInt() < localParagraph.width ||
                        (localSize and 0xffffffffL).toInt() < localParagraph.height)
        paragraph = localParagraph
        return true
    }

    /**
     * Keeps density, colorId, flags and the min-lines constrainer, and resets everything that
     * comes from a layout.
     */
    fun markDirty() {
        paragraph = null
        multiParagraphIntrinsics = null
        prevLayoutDirection = null
        cachedWidth = -1
        cachedHeight = -1
        constraints = LayoutConstraints.Companion.underline(0, 0)
        val zero = 0L
        size = PackedSize.of(zero and 0xffffffffL or (zero shl 32))
        didOverflow = false
    }

    /**
     * May rebuild intrinsics through setLayoutDirection, and returns the width through ceilToInt
     * as a whole pixel count.
     */
    fun maxIntrinsicWidth(layoutDirection: LayoutDirection): Int {
        return PixelMath.ceilToInt(setLayoutDirection(layoutDirection).maxIntrinsicWidth)
    }

    fun minIntrinsicWidth(layoutDirection: LayoutDirection): Int {
        return PixelMath.ceilToInt(setLayoutDirection(layoutDirection).minIntrinsicWidth)
    }

    /**
     * The checks run in order. A missing cache, stale fonts or a new direction means a relayout,
     * and equal constraints mean reuse. A changed min or max width means a relayout. Otherwise
     * only the height changed, and a relayout is needed when the new max height is below the
     * paragraph height or the paragraph exceeded max lines. For example, a paragraph height of 60
     * with a max height of 50 gives true, and with a max height of 100 and max lines not exceeded
     * it gives false.
     */
    fun newLayoutWillBeDifferent(constraints: Long, layoutDirection: LayoutDirection): Boolean {
        val localParagraph = paragraph ?: return true
        val localIntrinsics = multiParagraphIntrinsics ?: return true
        if (localIntrinsics.hasStaleResolvedFonts) {
            return true
        }
        if (layoutDirection !== prevLayoutDirection) {
            return true
        }
        if (LayoutConstraints.areEqual(constraints, this.constraints)) {
            return false
        }
        if (LayoutConstraints.maxWidth(constraints) != LayoutConstraints.maxWidth(this.constraints)) {
            return true
        }
        if (LayoutConstraints.minWidth(constraints) != LayoutConstraints.minWidth(this.constraints)) {
            return true
        }
        return LayoutConstraints.maxHeight(constraints) < localParagraph.height || localParagraph.didExceedMaxLines
    }

    // Keeps a history of cache operations, two bits per entry.
    fun recordOp(op: Long) {
        // Flags of 0b01 with an op of 0b10 become 0b0110.
        flags = op or (flags shl 2)
    }

    /**
     * Rebuilds the intrinsics when they are missing, the direction has changed or the fonts have
     * gone stale, and throws if density is not set.
     */
    fun setLayoutDirection(layoutDirection: LayoutDirection): MultiParagraphIntrinsics {
        var localIntrinsics = multiParagraphIntrinsics
        if (localIntrinsics == null || layoutDirection !== prevLayoutDirection || localIntrinsics.hasStaleResolvedFonts) {
            prevLayoutDirection = layoutDirection
            localIntrinsics = IntrinsicsFactory.create(
                character,
                StyleResolver.resolveDefaults(arg, layoutDirection),
                emptyList(),
                density!!,
                fontFamilyResolver,
                emptyList(),
            )
        }
        multiParagraphIntrinsics = localIntrinsics
        return localIntrinsics
    }

    /**
     * Returns null until a layout has set the direction, density, paragraph and intrinsics. After
     * that, it builds a new multi-paragraph from the given style rather than from the cached
     * paragraph, and pairs it with the last size.
     */
    fun slowCreateTextLayoutResultOrNull(style: ShapeConfig): TextLayoutResult? {
        val localLayoutDirection = prevLayoutDirection ?: return null
        val localDensity = density ?: return null
        val annotatedString = AnnotatedString(character)
        if (paragraph == null) {
            return null
        }
        if (multiParagraphIntrinsics == null) {
            return null
        }
        // Clears bits 2 through 32 of the stored constraints and keeps the other bits.
        val finalConstraints = LayoutConstraints.of(constraints and 0x1fffffffcL.inv())
        val input = TextLayoutInput(
            annotatedString,
            style,
            emptyList(),
            maxLines,
            softWrap,
            overflow,
            localDensity,
            localLayoutDirection,
            fontFamilyResolver,
            finalConstraints,
        )
        val textIntrinsics = TextIntrinsics(annotatedString, style, emptyList(), localDensity, fontFamilyResolver)
        val multiParagraph = MultiParagraph(textIntrinsics, finalConstraints, maxLines, overflow)
        return TextLayoutResult(input, multiParagraph, size)
    }

    /**
     * Replaces every input and clears the cache even when nothing has changed; density is kept.
     */
    fun update(
        text: String,
        style: ShapeConfig,
        fontFamilyResolver: FontFamily.Resolver,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
    ) {
        character = text
        arg = style
        this.fontFamilyResolver = fontFamilyResolver
        this.overflow = overflow
        this.softWrap = softWrap
        this.maxLines = maxLines
        this.minLines = minLines
        recordOp(CacheOp.Companion.textChange())
        markDirty()
    }

    /**
     * Builds the constrainer from the previous one, stores it, and coerces the constraints to
     * minLines; density must already be set.
     */
    fun useMinLinesConstrainer(constraints: Long, layoutDirection: LayoutDirection, style: ShapeConfig = arg): Long {
        val localConstrainer = MinLinesConstrainer.Companion.from(
            minLinesConstrainer,
            layoutDirection,
            style,
            density!!,
            fontFamilyResolver,
        )
        minLinesConstrainer = localConstrainer
        return localConstrainer.coerceMinLines(constraints, minLines)
    }

    /**
     * Reports whether a paragraph is cached, along with the colorId and the raw operation flags,
     * placed between fixed strings from the string table.
     */
    override fun toString(): String {
        return StringBuilder().append(StringTable.lookup.decode(15809))
            .append(if (paragraph != null) StringTable.lookup.decode(15810) else StringTable.lookup.decode(15811))
            .append(StringTable.lookup.decode(15812)).append(ColorId.asString(colorId))
            .append(StringTable.lookup.decode(15813)).append(flags)
            .append(StringTable.lookup.decode(15814)).toString()
    }
}
