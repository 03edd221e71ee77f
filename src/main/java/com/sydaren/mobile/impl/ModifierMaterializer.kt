package com.sydaren.mobile.impl

import androidx.compose.ui.materialize

/** Compose's modifier materialization (composed modifiers resolved against the composer). */
object ModifierMaterializer {
    fun materialize(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}
