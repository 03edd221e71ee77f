package com.sydaren.mobile.impl

import android.os.Looper
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.userPasscode
import com.sydaren.mobile.vasco.storage.userPinCode
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Passcode to PIN migration: the migration screen asks for a new PIN while only the old
 * passcode is stored, and closes itself once a PIN exists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PincodeMigrationViewModelTest {
    @Test
    fun migrationIsDueOnlyWhileThePasscodeHasNoPin() {
        val storage = SecureStorage(MemoryStore(), Dispatchers.Unconfined)
        storage.userPasscode = "135790".toByteArray()
        val model = PincodeMigrationViewModel(storage)

        model.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PincodeMigrationViewModel.ViewState.ShowChangePinCode, model.viewState.value)

        storage.userPinCode = "2580".toByteArray()
        model.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PincodeMigrationViewModel.ViewState.Cancelled, model.viewState.value)
    }
}
