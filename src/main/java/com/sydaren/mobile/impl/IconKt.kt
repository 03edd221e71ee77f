/*
 * Draws an icon from either an ImageVector or a Painter inside the composer's restart and defaults
 * groups. The vector overload records change bits for each parameter, resolves a defaulted
 * modifier and tint, and turns the vector into a painter. It then hands everything to the painter
 * overload. That overload remembers a tint colour filter and a semantics lambda, then paints into
 * a box that tintFor sizes when the painter lacks a usable intrinsic size.
 */
package com.sydaren.mobile.impl

/**
 * A size modifier built once from IconTokens.INSTANCE.size(); tintFor appends it for painters
 * without a usable intrinsic size.
 */
val iconTint: Modifier = SizeModifiers.size(Modifier.COMPANION, IconTokens.INSTANCE.size())

// [changed] carries the caller's change bits per parameter, [defaults] marks the parameters left at their default.
fun Icon(
  imageVector: ImageVector,
  contentDescription: String?,
  modifier: Modifier,
  tint: Long,
  composer: Composer,
  changed: Int,
  defaults: Int,
) {
  var currentTint = tint
  var dirty = changed
  // Each parameter owns a slot in dirty: imageVector uses mask 6, contentDescription 0x30,
  // modifier 0x180 and tint 0xc00. A slot is queried only when the caller's changed leaves it
  // zero; its higher bit is set when changed returns true and its lower bit when it returns false.
  // The first three slots get both bits when defaulted, while a defaulted tint gets only 1024.
  val restartComposer = composer.startRestartGroup(-126890956)
  if ((defaults and 1) != 0) {
    dirty = changed or 6
  } else if ((changed and 6) == 0) {
    dirty = (if (restartComposer.changed(imageVector)) 4 else 2) or changed
  }
  if ((defaults and 2) != 0) {
    dirty = dirty or 0x30
  } else if ((changed and 0x30) == 0) {
    dirty = dirty or (if (restartComposer.changed(contentDescription)) 32 else 16)
  }
  val modifierDefaulted = defaults and 4
  var currentModifier: Modifier
  if (modifierDefaulted != 0) {
    dirty = dirty or 0x180
    currentModifier = modifier
  } else if ((changed and 0x180) == 0) {
    currentModifier = modifier
    dirty = dirty or (if (restartComposer.changed(modifier)) 256 else 128)
  } else {
    currentModifier = modifier
  }
  if ((changed and 0xc00) == 0) {
    val tintBits: Int
    if ((defaults and 8) == 0 && restartComposer.changed(currentTint)) {
      tintBits = 2048
    } else {
      tintBits = 1024
    }
    dirty = dirty or tintBits
  }
  // 0x493 keeps bit 0 and the lower bit of each slot, and 1170 is all four lower bits. With every
  // parameter unchanged, the masked dirty equals 1170 and the first argument is false. A changed
  // imageVector gives 4|16|128|1024 = 1172, and 1172 and 0x493 = 1168, so the argument is true.
  if (restartComposer.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
    restartComposer.startDefaults()
    // The restart lambda sets bit 0 of changed, so unless defaultsInvalid is true the defaults
    // block is skipped and the modifier and tint it passed in are kept as given.
    if ((changed and 1) != 0 && !restartComposer.defaultsInvalid()) {
      restartComposer.skipToGroupEnd()
      if ((defaults and 8) != 0) {
        // A defaulted tint clears its slot (0x1c00), so the inner call receives no change bits for
        // it.
        dirty = dirty and 0x1c00.inv()
      }
    } else {
      if (modifierDefaulted != 0) {
        currentModifier = Modifier.COMPANION
      }
      if ((defaults and 8) != 0) {
        currentTint = (restartComposer.consume(ContentColors.localContentColor()) as Color).value()
        dirty = dirty and 0x1c00.inv()
      }
    }
    restartComposer.endDefaults()
    if (ComposerTrace.isTraceInProgress()) {
      ComposerTrace.traceEventStart(-126890956, dirty, -1, dch.aa.b(12891))
    }
    // The painter slot takes VectorPainter.STABLE, while the contentDescription, modifier and tint
    // slots are copied from dirty; only the imageVector bits (dirty and 0xe) go to
    // rememberVectorPainter.
    Icon(
      VectorPainters.rememberVectorPainter(imageVector, restartComposer, dirty and 0xe),
      contentDescription,
      currentModifier,
      currentTint,
      restartComposer,
      VectorPainter.STABLE or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00),
      0,
    )
    if (ComposerTrace.isTraceInProgress()) {
      ComposerTrace.traceEventEnd()
    }
  } else {
    restartComposer.skipToGroupEnd()
  }
  val scope = restartComposer.endRestartGroup()
  if (scope != null) {
    val finalModifier = currentModifier
    val finalTint = currentTint
    // Captures the resolved modifier and tint and sets bit 0 of changed, so the next run can take
    // the skip path above.
    scope.updateScope(BinaryFunction<Composer, Int, UnitValue> { nextComposer, _ ->
      Icon(imageVector, contentDescription, finalModifier, finalTint, nextComposer, ChangedFlags.update(changed or 1), defaults)
      UnitValue.INSTANCE
    })
  }
}

fun Icon(
  painter: Painter,
  contentDescription: String?,
  modifier: Modifier,
  tint: Long,
  composer: Composer,
  changed: Int,
  defaults: Int,
) {
  var currentTint = tint
  var dirty = changed
  val restartComposer = composer.startRestartGroup(-2142239481)
  if ((defaults and 1) != 0) {
    dirty = changed or 6
  } else if ((changed and 6) == 0) {
    dirty = (if (restartComposer.changedInstance(painter)) 4 else 2) or changed
  }
  if ((defaults and 2) != 0) {
    dirty = dirty or 0x30
  } else if ((changed and 0x30) == 0) {
    dirty = dirty or (if (restartComposer.changed(contentDescription)) 32 else 16)
  }
  val modifierDefaulted = defaults and 4
  var currentModifier: Modifier
  if (modifierDefaulted != 0) {
    dirty = dirty or 0x180
    currentModifier = modifier
  } else if ((changed and 0x180) == 0) {
    currentModifier = modifier
    dirty = dirty or (if (restartComposer.changed(modifier)) 256 else 128)
  } else {
    currentModifier = modifier
  }
  if ((changed and 0xc00) == 0) {
    dirty = dirty or (if ((defaults and 8) == 0 && restartComposer.changed(currentTint)) 2048 else 1024)
  }
  if (restartComposer.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
    restartComposer.startDefaults()
    if ((changed and 1) != 0 && !restartComposer.defaultsInvalid()) {
      restartComposer.skipToGroupEnd()
      if ((defaults and 8) != 0) {
        dirty = dirty and 0x1c00.inv()
      }
    } else {
      currentModifier = if (modifierDefaulted != 0) Modifier.COMPANION else currentModifier
      if ((defaults and 8) != 0) {
        currentTint = (restartComposer.consume(ContentColors.localContentColor()) as Color).value()
        dirty = dirty and 0x1c00.inv()
      }
    }
    restartComposer.endDefaults()
    if (ComposerTrace.isTraceInProgress()) {
      ComposerTrace.traceEventStart(-2142239481, dirty, -1, "androidx.compose.material3.Icon (Icon.kt:142)")
    }
    // The tint's color filter is remembered and rebuilt only when the tint changes.
    val tintChanged = ((dirty and 0x1c00) xor 0xc00) > 2048 && restartComposer.changed(currentTint) || (dirty and 0xc00) == 2048
    // With tint bits 0 (cleared after a default), 0 xor 0xc00 = 3072 > 2048, so the composer is
    // asked. Bits 2048 count as changed outright. Bits 1024 give 2048, which is not above 2048, so
    // the remembered filter is reused.
    var rememberedFilter = restartComposer.rememberedValue()
    if (tintChanged || rememberedFilter === Composer.COMPANION.empty()) {
      // An unspecified tint stores a null filter, and that null is remembered like any built
      // filter.
      if (Color.equalsImpl(currentTint, Color.COMPANION.unspecified())) {
        rememberedFilter = null
      } else {
        rememberedFilter = ColorFilter.Companion.tintWithDefaults(ColorFilter.COMPANION, currentTint, 0, 2, null)
      }
      restartComposer.updateRememberedValue(rememberedFilter)
    }
    val colorFilter = rememberedFilter as ColorFilter?
    val semantics: Modifier
    // The two branches open replace groups with different keys, so switching between a null and a
    // non-null description does not reuse the other branch's remembered lambda.
    if (contentDescription != null) {
      restartComposer.startReplaceGroup(-536990979)
      val companion = Modifier.COMPANION
      // The semantics lambda is rebuilt only when the description slot is exactly 32; 16, or 48
      // from a defaulted description, keeps the remembered one.
      val descriptionChanged = (dirty and 0x70) == 32
      var properties = restartComposer.rememberedValue()
      if (descriptionChanged || properties === Composer.COMPANION.empty()) {
        properties = Consumer3<SemanticsReceiver, UnitValue> { receiver ->
          SemanticsProperties.setContentDescription(receiver, contentDescription)
          SemanticsProperties.setRole(receiver, Role.COMPANION.image())
          UnitValue.INSTANCE
        }
        restartComposer.updateRememberedValue(properties)
      }
      semantics = SemanticsModifiers.semanticsWithDefaults(companion, false, properties as Consumer3<SemanticsReceiver, UnitValue>, 1, null)
      restartComposer.endReplaceGroup()
    } else {
      restartComposer.startReplaceGroup(-536832197)
      restartComposer.endReplaceGroup()
      semantics = Modifier.COMPANION
    }
    // Modifier order: the caller's modifier, a tooling graphics layer, the fallback size from
    // tintFor, the paint with ContentScale fit and the colour filter, and finally the semantics.
    Boxes.box(
      PainterModifiers.paintWithDefaults(
        tintFor(GraphicsLayers.toolingGraphicsLayer(currentModifier), painter),
        painter,
        false,
        null,
        ContentScale.COMPANION.fit(),
        0.0f,
        colorFilter,
        22,
        null,
      ).then(semantics),
      restartComposer,
      0,
    )
    if (ComposerTrace.isTraceInProgress()) {
      ComposerTrace.traceEventEnd()
    }
  } else {
    restartComposer.skipToGroupEnd()
  }
  val scope = restartComposer.endRestartGroup()
  if (scope != null) {
    val finalModifier = currentModifier
    val finalTint = currentTint
    scope.updateScope(BinaryFunction<Composer, Int, UnitValue> { nextComposer, _ ->
      Icon(painter, contentDescription, finalModifier, finalTint, nextComposer, ChangedFlags.update(changed or 1), defaults)
      UnitValue.INSTANCE
    })
  }
}

/**
 * Appends iconTint when the painter's intrinsic size is unspecified or infinite in both
 * dimensions; otherwise it appends Modifier.COMPANION.
 */
fun tintFor(modifier: Modifier, painter: Painter): Modifier {
  return modifier.then(when {
    !Size.equalsImpl(painter.intrinsicSize(), Size.COMPANION.unspecified()) && !isUnspecifiedSize(painter.intrinsicSize()) -> {
      Modifier.COMPANION
    }
    else -> {
      iconTint
    }
  })
}

// The size packs width in the high 32 bits and height in the low 32 bits.
fun isUnspecifiedSize(size: Long): Boolean {
  val width: Float = Float.fromBits((size shr 32).toInt())
  val height: Float = Float.fromBits((size and 4294967295L).toInt())
  // True only when both halves are infinite; an infinite width with a finite height, or any finite
  // width, gives false.
  return when {
    width.isInfinite() -> {
      height.isInfinite()
    }
    else -> {
      false
    }
  }
}
