package com.sydaren.mobile.impl

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The welcome screen's model offers the blocked account's info and routes its four actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeactivationViewModelTest {

    private fun userPrefs(): UserPrefs = UserPrefsImpl(
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
    )

    @Test
    fun blockedAccountShowsItsInfoAndActionsRouteToTheirScreens() {
        val prefs = userPrefs().apply {
            blockingState = 2
            registerPasscodeFailure()
            registerPasscodeFailure()
            appDeactivated = true
        }
        val model = DeactivationViewModel(prefs)
        model.load()

        assertEquals(true, model.errorState.value)
        assertEquals(DeactivationResult.StateLoaded(2, 2, true), model.results.value!!.getContentIfNotHandled())

        val taken = listOf(
            model::onPrimaryButtonClick, model::onSecondaryButtonClick,
            model::onFirstTextButtonClick, model::onSecondTextButtonClick,
        ).map { click -> click(); model.results.value!!.getContentIfNotHandled() }
        assertEquals(
            listOf(DeactivationResult.Cancelled, DeactivationResult.Deactivated, DeactivationResult.ErrorShown, DeactivationResult.Retry),
            taken
        )
    }

    @Test
    fun freshInstallShowsNoAccountInfo() {
        val model = DeactivationViewModel(userPrefs())
        model.load()
        assertEquals(false, model.errorState.value)
        assertNull(model.results.value)
    }
}
