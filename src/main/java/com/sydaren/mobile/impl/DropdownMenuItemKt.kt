/*
 * Provides two composable entry points for a dropdown menu. One keeps a popup in the composition
 * while its open flag is set or its remembered visibility state still reports it as visible; the
 * other lays out one menu entry. Both run the same sequence: record per-argument change bits in
 * `dirty`, decide whether the body can be skipped, resolve default arguments between
 * `startDefaults` and `endDefaults`, run the body, then register a restart lambda that calls the
 * function again with the resolved values. Each argument owns three bits of `dirty`, starting at
 * bit 1: 2 means unchanged, 4 changed, 6 static, and bit 0 forces execution.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composer

/**
 * Shows [content] in a popup placed by [DropdownMenuPositionProvider] while [enabled] is set or the
 * menu is still animating.
 *
 * [composer], [changed], [changed1] and [defaults] carry the composition state: change flags for each
 * argument and one bit per argument that falls back to its default value.
 */
@Suppress("UNCHECKED_CAST")
fun SurfaceMenuItem(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier?,
    size: Long,
    border: ScrollPosition?,
    shape: PopupOptions?,
    colors: SurfaceStyle?,
    contentColor: Long,
    elevation: Float,
    tonalElevation: Float,
    disabledBrush: Brush?,
    content: (Any?, Composer, Int) -> Unit,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    var dirty = changed
    val restartComposer = composer.startRestartGroup(1725609375)
    // `enabled` uses slot 0 (bits 1-3). A defaulted argument is marked static (6) so that the
    // value the caller passed never causes work.
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 6 == 0) {
        dirty = (if (restartComposer.changed(enabled)) 4 else 2) or changed
    }
    if (defaults and 2 != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x30 == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onClick)) 32 else 16)
    }
    val modifierDefault = defaults and 4
    var modifierValue = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x180 == 0) {
        dirty = dirty or (if (restartComposer.changed(modifier)) 256 else 128)
    }
    val sizeDefault = defaults and 8
    var sizeValue = size
    if (sizeDefault != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0xc00 == 0) {
        dirty = dirty or (if (restartComposer.changed(size)) 2048 else 1024)
    }
    // `border` has a default that is computed in composition, so it gets no static shortcut. When
    // its default bit is set it is recorded as unchanged (8192), whatever the caller passed.
    if (changed and 0x6000 == 0) {
        dirty = dirty or (if (defaults and 0x10 == 0 && restartComposer.changed(border)) 16384 else 8192)
    }
    val shapeDefault = defaults and 0x20
    var shapeValue = shape
    if (shapeDefault != 0) {
        dirty = dirty or 0x30000
    } else if (changed and 0x30000 == 0) {
        dirty = dirty or (if (restartComposer.changed(shape)) 131072 else 65536)
    }
    var colorsValue = colors
    if (changed and 0x180000 == 0) {
        dirty = dirty or (if (defaults and 0x40 == 0 && restartComposer.changed(colors)) 1048576 else 524288)
    }
    var contentColorValue = contentColor
    if (changed and 0xc00000 == 0) {
        dirty = dirty or (if (defaults and 0x80 == 0 && restartComposer.changed(contentColor)) 8388608 else 4194304)
    }
    val elevationDefault = defaults and 0x100
    var elevationValue = elevation
    if (elevationDefault != 0) {
        dirty = dirty or 0x6000000
    } else if (changed and 0x6000000 == 0) {
        dirty = dirty or (if (restartComposer.changed(elevation)) 67108864 else 33554432)
    }
    val tonalElevationDefault = defaults and 0x200
    var tonalElevationValue = tonalElevation
    if (tonalElevationDefault != 0) {
        dirty = dirty or 0x30000000
    } else if (changed and 0x30000000 == 0) {
        dirty = dirty or (if (restartComposer.changed(tonalElevation)) 536870912 else 268435456)
    }
    val disabledBrushDefault = defaults and 0x400
    // `disabledBrush` and `content` are the eleventh and twelfth arguments, so they spill into
    // `dirty1` with the same layout, starting again at bit 1.
    var dirty1 = if (disabledBrushDefault != 0) {
        changed1 or 6
    } else if (changed1 and 6 == 0) {
        changed1 or (if (restartComposer.changed(disabledBrush)) 4 else 2)
    } else {
        changed1
    }
    if (defaults and 0x800 != 0) {
        dirty1 = dirty1 or 0x30
    } else if (changed1 and 0x30 == 0) {
        dirty1 = dirty1 or (if (restartComposer.changedInstance(content)) 32 else 16)
    }
    val borderValue: ScrollPosition?
    val disabledBrushValue: Brush?
    if (restartComposer.shouldExecute((dirty and 0x12492493) != 306783378 || (dirty1 and 0x13) != 18, dirty and 1)) {
        restartComposer.startDefaults()
        // A restart call sets bit 0 of `changed`. Unless defaults were invalidated, the defaults
        // group is skipped and the values already resolved by the restart lambda are used
        // unchanged.
        if (changed and 1 != 0 && !restartComposer.getDefaultsInvalid()) {
            restartComposer.skipToGroupEnd()
            // Arguments whose defaults come from composition have their slot reset to 0
            // (uncertain), because the value in use is not the one the caller passed.
            if (defaults and 0x10 != 0) {
                dirty = dirty and 0xe000.inv()
            }
            if (defaults and 0x40 != 0) {
                dirty = dirty and 0x380000.inv()
            }
            if (defaults and 0x80 != 0) {
                dirty = dirty and 0x1c00000.inv()
            }
            borderValue = border
            disabledBrushValue = disabledBrush
        } else {
            if (modifierDefault != 0) {
                modifierValue = Modifier
            }
            // Worked example: 0f has raw bits 0, so both 32-bit halves are zero and the packed
            // value is 0L.
            if (sizeDefault != 0) {
                val zero = 0f
                val x = DpUnits.of(zero)
                val y = DpUnits.of(zero)
                // x goes into the high 32 bits, y into the low 32 bits
                sizeValue = DpOffsets.of((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
            }
            if (defaults and 0x10 != 0) {
                // The default border is a remembered scroll state starting at 0. Its slot is
                // cleared for the same reason as on the skip path.
                borderValue = ScrollStates.rememberScrollState(0, restartComposer, 0, 1)
                dirty = dirty and 0xe000.inv()
            } else {
                borderValue = border
            }
            if (shapeDefault != 0) {
                shapeValue = DefaultOptions
            }
            if (defaults and 0x40 != 0) {
                colorsValue = MenuStyleDefaults.colors(restartComposer, 6)
                dirty = dirty and 0x380000.inv()
            }
            if (defaults and 0x80 != 0) {
                contentColorValue = MenuStyleDefaults.contentColor(restartComposer, 6)
                dirty = dirty and 0x1c00000.inv()
            }
            elevationValue = if (elevationDefault != 0) MenuStyleDefaults.elevation() else elevationValue
            tonalElevationValue = if (tonalElevationDefault != 0) MenuStyleDefaults.tonalElevation() else tonalElevationValue
            disabledBrushValue = if (disabledBrushDefault != 0) null else disabledBrush
        }
        restartComposer.endDefaults()
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(1725609375, dirty, dirty1, StringTable.strings.decode(47028))
        }
        // This slot holds one `VisibilityState`, created with false on first composition and
        // reused afterwards.
        var rememberedState = restartComposer.rememberedValue()
        if (rememberedState === Composer.Companion.empty()) {
            rememberedState = VisibilityState(false)
            restartComposer.updateRememberedValue(rememberedState)
        }
        val expandedState = rememberedState as VisibilityState<Boolean>
        // Only `target` follows `enabled`; `current` keeps the value the state itself holds. So
        // after `enabled` turns false, the popup stays while `current` is still true.
        expandedState.target = enabled
        // Nothing is shown while the menu is closed and not animating
        if (!expandedState.current && !expandedState.target) {
            // The empty replace group keeps the group structure matched between the hidden branch
            // and the shown branch.
            restartComposer.startReplaceGroup(1166965571)
            restartComposer.endReplaceGroup()
        } else {
            restartComposer.startReplaceGroup(1165905588)
            var rememberedOrigin = restartComposer.rememberedValue()
            if (rememberedOrigin === Composer.Companion.empty()) {
                // The origin starts at the center. It is overwritten by the position provider's
                // callback each time a position is calculated.
                rememberedOrigin = StateFactoryKt.mutableStateOf(TransformPivot.Center)
                restartComposer.updateRememberedValue(rememberedOrigin)
            }
            val originState = rememberedOrigin as MutableValue<TransformPivot>
            val density = restartComposer.consume(LocalValues.density()) as ScreenDensity
            // 0x1c00 selects the size slot (bits 10-12), and 2048 is 2 shifted left by 10, meaning
            // size was reported changed. A defaulted size is static (0xc00), so it never rebuilds
            // the provider. A change in density also rebuilds it.
            val invalid = ((dirty and 0x1c00) == 2048) or restartComposer.changed(density)
            var rememberedProvider = restartComposer.rememberedValue()
            if (invalid || rememberedProvider === Composer.Companion.empty()) {
                // The callback closes over the same remembered `originState`, so a rebuilt
                // provider still feeds the origin that `menuContent` reads.
                rememberedProvider = DropdownMenuPositionProvider(
                    sizeValue,
                    density,
                    onPositionCalculated = { parentBounds, menuBounds ->
                        originState.value = MenuLayout.transformOrigin(parentBounds, menuBounds)
                    }
                )
                restartComposer.updateRememberedValue(rememberedProvider)
            }
            val positionProvider = rememberedProvider as DropdownMenuPositionProvider
            // Copies taken into vals so the content lambda captures fixed values rather than the
            // mutable locals.
            val menuModifier = modifierValue
            val menuColors = colorsValue
            val menuContentColor = contentColorValue
            val menuElevation = elevationValue
            val menuTonalElevation = tonalElevationValue
            // Flag worked example: `dirty and 0x70` forwards onClick's slot 1 as is. `(dirty shr
            // 9) and 0x380` moves shape's slot from bits 16-18 down to bits 7-9, which is
            // Popups.show's third slot. 0xc00 marks the content lambda in the fourth slot as
            // static.
            Popups.show(
                positionProvider,
                onClick,
                shapeValue,
                ComposableLambdas.rememberLambda(-917492520, true, { innerComposer: Composer, innerChanged: Int ->
                    if (innerComposer.shouldExecute((innerChanged and 3) != 2, innerChanged and 1)) {
                        if (ComposerTracing.isTraceInProgress()) {
                            ComposerTracing.traceEventStart(-917492520, innerChanged, -1, StringTable.strings.decode(37811))
                        }
                        // 0x180 marks the third argument, `originState`, as static; it is the same
                        // remembered object on every pass.
                        MenuLayout.menuContent(
                            menuModifier,
                            expandedState,
                            originState,
                            borderValue,
                            menuColors,
                            menuContentColor,
                            menuElevation,
                            menuTonalElevation,
                            disabledBrushValue,
                            content,
                            innerComposer,
                            (VisibilityState.stable shl 3) or 0x180
                        )
                        if (ComposerTracing.isTraceInProgress()) {
                            ComposerTracing.traceEventEnd()
                        }
                    } else {
                        innerComposer.skipToGroupEnd()
                    }
                }, restartComposer, 54),
                restartComposer,
                (dirty and 0x70) or 0xc00 or ((dirty shr 9) and 0x380),
                0
            )
            restartComposer.endReplaceGroup()
        }
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd()
        }
    } else {
        // On a skipped pass the caller's `border` and `disabledBrush` are kept, so the restart
        // lambda still has values to pass.
        restartComposer.skipToGroupEnd()
        borderValue = border
        disabledBrushValue = disabledBrush
    }
    val finalModifier = modifierValue
    val finalSize = sizeValue
    val finalShape = shapeValue
    val finalColors = colorsValue
    val finalContentColor = contentColorValue
    val finalElevation = elevationValue
    val finalTonalElevation = tonalElevationValue
    // When a scope is returned, the lambda reruns this function with the resolved values and bit 0
    // of `changed` set. The next run then takes the skip-defaults branch unless defaults were
    // invalidated. `dirty1` is passed without a force bit.
    restartComposer.endRestartGroup()?.updateScope { nextComposer: Composer, _: Int ->
        SurfaceMenuItem(
            enabled,
            onClick,
            finalModifier,
            finalSize,
            borderValue,
            finalShape,
            finalColors,
            finalContentColor,
            finalElevation,
            finalTonalElevation,
            disabledBrushValue,
            content,
            nextComposer,
            ChangedFlags.update(changed or 1),
            ChangedFlags.update(changed1),
            defaults
        )
    }
}

/**
 * A single shared instance, used as the popup options whenever the `shape` argument is defaulted
 * in `SurfaceMenuItem`.
 */
val DefaultOptions = PopupOptions(true)

/**
 * A single entry of a dropdown menu, laid out by [MenuLayout.menuItemContent].
 *
 * [composer], [changed] and [defaults] carry the composition state as in [SurfaceMenuItem].
 */
fun DropdownMenuItem(
    content: (Composer, Int) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier?,
    leadingIcon: ((Composer, Int) -> Unit)?,
    trailingIcon: ((Composer, Int) -> Unit)?,
    enabled: Boolean,
    colors: ErrorState?,
    contentPadding: PaddingValues?,
    interactionSource: InteractionHandler?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    // The same slot layout as in `SurfaceMenuItem`; all nine arguments fit in one Int.
    var dirty = changed
    val restartComposer = composer.startRestartGroup(-532959117)
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 6 == 0) {
        dirty = (if (restartComposer.changedInstance(content)) 4 else 2) or changed
    }
    if (defaults and 2 != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x30 == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onClick)) 32 else 16)
    }
    val modifierDefault = defaults and 4
    var modifierValue = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x180 == 0) {
        dirty = dirty or (if (restartComposer.changed(modifier)) 256 else 128)
    }
    val leadingIconDefault = defaults and 8
    var leadingIconValue = leadingIcon
    if (leadingIconDefault != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0xc00 == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(leadingIcon)) 2048 else 1024)
    }
    val trailingIconDefault = defaults and 0x10
    var trailingIconValue = trailingIcon
    if (trailingIconDefault != 0) {
        dirty = dirty or 0x6000
    } else if (changed and 0x6000 == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(trailingIcon)) 16384 else 8192)
    }
    val enabledDefault = defaults and 0x20
    var enabledValue = enabled
    if (enabledDefault != 0) {
        dirty = dirty or 0x30000
    } else if (changed and 0x30000 == 0) {
        dirty = dirty or (if (restartComposer.changed(enabled)) 131072 else 65536)
    }
    var colorsValue = colors
    if (changed and 0x180000 == 0) {
        // `colors` has a composable default. Like `border` above, it is recorded as unchanged when
        // defaulted and gets no static shortcut.
        dirty = dirty or (if (defaults and 0x40 == 0 && restartComposer.changed(colors)) 1048576 else 524288)
    }
    val contentPaddingDefault = defaults and 0x80
    if (contentPaddingDefault != 0) {
        dirty = dirty or 0xc00000
    } else if (changed and 0xc00000 == 0) {
        dirty = dirty or (if (restartComposer.changed(contentPadding)) 8388608 else 4194304)
    }
    val interactionSourceDefault = defaults and 0x100
    if (interactionSourceDefault != 0) {
        dirty = dirty or 0x6000000
    } else if (changed and 0x6000000 == 0) {
        dirty = dirty or (if (restartComposer.changed(interactionSource)) 67108864 else 33554432)
    }
    val contentPaddingValue: PaddingValues?
    val interactionSourceValue: InteractionHandler?
    if (restartComposer.shouldExecute((dirty and 0x2492493) != 38347922, dirty and 1)) {
        restartComposer.startDefaults()
        if (changed and 1 != 0 && !restartComposer.getDefaultsInvalid()) {
            restartComposer.skipToGroupEnd()
            // Only `colors` has a default read through the composer, so only its slot is reset
            // here. `itemPadding` is called without a composer.
            if (defaults and 0x40 != 0) {
                dirty = dirty and 0x380000.inv()
            }
            contentPaddingValue = contentPadding
            interactionSourceValue = interactionSource
        } else {
            // Defaults used: an empty `Modifier`, no icons, enabled set to true, the menu's item
            // colors and padding, and no interaction source.
            if (modifierDefault != 0) {
                modifierValue = Modifier
            }
            if (leadingIconDefault != 0) {
                leadingIconValue = null
            }
            if (trailingIconDefault != 0) {
                trailingIconValue = null
            }
            if (enabledDefault != 0) {
                enabledValue = true
            }
            if (defaults and 0x40 != 0) {
                colorsValue = MenuStyleDefaults.itemColors(restartComposer, 6)
                dirty = dirty and 0x380000.inv()
            }
            contentPaddingValue = if (contentPaddingDefault != 0) MenuStyleDefaults.itemPadding() else contentPadding
            interactionSourceValue = if (interactionSourceDefault != 0) null else interactionSource
        }
        restartComposer.endDefaults()
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(-532959117, dirty, -1, "androidx.compose.material3.DropdownMenuItem (AndroidMenu.android.kt:179)")
        }
        // The arguments are forwarded in the same order, so the slots line up. `0xffffffe` clears
        // bit 0, the force bit for this function, and keeps bits 1-27, which are the nine slots.
        MenuLayout.menuItemContent(
            content,
            onClick,
            modifierValue,
            leadingIconValue,
            trailingIconValue,
            enabledValue,
            colorsValue,
            contentPaddingValue,
            interactionSourceValue,
            restartComposer,
            dirty and 0xffffffe
        )
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd()
        }
    } else {
        // On a skipped pass the caller's padding and interaction source are kept for the restart
        // lambda.
        restartComposer.skipToGroupEnd()
        interactionSourceValue = interactionSource
        contentPaddingValue = contentPadding
    }
    val finalModifier = modifierValue
    val finalLeadingIcon = leadingIconValue
    val finalTrailingIcon = trailingIconValue
    val finalEnabled = enabledValue
    val finalColors = colorsValue
    // The rerun passes resolved values with bit 0 set, so defaults are not resolved again unless
    // they were invalidated.
    restartComposer.endRestartGroup()?.updateScope { nextComposer: Composer, _: Int ->
        DropdownMenuItem(
            content,
            onClick,
            finalModifier,
            finalLeadingIcon,
            finalTrailingIcon,
            finalEnabled,
            finalColors,
            contentPaddingValue,
            interactionSourceValue,
            nextComposer,
            ChangedFlags.update(changed or 1),
            defaults
        )
    }
}
