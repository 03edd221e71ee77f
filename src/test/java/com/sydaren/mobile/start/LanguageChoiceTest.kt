package com.sydaren.mobile.start

import android.content.Context
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.AppLanguage
import com.sydaren.mobile.ui.language.LanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import strings.StringDecoder

/**
 * A language chosen in the app before Android 13 (kept in the app's preferences) becomes the
 * per-app language once, and the language screen shows it as the one in use.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class LanguageChoiceTest {
    @Test
    fun storedChoiceBecomesTheAppLanguage() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences(StringDecoder.decode(22461), Context.MODE_PRIVATE)
        prefs.edit().putString("language", AppLanguage.FRENCH.languageCode).commit()

        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()

        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // Moved once: the stored choice is gone, the language of the API cache is recorded.
        assertNull(prefs.getString("language", null))
        assertEquals("FR", prefs.getString("c4e7ebf0089d487e961a30f9cd853cba", null))
        val group = screen.findViewById<RadioGroup>(R.id.language_group)
        val checked = group.findViewById<RadioButton>(group.checkedRadioButtonId)
        assertEquals(screen.getString(AppLanguage.FRENCH.titleRes), checked.text.toString())
    }
}
