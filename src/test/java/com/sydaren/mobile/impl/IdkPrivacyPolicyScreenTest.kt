/*
 * Renders the IDK privacy policy screen in a bare Compose activity and inspects it through the
 * merged semantics tree. It checks the title and consent texts, that confirm is disabled until the
 * checkbox is toggled, and that clicking confirm then calls the consent callback once. The helpers
 * walk the view hierarchy down to each Compose root and flatten its semantics nodes level by
 * level.
 */
package com.sydaren.mobile.impl

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sydaren.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The IDK privacy policy sheet: its texts, and consent only once its box is ticked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IdkPrivacyPolicyScreenTest {
    @Test
    fun confirmGivesConsentOnlyOnceTheBoxIsTicked() {
        // Counts calls to the screen's second argument, the consent callback.
        var consents = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { IDKPrivacyPolicyScreen(null, { consents++ }, {}) }
        // Runs the first composition, so the semantics tree exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val texts = nodes(activity.window.decorView).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertTrue(texts.toString(), activity.getString(R.string.privacy_policy_title) in texts)
        assertTrue(texts.toString(), activity.getString(R.string.privacy_policy_consent) in texts)

        val confirm = activity.getString(R.string.privacy_policy_confirm)
        // Before the box is ticked, the confirm button carries Disabled.
        assertTrue(SemanticsProperties.Disabled in node(activity.window.decorView, confirm).config)
        clickCheckbox(activity.window.decorView)
        // Looked up again after the click, since recomposition replaces the earlier node.
        val button = node(activity.window.decorView, confirm)
        assertFalse(SemanticsProperties.Disabled in button.config)
        // Invokes the click action directly, bypassing touch input.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, consents)
    }

    private fun clickCheckbox(view: View) {
        // The first toggleable node is taken to be the checkbox; idling afterwards lets the
        // recomposition that enables confirm run.
        nodes(view).first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Needs both the text and a click action, so plain text nodes with the same string are
     * skipped.
     */
    private fun node(view: View, text: String): SemanticsNode =
        nodes(view).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && SemanticsActions.OnClick in node.config }

    /** The merged semantics nodes composed below [view]. */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.rootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
