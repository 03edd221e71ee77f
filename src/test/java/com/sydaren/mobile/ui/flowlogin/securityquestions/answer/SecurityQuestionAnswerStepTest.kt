package com.sydaren.mobile.ui.flowlogin.securityquestions.answer

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.ConfirmResetBottomSheet
import com.sydaren.mobile.impl.LoginBinding
import com.sydaren.mobile.impl.SecurityAnswerBinding
import com.sydaren.mobile.impl.SecurityQuestionListFragment
import com.sydaren.mobile.shared.model.LoginFlowData
import com.sydaren.mobile.shared.model.LoginFlowType
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import com.sydaren.mobile.ui.flowlogin.LoginServer
import com.sydaren.mobile.ui.flowlogin.activationcode.ActivationCodeFragmentDirections
import com.sydaren.mobile.ui.flowlogin.pincode.CreatePinCodeWrapperFragment
import com.sydaren.mobile.ui.flowlogin.pincode.PinCodeViewModel
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Security questions: after the PIN the server's questions open the step; the user picks a
 * question for each of the three cells from the list sheet and answers it; the answers go to the
 * server and the flow goes on to the device name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX,
    "com.sydaren.mobile.ui.flowlogin.securityquestions.answer.SecurityQuestionAnswerStepTest"])
class SecurityQuestionAnswerStepTest {

    private lateinit var flow: LoginFlowActivity

    private fun step(): Fragment = flow.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    /** Clicks the composed element under [view] whose text holds [text]. */
    private fun click(view: View, text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)
        fun roots(view: View): List<SemanticsNode> = if (view is ViewRootForTest) nodes(view.semanticsOwner.rootSemanticsNode)
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } }.orEmpty()
        roots(view).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun newUserAnswersThreeQuestionsAndGoesOnToTheDeviceName() {
        val main = LauncherStart.launch().get()
        main.onCancelled()
        flow = Robolectric.buildActivity(LoginFlowActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = flow.navController!!
        val login = DataBindingUtil.getBinding<LoginBinding>(step().requireView())!!
        server.answerLogin("BOB", "n3w-pa55") { proof ->
            """{"internalUserId":"u-9","serverProof":"$proof","instanceId":"i-9","srpSessionId":"srp-9","shouldAcceptTermsAndCond":true,"status":"TRT","deviceTypeList":[],"requireChallengeQuestion":true}"""
        }
        login.userIdInput.setText("bob")
        login.passwordInput.setText("n3w-pa55")
        login.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        server.awaitIdle { nav.currentDestination!!.id == R.id.loginFragment }

        // The PIN step, its licence done, asks the server for the questions and opens the step with them.
        val data = LoginFlowData(LoginFlowType.Activation(true), "1.0", "payload-1")
        nav.navigate(R.id.createPinCodeWrapperFragment, ActivationCodeFragmentDirections.actionToCreatePinCodeWrapper(data, true).arguments)
        shadowOf(Looper.getMainLooper()).idle()
        val pin = step() as CreatePinCodeWrapperFragment
        server.answers.add(LoginServer.Answer(200, """{"questions":[{"code":1,"label":"First pet"},""" +
            """{"code":2,"label":"Birth town"},{"code":3,"label":"First school"},{"code":4,"label":"Best friend"}]}"""))
        ViewModelProvider(pin, pin.viewModelFactory)[PinCodeViewModel::class.java].let { it.viewModelScope.launch { it.loadChallengeQuestions("signature-4") } }
        server.awaitIdle { nav.currentDestination!!.id == R.id.createPinCodeWrapperFragment }
        assertEquals(R.id.securityQuestionAnswerFragment, nav.currentDestination!!.id)
        // The step opens with its reset notice; its button closes it for good.
        val notice = step().parentFragmentManager.findFragmentByTag(ConfirmResetBottomSheet.tag)!!
        (notice.requireView() as ViewGroup).getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, step().parentFragmentManager.findFragmentByTag(ConfirmResetBottomSheet.tag))

        // Each cell opens the list sheet; the picked question is answered in the cell's field.
        val answers = DataBindingUtil.getBinding<SecurityAnswerBinding>(step().requireView())!!
        val cells = listOf(answers.headerCompose to answers.tokenInput, answers.formCompose to answers.newPasswordInput,
            answers.bodyCompose to answers.confirmPasswordInput)
        listOf("Birth town", "First pet", "Best friend").zip(cells).forEachIndexed { index, (question, cell) ->
            click(cell.first, "")
            val sheet = step().parentFragmentManager.findFragmentByTag(SecurityQuestionListFragment.getTag()) as SecurityQuestionListFragment
            click(sheet.requireView(), question)
            cell.second.setText(" answer ${index + 1} ")
            cell.second.onEditorAction(EditorInfo.IME_ACTION_DONE)
            shadowOf(Looper.getMainLooper()).idle()
        }
        server.answers.add(LoginServer.Answer(200, ""))
        click(answers.actionsCompose, "")
        server.awaitIdle { nav.currentDestination!!.id == R.id.securityQuestionAnswerFragment }

        // The trimmed answers go with their questions' codes, then the flow names the device.
        val sent = JSONObject(server.requests.last().substringAfter(" {").let { "{$it" }).getJSONArray("answers")
        assertEquals(listOf(2 to "answer 1", 1 to "answer 2", 4 to "answer 3"),
            (0 until sent.length()).map { sent.getJSONObject(it).let { a -> a.getInt("code") to a.getString("userAnswer") } })
        assertEquals(R.id.deviceNameFragment, nav.currentDestination!!.id)
    }

    companion object {
        private lateinit var server: LoginServer

        @BeforeClass @JvmStatic
        fun startServer() { server = LoginServer.forApp() }

        @AfterClass @JvmStatic
        fun stopServer() = server.close().also { System.clearProperty("basePath") }
    }
}
