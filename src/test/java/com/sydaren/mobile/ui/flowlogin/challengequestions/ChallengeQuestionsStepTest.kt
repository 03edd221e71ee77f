/*
 * Adds the challenge questions fragment straight into the login flow activity, with four questions
 * and activation flow data. The test answers three questions through the list and the answer
 * field, presses submit and reads the confirmation sheet's rows. After each action it idles the
 * main looper for a second of looper time, so posted list updates and the sheet's transaction run
 * before the next lookup.
 */
package com.sydaren.mobile.ui.flowlogin.challengequestions

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.sydaren.mobile.impl.FragmentChallengeQuestionConfirmationSheetBinding
import com.sydaren.mobile.impl.FragmentChallengeQuestionsBinding
import com.sydaren.mobile.shared.model.LoginFlowData
import com.sydaren.mobile.shared.model.LoginFlowType
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import com.sydaren.mobile.ui.flowlogin.pincode.PinCodeFragmentDirections
import com.sydaren.mobile.ui.models.ChallengeQuestionParams
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The older challenge question step of the login flow (opened by nothing in the app, so by its own
 * transaction here): each question tapped takes the typed answer, the answered ones move to the top,
 * and the button shows the three answers for confirmation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class ChallengeQuestionsStepTest {
    /**
     * Runs every main looper task that falls due within the next second of the looper's clock,
     * delayed posts included.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Pairs each visible row's first text with its second, which the assertion below compares with
     * question and answer pairs.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map(list::getChildAt)
        .map { it.findViewById<TextView>(android.R.id.text1).text.toString() to it.findViewById<TextView>(android.R.id.text2).text.toString() }

    @Test
    fun threeAnswersAreShownForConfirmation() {
        val flow = Robolectric.buildActivity(LoginFlowActivity::class.java).setup().get()
        val questions = listOf("First pet", "Birth town", "First school", "Best friend")
            .mapIndexed { index, label -> ChallengeQuestionParams(index + 1, label) }.toTypedArray()
        val data = LoginFlowData(LoginFlowType.Activation(true), "1.0", "payload-1").withSignature("signature-4")
        val step = ChallengeQuestionsFragment().apply {
            arguments = PinCodeFragmentDirections.actionToSecurityQuestionAnswer(data, questions).arguments
        }
        // commitNow adds the fragment synchronously, so its view exists before the binding is
        // read.
        flow.supportFragmentManager.beginTransaction().add(android.R.id.content, step).commitNow()
        settle()
        val binding = DataBindingUtil.getBinding<FragmentChallengeQuestionsBinding>(step.requireView())!!
        // An answer starts as a hidden string (a marker here, which would count as given): start them empty.
        ViewModelProvider(step, step.viewModelFactory)[Model::class.java].answers.value!!.forEach { it.userResponse.value = "" }

        val answers = listOf("Birth town" to "Lyon", "First school" to "Anna", "First pet" to "Rex")
        for ((question, answer) in answers) {
            // The row is looked up by its label on every pass, because answered questions move to
            // the top and positions change.
            val row = (0 until binding.questionList.childCount).map(binding.questionList::getChildAt)
                .first { it.findViewById<TextView>(android.R.id.text1).text == question }
            row.performClick()
            settle()
            binding.answerInput.setText(answer)
            // The done action stores the typed answer for the question tapped just before.
            binding.answerInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
            settle()
        }
        binding.submitButton.performClick()
        settle()

        val sheet = step.parentFragmentManager.findFragmentByTag(ChallengeQuestionConfirmationSheetFragment.TAG)!!
        // The sheet lists only the three answered questions, in the order they were answered, and
        // leaves out "Best friend".
        assertEquals(answers, rows(DataBindingUtil.getBinding<FragmentChallengeQuestionConfirmationSheetBinding>(sheet.requireView())!!.questionList))
    }
}
