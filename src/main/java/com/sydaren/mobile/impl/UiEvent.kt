package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTError

/**
 * A one-shot event that a view model puts into its screen state for the screen to take once;
 * screens with their own events extend it.
 */
abstract class UiEvent : SessionItem() {
    /** Go on to the next step. */
    object Navigate : UiEvent()

    /** Show the backend's error. */
    class Error(val error: LTError) : UiEvent()
}
