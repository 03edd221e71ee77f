/*
 * Keeps two composable lambdas, each created with a fixed key and delegating to a static render
 * function: one draws a context menu item and one draws a colored box. Both render functions first
 * fill in any change bits the caller left at zero by asking the composer. They then either draw
 * between optional trace markers or skip to the group end when the combined bits show nothing to
 * redraw.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object ContextMenuComposables {

    var menuLambda: EightArgFunction<Modifier, String, Boolean, ContextMenuColors, AccessorFunction<*, *, *, *>, NullaryFunction<*>, Composer, Int, Unit> =
        ComposableLambdas.create(
            -1571120048, false,
            EightArgFunction { modifier: Modifier, label: String, enabled: Boolean, colors: ContextMenuColors,
                               leadingIcon: AccessorFunction<*, *, *, *>, onClick: NullaryFunction<*>, composer: Composer, changed: Int ->
                renderMenu(modifier, label, enabled, colors, leadingIcon, onClick, composer, changed)
            }
        )

    var boxLambda: AccessorFunction<ContextMenuColors, Composer, Int, Unit> =
        ComposableLambdas.create(
            -1455401925, false,
            AccessorFunction { colors: ContextMenuColors, composer: Composer, changed: Int ->
                renderBox(colors, composer, changed)
            }
        )

    /**
     * Draws a full-width box, padded vertically by the spec's spacing, sized to the spec's extent
     * and filled with the colors' background color.
     */
    @JvmStatic
    fun renderBox(colors: ContextMenuColors, composer: Composer, changed: Int) {
        var flags = changed
        // Bits 1 and 2 describe colors; when both are zero the composer is asked, adding 4 if
        // colors changed or 2 if not.
        if ((flags and 6) == 0) {
            flags = flags or (if (composer.changed(colors)) 4 else 2)
        }
        // Example: with changed 0 and unchanged colors, flags becomes 2, and 2 and 0x13 is 2, not
        // 18, so the first argument to shouldExecute is true.
        if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-1455401925, flags, -1, StringTable.StringLookup.lookup(8044))
            }
            val modifier = Modifier.Companion
            val spec = ContextMenuSpec.INSTANCE
            LayoutBoxes.box(
                Backgrounds.background(
                    SizeModifiers.sized(
                        SizeModifiers.fillMax(PaddingModifiers.padding(modifier, vertical = spec.spacing())),
                        spec.extent()
                    ),
                    colors.backgroundColor()
                ),
                composer, 0
            )
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    @JvmStatic
    fun renderMenu(
        modifier: Modifier,
        label: String,
        enabled: Boolean,
        colors: ContextMenuColors,
        leadingIcon: AccessorFunction<*, *, *, *>,
        onClick: NullaryFunction<*>,
        composer: Composer,
        changed: Int
    ) {
        // Collect the change flags of each argument that the caller left undecided
        var flags: Int
        // Each argument owns a two-bit slot (modifier 6, label 0x30, enabled 0x180, colors 0xc00,
        // leadingIcon 0x6000, onClick 0x30000); a zero slot gets its high bit on a reported
        // change, else its low bit.
        if ((changed and 6) == 0) {
            flags = (if (composer.changed(modifier)) 4 else 2) or changed
        } else {
            flags = changed
        }
        if ((changed and 0x30) == 0) {
            flags = flags or (if (composer.changed(label)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            flags = flags or (if (composer.changedBoolean(enabled)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            flags = flags or (if (composer.changed(colors)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            flags = flags or (if (composer.changedInstance(leadingIcon)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            flags = flags or (if (composer.changedInstance(onClick)) 131072 else 65536)
        }
        // The first argument is false only when the masked flags equal 599186 exactly.
        if (composer.shouldExecute((0x92493 and flags) != 599186, flags and 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(
                    -1571120048, flags, -1,
                    "androidx.compose.foundation.contextmenu.ComposableSingletons\$ContextMenuUiKt.lambda\$-1571120048.<anonymous> (ContextMenuUi.kt:136)"
                )
            }
            // The flags are repacked to match menuItem's argument order. Shifting right by 3 moves
            // the label, enabled and colors slots down into bits 1-9, and shifting left by 9 moves
            // the modifier slot to bits 10-12. The leadingIcon and onClick slots stay in place.
            ContextMenuItems.menuItem(
                label, enabled, colors, modifier,
                leadingIcon, onClick, composer,
                ((flags shr 3) and 0x3fe) or ((flags shl 9) and 0x1c00) or (0xe000 and flags) or (flags and 0x70000),
                0
            )
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
