package com.sydaren.mobile.ui.fragments.pincodechange

import android.content.ContextWrapper
import android.os.Looper
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.sydaren.mobile.impl.ChangePinCodeState
import com.sydaren.mobile.impl.DeviceBinding
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.MemoryStore
import com.sydaren.mobile.impl.PinCodeScreen
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.userPinCode
import kotlinx.coroutines.Dispatchers
import l.B
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * PIN change: the new PIN is asked again on the verification screen, and once confirmed it is
 * stored and the change reports success to its host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChangePinCodeModelTest {
    @Test
    fun newPinIsConfirmedThenStored() {
        val context = ContextWrapper(RuntimeEnvironment.getApplication())
        val storage = SecureStorage(MemoryStore(), Dispatchers.Unconfined)
        val device = object : DeviceBinding { override val fingerprint = "device-42" }
        val model = ChangePinCodeModel(context, storage, device, EventTracker(FirebaseAnalytics.getInstance(context)), Dispatchers.Unconfined)
        val pin = "2580".toByteArray()
        // The wrapper hands its arguments (the current PIN, under the key newInstance writes) over.
        model.setArgs(bundleOf(B.a(26911) to pin))

        model.onNewPinCode(pin)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = (model.events.value as ChangePinCodeState.Navigate).screen
        assertArrayEquals(pin, (screen as PinCodeScreen.Verification).pincode)

        model.onPinCodeConfirmed(pin)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ChangePinCodeState.Success, model.events.value)
        assertArrayEquals(pin, storage.userPinCode)
    }
}
