package com.sydaren.mobile.impl

import kotlin.jvm.internal.Ref

/**
 * Animates from [startValue] to [endValue], writing each step into one of two float holders and
 * reporting the resulting range through [onValueChangeState]; [onFinished] runs afterwards.
 */
internal suspend fun runFloatAnimation(
    startValue: Float,
    endValue: Float,
    onFinished: (() -> Unit)?,
    reversed: Boolean,
    firstAnimatable: FloatValueHolder,
    secondAnimatable: FloatValueHolder,
    onValueChangeState: ValueState<(Any?) -> Unit>,
    rpOnMax: Ref.FloatRef,
    rpOnMin: Ref.FloatRef,
    valueRange: ValueRange,
) {
    val averageAnimatable = Animatables.create(startValue)
    averageAnimatable.animateTo(
        endValue,
        SliderSupport.animationSpec,
        0f,
    ) {
        // Read through Number so any numeric value type becomes a Float.
        val currentValue = (averageAnimatable.value as Number).toFloat()
        // Only one holder moves; the other keeps its value, so the reported range joins one
        // animated end to one fixed end.
        if (reversed) {
            firstAnimatable.writeFloat(currentValue)
        } else {
            secondAnimatable.writeFloat(currentValue)
        }
        onValueChangeState.value.invoke(
            SliderSupport.interpolateRangeOf(
                rpOnMax,
                rpOnMin,
                valueRange,
                firstAnimatable.readFloat()..secondAnimatable.readFloat(),
            )
        )
    }
    // Runs only if animateTo returns normally; an exception thrown from it skips the callback.
    onFinished?.invoke()
}
