package com.sydaren.mobile.impl

object AnimationSpecs {
    // Spring with damping ratio 1 and stiffness 400
    val factory: StyleFactory = StyleFactory { source, target ->
        SpringFactory.spring(1.0F, 400.0F, PixelOffset.visibilityThreshold)
    }
}
