package com.sydaren.mobile.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sydaren.mobile.R
import com.sydaren.mobile.start.DeviceOrderApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The mandatory backup activity, which nothing starts, is left through its secondary action with RESULT_CANCELED. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class BackupMandatoryActivityTest {
    @Test
    fun secondaryActionCancelsTheScreen() {
        val activity = Robolectric.buildActivity(BackupMandatoryActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val secondary = activity.getString(R.string.backup_secondary_action)
        nodes(activity.window.decorView).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            (node.children + node).any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text -> text.text == secondary } } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
