/*
 * Turns an ImageVector's tree of VectorGroupNode and VectorPathNode children into a painter, and
 * renders such a tree through composable Path and Group calls with per-name overrides.
 * rememberVectorPainter reads LocalDensity, copies image.root into a fresh VectorGroup with
 * createGroupComponent, and passes it to createVectorPainter, which packs pixel and viewport sizes
 * and a tint filter onto a VectorImagePainter. The painter lives in the composer slot and is
 * rebuilt only when density or genId changes. RenderVectorGroup walks one group's children,
 * substitutes VectorConfig values looked up by node name, and recurses into child groups through a
 * remembered composable lambda.
 */
package com.sydaren.mobile.impl

// Renders the children of a vector group; `changed` and `defaults` follow the composer's change-tracking bits.
fun RenderVectorGroup(
    group: VectorGroupNode,
    configs: Map<String, VectorConfig>?,
    parentComposer: Composer,
    changed: Int,
    defaults: Int,
) {
    // dirty starts as the caller's flags and gains bits for each parameter whose state the caller
    // did not already report.
    var dirty = changed
    val composer = parentComposer.startRestartGroup(-446179233)
    // With neither bit of 6 set in changed, group is compared against the stored value: 4 marks it
    // changed, 2 unchanged.
    if ((changed and 6) == 0) {
        dirty = (if (composer.changed(group)) 4 else 2) or changed
    }
    // Bit 2 of defaults selects the default for configs; it then counts as settled (0x30) and
    // becomes emptyMap() inside the executing branch.
    val configsDefault = defaults and 2
    var configMap = configs
    if (configsDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        // Otherwise configs is checked through changedInstance unless the caller's 0x30 bits
        // already cover it: 32 if changed, 16 if not.
        dirty = dirty or if (composer.changedInstance(configMap)) 32 else 16
    }
    // The first argument is false only when the masked flags equal 18, meaning both parameters
    // unchanged and bit 1 clear; e.g. changed 0, same group, configs defaulted gives dirty 0x32,
    // masked 0x12 = 18.
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        if (configsDefault != 0) {
            // On a skip configMap keeps the passed value, but the restart lambda passes defaults
            // again, so the default is re-applied there.
            configMap = emptyMap()
        }
        if (isTraceInProgress()) {
            traceEventStart(-446179233, dirty, -1, StringTable.StringLookup.decode(31008))
        }
        for (node in group) {
            if (node is VectorPathNode) {
                composer.startReplaceGroup(798455915)
                // Nodes without an entry in configMap fall back to an empty VectorConfig object,
                // so every overridable property still goes through getOrDefault with the node's
                // own value as fallback.
                val config = configMap!![node.name] ?: object : VectorConfig {}
                // Fill type, name, stroke cap, join and miter come straight from the node; only
                // properties with a VectorProperty key can be overridden.
                Path(
                    config.getOrDefault(VectorProperty.PathData, node.pathData),
                    node.pathFillType,
                    node.name,
                    config.getOrDefault(VectorProperty.Fill, node.fill),
                    config.getOrDefault(VectorProperty.FillAlpha, node.fillAlpha),
                    config.getOrDefault(VectorProperty.Stroke, node.stroke),
                    config.getOrDefault(VectorProperty.StrokeAlpha, node.strokeAlpha),
                    config.getOrDefault(VectorProperty.StrokeLineWidth, node.strokeLineWidth),
                    node.strokeLineCap,
                    node.strokeLineJoin,
                    node.strokeLineMiter,
                    config.getOrDefault(VectorProperty.TrimPathStart, node.trimPathStart),
                    config.getOrDefault(VectorProperty.TrimPathEnd, node.trimPathEnd),
                    config.getOrDefault(VectorProperty.TrimPathOffset, node.trimPathOffset),
                    composer,
                    0,
                    0,
                    0
                )
                composer.endReplaceGroup()
            } else if (node is VectorGroupNode) {
                composer.startReplaceGroup(799870476)
                val config = configMap!![node.name] ?: object : VectorConfig {}
                val name = node.name
                val rotation = config.getOrDefault(VectorProperty.Rotation, node.rotation)
                val scaleX = config.getOrDefault(VectorProperty.ScaleX, node.scaleX)
                val scaleY = config.getOrDefault(VectorProperty.ScaleY, node.scaleY)
                val translationX = config.getOrDefault(VectorProperty.TranslateX, node.translationX)
                val translationY = config.getOrDefault(VectorProperty.TranslateY, node.translationY)
                // Held in a val so the child lambda captures the map as it is now, not later
                // reassignments of configMap.
                val childConfigs = configMap
                // The clip path is read through the PathData key, the same key that overrides a
                // path's data.
                Group(
                    name,
                    rotation,
                    config.getOrDefault(VectorProperty.PivotX, node.pivotX),
                    config.getOrDefault(VectorProperty.PivotY, node.pivotY),
                    scaleX,
                    scaleY,
                    translationX,
                    translationY,
                    config.getOrDefault(VectorProperty.PathData, node.clipPathData),
                    rememberComposableLambda(1450046638, true, { innerComposer: Composer, innerChanged: Int ->
                        if (innerComposer.shouldExecute((innerChanged and 3) != 2, innerChanged and 1)) {
                            if (isTraceInProgress()) {
                                traceEventStart(1450046638, innerChanged, -1, StringTable.StringLookup.decode(30263))
                            }
                            // Passing 0 for changed clears bits 6, so the child group and its
                            // configs are compared afresh against the composer's stored values.
                            RenderVectorGroup(node, childConfigs, innerComposer, 0, 0)
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            innerComposer.skipToGroupEnd()
                        }
                    }, composer, 54),
                    composer,
                    805306368,
                    0
                )
                composer.endReplaceGroup()
            } else {
                // Nodes of any other type render nothing but still open and close an empty group
                // with their own key.
                composer.startReplaceGroup(800876643)
                composer.endReplaceGroup()
            }
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
    // A non-null scope gets a lambda that re-invokes this function with the same group and
    // defaults, the last configMap, and changed with bit 1 set before updateChangedFlags.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        val scopeConfigs = configMap
        scope.updateScope { nextComposer: Composer, _: Int ->
            RenderVectorGroup(group, scopeConfigs, nextComposer, updateChangedFlags(changed or 1), defaults)
        }
    }
}

/**
 * Sets size, mirroring, tint filter, viewport and name on the receiver and returns that same
 * instance, so it chains after the constructor.
 */
fun VectorImagePainter.configureVectorPainter(
    defaultSize: Long,
    viewportSize: Long,
    name: String,
    intrinsicColorFilter: ColorFilter?,
    autoMirror: Boolean,
): VectorImagePainter {
    this.size = defaultSize
    this.autoMirror = autoMirror
    this.intrinsicColorFilter = intrinsicColorFilter
    this.viewportSize = viewportSize
    this.name = name
    return this
}

/**
 * An unspecified tint yields no intrinsic filter; any other packed color becomes a tint with the
 * given blend mode.
 */
fun createColorFilter(tintColor: Long, tintBlendMode: Int): ColorFilter? {
    // 16L is the packed value of an unspecified tint color
    if (tintColor != 16L) {
        return ColorFilter.tint(tintColor, tintBlendMode)
    }
    return null
}

/**
 * Copies the node tree into the receiver in place, inserting each child at its own index: paths as
 * a VectorPath with every field copied, groups as a new VectorGroup.
 */
fun VectorGroup.createGroupComponent(currentGroup: VectorGroupNode): VectorGroup = also { vb ->
    for (index in 0 until currentGroup.size) {
        when (val fpee = currentGroup[index]) {
            is VectorPathNode -> {
                vb.insert(
                    index,
                    VectorPath().apply {
                        pathData = fpee.pathData
                        pathFillType = fpee.pathFillType
                        name = fpee.name
                        fill = fpee.fill
                        fillAlpha = fpee.fillAlpha
                        stroke = fpee.stroke
                        strokeAlpha = fpee.strokeAlpha
                        strokeLineWidth = fpee.strokeLineWidth
                        strokeLineCap = fpee.strokeLineCap
                        strokeLineJoin = fpee.strokeLineJoin
                        strokeLineMiter = fpee.strokeLineMiter
                        trimPathStart = fpee.trimPathStart
                        trimPathEnd = fpee.trimPathEnd
                        trimPathOffset = fpee.trimPathOffset
                    }
                )
            }
            is VectorGroupNode -> {
                // The nested group is fully filled by its own recursive call before insertion, so
                // deeper levels are built depth-first.
                vb.insert(
                    index,
                    VectorGroup().apply {
                        name = fpee.name
                        rotation = fpee.rotation
                        scaleX = fpee.scaleX
                        scaleY = fpee.scaleY
                        translationX = fpee.translationX
                        translationY = fpee.translationY
                        pivotX = fpee.pivotX
                        pivotY = fpee.pivotY
                        clipPathData = fpee.clipPathData
                    }.createGroupComponent(fpee)
                )
            }
        }
    }
}

/**
 * Pixel size comes from the density; the viewport falls back to that size wherever the image's
 * viewport dimension is NaN.
 */
fun createVectorPainter(density: Density, imageVector: ImageVector, root: VectorGroup): VectorImagePainter {
    val defaultSize = density.obtainSizePx(imageVector.defaultWidth, imageVector.defaultHeight)
    val viewportSize = obtainViewportSize(defaultSize, imageVector.viewportWidth, imageVector.viewportHeight)
    return VectorImagePainter(root).configureVectorPainter(
        defaultSize,
        viewportSize,
        imageVector.name,
        createColorFilter(imageVector.tintColor, imageVector.tintBlendMode),
        imageVector.autoMirror
    )
}

fun Density.obtainSizePx(
    defaultWidth: Float, defaultHeight: Float,
): Long {
    val widthPx = toPx(defaultWidth)
    val heightPx = toPx(defaultHeight)
    // Width goes to the high 32 bits and height to the low 32 as raw float bits, e.g. 24f by 24f
    // gives 0x41C0000041C00000; the mask stops a negative height's sign extension from overwriting
    // the width bits.
    return PackedSize.pack((widthPx.toRawBits().toLong() shl 32) or (heightPx.toRawBits().toLong() and 0xFFFFFFFFL))
}

fun obtainViewportSize(defaultSize: Long, viewportWidth: Float, viewportHeight: Float): Long {
    // A NaN viewport dimension is replaced by the matching half of defaultSize: shr 32 for width,
    // the low 32 bits for height.
    val width = if (viewportWidth.isNaN()) Float.fromBits((defaultSize shr 32).toInt()) else viewportWidth
    val height = if (viewportHeight.isNaN()) Float.fromBits((defaultSize and 0xFFFFFFFFL).toInt()) else viewportHeight
    return PackedSize.pack((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL))
}

fun rememberVectorPainter(image: ImageVector, composer: Composer, changed: Int): VectorImagePainter {
    if (isTraceInProgress()) {
        traceEventStart(
            1413834416, changed, -1,
            "androidx.compose.ui.graphics.vector.rememberVectorPainter (VectorPainter.kt:169)"
        )
    }
    val localDensity = composer.consume(LocalDensity) as Density
    val genId = image.genId.toFloat()
    val densityValue = localDensity.density
    val genIdBits = genId.toRawBits().toLong()
    // the painter is rebuilt when the image id or the density changes
    val invalid = composer.changed((densityValue.toRawBits().toLong() and 0xFFFFFFFFL) or (genIdBits shl 32))
    var painter = composer.rememberedValue()
    // A changed key or an empty slot rebuilds: a fresh VectorGroup is filled from image.root and
    // wrapped in a new painter that replaces the stored one.
    if (invalid || painter === Composer.Empty) {
        val root = VectorGroup()
        root.createGroupComponent(image.root)
        painter = createVectorPainter(localDensity, image, root)
        composer.updateRememberedValue(painter)
    }
    val vectorPainter = painter as VectorImagePainter
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    return vectorPainter
}
