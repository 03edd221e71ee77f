package com.sydaren.mobile.impl

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LockoutCounterTest {

    /** The rating prompt is due at the third confirmation, never once it was shown for this version. */
    @Test
    fun ratingIsDueAtTheThirdConfirmationUntilLocked() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rating-test", Context.MODE_PRIVATE)
        val counter = LockoutCounter(prefs)
        assertEquals(listOf(false, false, true), List(3) { counter.registerFailure() })
        counter.lock()
        assertEquals(false, LockoutCounter(prefs).registerFailure())
        counter.reset()
        assertEquals(listOf(false, false, true), List(3) { counter.registerFailure() })
    }
}
