/*
 * Holds mutable layer and text settings and records which tracked properties changed since the
 * last reset. Each tracked setter writes only when the new value differs, then ORs in its own bit,
 * so writing the same value again leaves the mask unchanged. reset restores the defaults and then
 * clears the mask. updateParagraph builds the paragraph from the current font family, line break,
 * layout direction and unit converter.
 */
package com.sydaren.mobile.impl

@Keep2
class MutableParagraphState : LayerScope {
    // Bit mask of the properties changed since the last reset.
    var dirtyFlags: Int = 0
        /**
         * Only the setters and reset write the mask; for example, setting alpha to 0.5 and then
         * scaleX to 2 leaves it at 0x1 or 0x2, which is 3.
         */
        private set
    override var alpha: Float = 1f
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x1 }
        }
    override var scaleX: Float = 1f
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x2 }
        }
    override var scaleY: Float = 1f
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x4 }
        }
    override var translationX: Float = 0f
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x8 }
        }
    override var translationY: Float = 0f
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x10 }
        }
    override var rotationZ: Float = 0f
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x20 }
        }
    /**
     * The pivot and size setters use equals, so their bits are set only when the new PivotValue is
     * unequal to the old one.
     */
    override var pivot: PivotValue = defaultPivotValue()
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x40 }
        }
    override var size: PivotValue = defaultPivotValue()
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x80 }
        }
    override var rotationX: Float = 0f
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x100 }
        }
    override var rotationY: Float = 0f
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x200 }
        }
    override var elevation: Float = 0f
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x400 }
        }
    override var cameraDistance: Float = 8f
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x800 }
        }
    override var letterSpacing: SpacingValue = SpacingValue.Default
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x1000 }
        }
    override var fontFamily: FontFamilyRef = defaultFontFamilyRef()
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x2000 }
        }
    override var clip: Boolean = false
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x4000 }
        }
    override var hyphens: HyphensKind = HyphensKind.Default
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x8000 }
        }
    /**
     * lineBreak, unitConverter and layoutDirection have no tracking setter, so changing them never
     * sets a bit; they take effect only through updateParagraph.
     */
    override var lineBreak: LineBreakValue = LineBreakValue.Default
    var unitConverter: UnitConverter = UnitConverter(1f)
    var layoutDirection: ReadingDirection = ReadingDirection.Ltr
    override var renderEffect: RenderEffectHolder? = null
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x20000 }
        }
    override var colorFilter: ColorFilterHolder? = null
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x40000 }
        }
    override var compositingStrategy: StrategyKind = StrategyKind.Default
        set(value) {
            if (field != value) { field = value; dirtyFlags = dirtyFlags or 0x80000 }
        }
    var paragraph: ParagraphHolder? = null
        private set

    /**
     * density and fontScale read the current unitConverter on each access, so replacing the
     * converter changes them at once.
     */
    override val density: Float
        get() = unitConverter.density

    override val fontScale: Float
        get() = unitConverter.fontScale

    /**
     * Each assignment below runs its setter and may set bits, so the mask must be cleared last;
     * unitConverter and layoutDirection keep their values across a reset.
     */
    fun reset() {
        alpha = 1f
        scaleX = 1f
        scaleY = 1f
        translationX = 0f
        translationY = 0f
        rotationZ = 0f
        pivot = defaultPivotValue()
        size = defaultPivotValue()
        rotationX = 0f
        rotationY = 0f
        elevation = 0f
        cameraDistance = 8f
        letterSpacing = SpacingValue.Default
        fontFamily = defaultFontFamilyRef()
        clip = false
        renderEffect = null
        colorFilter = null
        compositingStrategy = StrategyKind.Default
        hyphens = HyphensKind.Default
        lineBreak = LineBreakValue.Default
        // After a reset, paragraph stays null until updateParagraph is called.
        paragraph = null
        dirtyFlags = 0
    }

    /**
     * Leaves dirtyFlags untouched; call it after changing fontFamily, lineBreak, layoutDirection
     * or unitConverter so that paragraph reflects them.
     */
    fun updateParagraph() {
        paragraph = fontFamily.createParagraph(lineBreak, layoutDirection, unitConverter)
    }
}
