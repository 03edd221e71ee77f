/*
 * Defines a composition-local default text style and two composables built on the runtime's
 * restart-group protocol. ProvideTextStyle merges a style into whatever LocalTextStyle currently
 * holds and provides the result to its content. Text resolves defaulted parameters, picks a color,
 * merges its explicit parameters into a style and hands everything to BasicText. Both composables
 * pack per-parameter change bits into dirty words and let shouldExecute decide between running the
 * body and skipping to the group end. Both then register a restart lambda with the scope from
 * endRestartGroup, and that lambda calls them again through a helper that sets bit 0 of changed.
 */
package com.sydaren.mobile.impl

@JvmField
val LocalTextStyle = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy()) { defaultTextStyle() };

fun defaultTextStyle(): TextStyle {
    return TextStyleDefaults.defaultStyle();
}

/**
 * Slot bits 1-2 belong to value and bits 4-5 to content. In each slot, 4 or 32 means changed and 2
 * or 16 means unchanged.
 */
fun ProvideTextStyle(value: TextStyle?, content: BinaryFunction<*, *, *>?, composer: Composer, changed: Int) {
    val restartComposer: Composer = composer.startRestartGroup(-13499697);
    var dirty: Int;
    // The composer is asked only when the caller left the slot empty. A nonzero slot from the
    // caller is trusted as is.
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.changed(value)) 4 else 2) or changed;
    } else {
        dirty = changed;
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(content)) 32 else 16);
    }
    // Masking with 0x13 keeps bit 0 plus the unchanged bit of each slot. For example, changed=0
    // with both arguments equal gives dirty 2|16=18, so the first argument is false and the body
    // may be skipped. A changed content gives 34, masked to 2, so the body runs.
    if (restartComposer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-13499697, dirty, -1, StringTable.StringLookup.lookup(39119));
        }
        val local = LocalTextStyle;
        // Merging onto the consumed value lets nested providers accumulate: each layer overrides
        // only what value specifies.
        val mergedStyle: TextStyle = (restartComposer.consume(local) as TextStyle).merge(value);
        // Only the content slot (0x70) is forwarded, combined with the provided-value stability
        // flags.
        CompositionLocalKt.CompositionLocalProvider(local.provides(mergedStyle), content, restartComposer, (dirty and 0x70) or ProvidedValue.STABILITY_FLAGS);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    } else {
        // Skipping leaves the previously emitted content in place.
        restartComposer.skipToGroupEnd();
    }
    val scope = restartComposer.endRestartGroup();
    if (scope != null) {
        // The lambda keeps the original changed bits, not dirty, so a restart recomputes change
        // detection itself.
        scope.updateScope(BinaryFunction<Composer, Int, UnitResult> { nextComposer, flags ->
            provideTextStyleRestart(value, content, changed, nextComposer, flags)
        });
    }
}

fun provideTextStyleRestart(value: TextStyle?, content: BinaryFunction<*, *, *>?, changed: Int, composer: Composer, ignored: Int): UnitResult {
    // Setting bit 0 marks the call as a forced recomposition.
    ProvideTextStyle(value, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1));
    return UnitResult.INSTANCE;
}

fun Text(text: String?, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: UnaryFunction<*, *>?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaultFlags: Int) {
    var color = color;
    var fontSize = fontSize;
    var fontStyle = fontStyle;
    var fontWeight = fontWeight;
    var fontFamily = fontFamily;
    var letterSpacing = letterSpacing;
    var lineHeight = lineHeight;
    var overflow = overflow;
    var softWrap = softWrap;
    var maxLines = maxLines;
    var dirty = changed;
    var dirty1 = changed1;
    val restartComposer: Composer = composer.startRestartGroup(1028090691);
    // Change flags: each parameter gets bits telling whether it is defaulted or changed since the last composition.
    if ((changed and 6) == 0) {
        // Text owns slot bits 1-2. The composer is probed only when the caller left that slot
        // empty.
        dirty = (if (restartComposer.changed(text)) 4 else 2) or changed;
    }
    // Bit k of defaultFlags marks parameter k as defaulted: 2 for modifier, 4 for color, up to
    // 0x10000 for style. A defaulted parameter gets both slot bits set, here 0x30, and no composer
    // check.
    val modifierDefault = defaultFlags and 2;
    if (modifierDefault != 0) {
        dirty = dirty or 0x30;
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changed(modifier)) 32 else 16);
    }
    val colorDefault = defaultFlags and 4;
    if (colorDefault != 0) {
        dirty = dirty or 0x180;
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changed(color)) 256 else 128);
    }
    val fontSizeDefault = defaultFlags and 8;
    if (fontSizeDefault != 0) {
        dirty = dirty or 0xc00;
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.changed(fontSize)) 2048 else 1024);
    }
    val fontStyleDefault = defaultFlags and 0x10;
    if (fontStyleDefault != 0) {
        dirty = dirty or 0x6000;
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.changed(fontStyle)) 16384 else 8192);
    }
    val fontWeightDefault = defaultFlags and 0x20;
    if (fontWeightDefault != 0) {
        dirty = dirty or 0x30000;
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (restartComposer.changed(fontWeight)) 131072 else 65536);
    }
    val fontFamilyDefault = defaultFlags and 0x40;
    if (fontFamilyDefault != 0) {
        dirty = dirty or 0x180000;
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (restartComposer.changed(fontFamily)) 1048576 else 524288);
    }
    val letterSpacingDefault = defaultFlags and 0x80;
    if (letterSpacingDefault != 0) {
        dirty = dirty or 0xc00000;
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (restartComposer.changed(letterSpacing)) 8388608 else 4194304);
    }
    val textDecorationDefault = defaultFlags and 0x100;
    if (textDecorationDefault != 0) {
        dirty = dirty or 0x6000000;
    } else if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (restartComposer.changed(textDecoration)) 67108864 else 33554432);
    }
    val textAlignDefault = defaultFlags and 0x200;
    if (textAlignDefault != 0) {
        dirty = dirty or 0x30000000;
    } else if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (restartComposer.changed(textAlign)) 536870912 else 268435456);
    }
    val lineHeightDefault = defaultFlags and 0x400;
    if (lineHeightDefault != 0) {
        // lineHeight opens the second dirty word, whose slots start again at bits 1-2. Writing
        // from changed1 is equivalent here because dirty1 still equals changed1.
        dirty1 = changed1 or 6;
    } else if ((changed1 and 6) == 0) {
        dirty1 = changed1 or (if (restartComposer.changed(lineHeight)) 4 else 2);
    }
    val overflowDefault = defaultFlags and 0x800;
    if (overflowDefault != 0) {
        dirty1 = dirty1 or 0x30;
    } else if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changed(overflow)) 32 else 16);
    }
    val softWrapDefault = defaultFlags and 0x1000;
    if (softWrapDefault != 0) {
        dirty1 = dirty1 or 0x180;
    } else if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changed(softWrap)) 256 else 128);
    }
    val maxLinesDefault = defaultFlags and 0x2000;
    if (maxLinesDefault != 0) {
        dirty1 = dirty1 or 0xc00;
    } else if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changed(maxLines)) 2048 else 1024);
    }
    val minLinesDefault = defaultFlags and 0x4000;
    if (minLinesDefault != 0) {
        dirty1 = dirty1 or 0x6000;
    } else if ((changed1 and 0x6000) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changed(minLines)) 16384 else 8192);
    }
    val onTextLayoutDefault = defaultFlags and 0x8000;
    if (onTextLayoutDefault != 0) {
        dirty1 = dirty1 or 0x30000;
    } else if ((changed1 and 0x30000) == 0) {
        // The ternary is inverted relative to the others, but it still sets 131072 on change and
        // 65536 otherwise.
        dirty1 = dirty1 or (if (!restartComposer.changedInstance(onTextLayout)) 65536 else 131072);
    }
    if ((changed1 and 0x180000) == 0) {
        // A defaulted style always counts as unchanged here. The style value is then taken from
        // LocalTextStyle further down.
        dirty1 = dirty1 or (if ((defaultFlags and 0x10000) == 0 && restartComposer.changed(style)) 1048576 else 524288);
    }
    // Stays 1 when minLines is defaulted, because only a non-defaulted minLines overwrites it
    // below.
    var currentMinLines = 1;
    val currentTextAlign: TextAlign?;
    val currentStyle: TextStyle?;
    val currentTextDecoration: TextDecoration?;
    var currentOnTextLayout: UnaryFunction<*, *>?;
    val currentModifier: Modifier?;
    // The body may be skipped only when, under each mask, bit 0 is clear and every masked
    // unchanged bit is set, so that the result equals the fixed pattern. Any other combination
    // forces execution. Dirty bit 0 is passed along as well.
    if (restartComposer.shouldExecute((dirty and 0x12492493) != 306783378 || (0x92493 and dirty1) != 599186, dirty and 1)) {
        restartComposer.startDefaults();
        // A forced pass whose defaults are still valid reuses the caller's values instead of
        // recomputing defaults.
        if ((changed and 1) != 0 && !restartComposer.defaultsInvalid) {
            restartComposer.skipToGroupEnd();
            if ((defaultFlags and 0x10000) != 0) {
                // Clears the style slot (bits 19-21) because the style came from the composition
                // local rather than from the caller.
                dirty1 = dirty1 and 0x380000.inv();
            }
            currentModifier = modifier;
            currentTextDecoration = textDecoration;
            currentTextAlign = textAlign;
            currentMinLines = minLines;
            currentOnTextLayout = onTextLayout;
            currentStyle = style;
        } else {
            // Each defaulted parameter is replaced by its default here. These mutated locals are
            // what the restart lambda later captures.
            if (modifierDefault != 0) {
                currentModifier = Modifier.Companion;
            } else {
                currentModifier = modifier;
            }
            if (colorDefault != 0) {
                color = Color.Companion.getUnspecified();
            }
            if (fontSizeDefault != 0) {
                fontSize = TextUnit.Companion.getUnspecified();
            }
            // Reset first and restored only when onTextLayout was not defaulted, so a defaulted
            // callback ends up null.
            currentOnTextLayout = null;
            if (fontStyleDefault != 0) {
                fontStyle = null;
            }
            if (fontWeightDefault != 0) {
                fontWeight = null;
            }
            if (fontFamilyDefault != 0) {
                fontFamily = null;
            }
            letterSpacing = if (letterSpacingDefault != 0) TextUnit.Companion.getUnspecified() else letterSpacing;
            currentTextDecoration = if (textDecorationDefault != 0) null else textDecoration;
            if (textAlignDefault != 0) {
                currentTextAlign = null;
            } else {
                currentTextAlign = textAlign;
            }
            lineHeight = if (lineHeightDefault != 0) TextUnit.Companion.getUnspecified() else lineHeight;
            if (overflowDefault != 0) {
                overflow = TextOverflow.Companion.getClip();
            }
            if (softWrapDefault != 0) {
                softWrap = true;
            }
            if (maxLinesDefault != 0) {
                maxLines = Int.MAX_VALUE;
            }
            if (minLinesDefault == 0) {
                currentMinLines = minLines;
            }
            if (onTextLayoutDefault == 0) {
                currentOnTextLayout = onTextLayout;
            }
            if ((defaultFlags and 0x10000) != 0) {
                // Reading LocalTextStyle here subscribes this group to changes of the provided
                // style.
                currentStyle = restartComposer.consume(LocalTextStyle) as TextStyle;
                dirty1 = dirty1 and 0x380000.inv();
            } else {
                currentStyle = style;
            }
        }
        // endDefaults must close the group opened by startDefaults on both branches above.
        restartComposer.endDefaults();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1028090691, dirty, dirty1, "androidx.compose.material.Text (Text.kt:115)");
        }
        // The content color and alpha are read unconditionally, so this group also subscribes to
        // them even when an explicit color wins.
        val contentColor: Long = (restartComposer.consume(ContentColorKt.getLocalContentColor()) as Color).getValue();
        val contentAlpha: Float = (restartComposer.consume(ContentAlphaKt.getLocalContentAlpha()) as Number).toFloat();
        // Explicit color first, then the style's color, then the content color with the content alpha.
        val colorPrecedence: Long;
        if (color != 16L) {
            colorPrecedence = color;
        } else if (currentStyle!!.getColor() != 16L) {
            colorPrecedence = currentStyle.getColor();
        } else {
            // The fallback is built from the content color and contentAlpha through Color.copy.
            colorPrecedence = Color.copy(contentColor, contentAlpha, 0.0f, 0.0f, 0.0f, 14, null);
        }
        // The explicit parameters are packed into a fresh TextStyle and merged onto currentStyle,
        // so values given to Text override those of the style. A null textAlign becomes TextAlign
        // unspecified.
        val mergedStyle: TextStyle = currentStyle.merge(TextStyle.copy(TextStyle.Companion.getDefault(), 0L, fontSize, fontWeight, fontStyle, null, fontFamily, null, letterSpacing, null, null, null, 0L, currentTextDecoration, null, null,
            if (currentTextAlign != null) currentTextAlign.getValue() else TextAlign.Companion.getUnspecified(), 0, lineHeight, null, null, 0, 0, null, null, 16609105, null));
        val colorChanged = restartComposer.changed(colorPrecedence);
        var remembered: Any? = restartComposer.rememberedValue();
        // The producer is rebuilt only when the chosen color differs from the last composition or
        // the slot is empty. Otherwise the same instance is reused, so BasicText sees an unchanged
        // argument.
        if (colorChanged || remembered === Composer.Companion.getEmpty()) {
            val producedColor = colorPrecedence;
            remembered = object : ColorProducer {
                override fun invoke(): Long {
                    return producedColor;
                }
            };
            restartComposer.updateRememberedValue(remembered);
        }
        val colorProducer = remembered as ColorProducer;
        // This repacks slots into BasicText's parameter order. For example, overflow's slot 0x70
        // in dirty1 shifted left by 9 lands at 0xe000. onTextLayout's 0x70000 shifted right by 6
        // lands at 0x1c00. Text and modifier pass through via 0x7e. The style slot is not
        // forwarded because mergedStyle is a new value.
        val shifted = dirty1 shl 9;
        BasicTextKt.BasicText(text, currentModifier, mergedStyle, currentOnTextLayout, overflow, softWrap, maxLines, currentMinLines, colorProducer, null, restartComposer,
            (dirty and 0x7e) or ((dirty1 shr 6) and 0x1c00) or (0xe000 and shifted) or (0x70000 and shifted) or (0x380000 and shifted) or (shifted and 0x1c00000),
            512);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    } else {
        restartComposer.skipToGroupEnd();
        // The caller's values are kept as they stand, so a later restart sees the same inputs it
        // skipped over.
        currentModifier = modifier;
        currentTextAlign = textAlign;
        currentMinLines = minLines;
        currentOnTextLayout = onTextLayout;
        currentStyle = style;
        currentTextDecoration = textDecoration;
    }
    val scope = restartComposer.endRestartGroup();
    if (scope != null) {
        // The lambda captures the resolved values together with the original changed, changed1 and
        // defaultFlags, so defaults are resolved again on restart.
        scope.updateScope(BinaryFunction<Composer, Int, UnitResult> { nextComposer, flags ->
            textRestart(text, currentModifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, currentTextDecoration, currentTextAlign, lineHeight, overflow, softWrap, maxLines, currentMinLines, currentOnTextLayout, currentStyle, changed, changed1, defaultFlags, nextComposer, flags)
        });
    }
}

fun textRestart(text: String?, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: UnaryFunction<*, *>?, style: TextStyle?, changed: Int, changed1: Int, defaultFlags: Int, composer: Composer, ignored: Int): UnitResult {
    // Only changed gets bit 0 set; changed1 is passed through updateChangedFlags without it.
    Text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), RecomposeScopeImplKt.updateChangedFlags(changed1), defaultFlags);
    return UnitResult.INSTANCE;
}
