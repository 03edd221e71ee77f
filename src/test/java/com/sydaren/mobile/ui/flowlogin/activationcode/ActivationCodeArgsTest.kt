package com.sydaren.mobile.ui.flowlogin.activationcode

import com.sydaren.mobile.impl.ActivationCodeFragmentArgs
import com.sydaren.mobile.ui.flowlogin.login.LoginFragmentDirections
import com.sydaren.mobile.ui.flowlogin.terms.TermsFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The activation code step reads what the step before it passed on, whether the user came
 * through the terms (accepted version) or straight from the login (no terms shown).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivationCodeArgsTest {
    @Test
    fun termsStepPassesTheAcceptedVersionAndTheQuestionsFlag() {
        val args = ActivationCodeFragmentArgs.fromBundle(TermsFragmentDirections.toActivationCodeAction("2.1", true).arguments)
        assertEquals("2.1", args.termsAndConditionsVersionShown)
        assertEquals(true, args.requireChallengeQuestion)
    }

    @Test
    fun loginStepPassesTheQuestionsFlagWithoutTerms() {
        val args = ActivationCodeFragmentArgs.fromBundle(LoginFragmentDirections.toActivationCode(null, true).arguments)
        assertEquals(null, args.termsAndConditionsVersionShown)
        assertEquals(true, args.requireChallengeQuestion)
    }
}
