/*
 * Holds nine composable lambdas. Each is created once through
 * ComposableLambdas.composableLambdaInstance under its own integer key and kept in a mutable
 * field. All nine share one body: ask the composer whether to run, call the divider between trace
 * start and end when tracing is active, otherwise skip to the group end, then return
 * UnitValue.INSTANCE. Because the holder is an object, every field is initialised together on
 * first access, and because the fields are var, code in the module can replace any of them.
 */
package com.sydaren.mobile.impl

// Cached composable lambdas; each one draws a divider with its default arguments.
internal object ComposableSingletons2 {
  /**
   * The key -1429684928 is used twice, as the lambda's key and as the trace event key, so both
   * refer to the same group.
   */
  var previewAlpha: BinaryFunction<Composer, Int, UnitValue> =
    ComposableLambdas.composableLambdaInstance(-1429684928, false, BinaryFunction<Composer, Int, UnitValue> { composer, changed ->
      if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        // Start and end each check isTraceInProgress, so with tracing off the divider runs with no
        // trace calls at all.
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventStart(-1429684928, changed, -1, dch.aa.b(48880))
        }
        // Passes 0 as the change bits and 7 as the defaults mask; 7 sets bits 1, 2 and 4, which in
        // the per-parameter layout Icon reads mark the first three arguments as defaulted.
        Dividers.divider(null, 0.0f, 0L, composer, 0, 7)
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventEnd()
        }
      } else {
        // Reached when shouldExecute returns false; for changed = 2, (2 and 3) == 2 makes its
        // first argument false, while changed = 0, 1 or 3 makes it true.
        composer.skipToGroupEnd()
      }
      // Returned on both branches so the lambda meets its UnitValue result type.
      UnitValue.INSTANCE
    })

  /**
   * Same body as previewAlpha, keyed and traced under -463596174.
   */
  var previewBeta: BinaryFunction<Composer, Int, UnitValue> =
    ComposableLambdas.composableLambdaInstance(-463596174, false, BinaryFunction<Composer, Int, UnitValue> { composer, changed ->
      if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventStart(-463596174, changed, -1, dch.aa.b(48919))
        }
        Dividers.divider(null, 0.0f, 0L, composer, 0, 7)
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
      UnitValue.INSTANCE
    })

  /**
   * Same body as previewAlpha, keyed and traced under -773954579.
   */
  var previewGamma: BinaryFunction<Composer, Int, UnitValue> =
    ComposableLambdas.composableLambdaInstance(-773954579, false, BinaryFunction<Composer, Int, UnitValue> { composer, changed ->
      if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventStart(-773954579, changed, -1, dch.aa.b(48915))
        }
        Dividers.divider(null, 0.0f, 0L, composer, 0, 7)
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
      UnitValue.INSTANCE
    })

  /**
   * Same body as previewAlpha, keyed and traced under 303717663.
   */
  var previewDelta: BinaryFunction<Composer, Int, UnitValue> =
    ComposableLambdas.composableLambdaInstance(303717663, false, BinaryFunction<Composer, Int, UnitValue> { composer, changed ->
      if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventStart(303717663, changed, -1, dch.aa.b(48939))
        }
        Dividers.divider(null, 0.0f, 0L, composer, 0, 7)
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
      UnitValue.INSTANCE
    })

  /**
   * Same body as previewAlpha, keyed and traced under 2075817209.
   */
  var previewEpsilon: BinaryFunction<Composer, Int, UnitValue> =
    ComposableLambdas.composableLambdaInstance(2075817209, false, BinaryFunction<Composer, Int, UnitValue> { composer, changed ->
      if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventStart(2075817209, changed, -1, dch.aa.b(48968))
        }
        Dividers.divider(null, 0.0f, 0L, composer, 0, 7)
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
      UnitValue.INSTANCE
    })

  /**
   * Same body as previewAlpha, keyed and traced under -306947391.
   */
  var previewZeta: BinaryFunction<Composer, Int, UnitValue> =
    ComposableLambdas.composableLambdaInstance(-306947391, false, BinaryFunction<Composer, Int, UnitValue> { composer, changed ->
      if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventStart(-306947391, changed, -1, dch.aa.b(48877))
        }
        Dividers.divider(null, 0.0f, 0L, composer, 0, 7)
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
      UnitValue.INSTANCE
    })

  /**
   * Same body as previewAlpha, keyed and traced under 1187266255.
   */
  var previewEta: BinaryFunction<Composer, Int, UnitValue> =
    ComposableLambdas.composableLambdaInstance(1187266255, false, BinaryFunction<Composer, Int, UnitValue> { composer, changed ->
      if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventStart(1187266255, changed, -1, dch.aa.b(48898))
        }
        Dividers.divider(null, 0.0f, 0L, composer, 0, 7)
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
      UnitValue.INSTANCE
    })

  /**
   * Same body as previewAlpha, keyed and traced under -1132537920.
   */
  var previewTheta: BinaryFunction<Composer, Int, UnitValue> =
    ComposableLambdas.composableLambdaInstance(-1132537920, false, BinaryFunction<Composer, Int, UnitValue> { composer, changed ->
      if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventStart(-1132537920, changed, -1, dch.aa.b(48886))
        }
        Dividers.divider(null, 0.0f, 0L, composer, 0, 7)
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
      UnitValue.INSTANCE
    })

  /**
   * Same body as previewAlpha, keyed and traced under -358046007.
   */
  var previewIota: BinaryFunction<Composer, Int, UnitValue> =
    ComposableLambdas.composableLambdaInstance(-358046007, false, BinaryFunction<Composer, Int, UnitValue> { composer, changed ->
      if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventStart(-358046007, changed, -1, dch.aa.b(48925))
        }
        Dividers.divider(null, 0.0f, 0L, composer, 0, 7)
        if (ComposerTrace.isTraceInProgress()) {
          ComposerTrace.traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
      UnitValue.INSTANCE
    })
}
