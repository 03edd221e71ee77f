package com.sydaren.mobile.impl

@Keep2
class ScrollDirectionTracker(val hideAction: NullaryFunction) : PointerEventListener {
    /**
     * -1 means no pointer id is stored, so the first single pointer always counts as new.
     */
    val fingerCount: MutableStateInt = mutableStateOf(-1)

    val currentFingerCount: Int
        get() = fingerCount.value

    fun setFingerCount(value: Int) {
        this.fingerCount.value = value
    }

    fun resetFingerCount() {
        setFingerCount(-1)
    }

    override fun onPointerEvent(event: PointerEvent) {
        // Anything but a single unconsumed pointer with a count of 1 resets the stored pointer id
        if (event.pointers().size != 1 || event.pointers()[0].pointerCount() != 1 || event.consumed()) {
            resetFingerCount()
            return
        }

        val currentPointerId = event.pointers()[0].pointerId()
        // A pointer id that differs from the stored one triggers the hide action
        if (currentFingerCount != currentPointerId) {
            hideAction.invoke()
            setFingerCount(currentPointerId)
        }
    }
}
