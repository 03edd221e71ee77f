package com.sydaren.mobile.impl

import android.app.Application
import android.content.Context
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
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydaren.mobile.R
import com.sydaren.mobile.api.core.LTAuthenticatedAPIClient
import com.sydaren.mobile.backup.BackupRepository
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The mandatory screens' graph opened on the backup route shows the backup page; while the
 * last backup is still valid, its secondary action leaves the page with RESULT_CANCELED.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MandatoryBackupScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val backend = LocalBackend { _, _ -> 500 to "" }

    @After
    fun stop() = backend.stop()

    @Test
    fun backupRouteShowsTheBackupPageAndItsSecondaryActionLeavesIt() {
        FirebaseApp.initializeApp(context)
        val prefs = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
        val activationStore = java.lang.reflect.Proxy.newProxyInstance(
            SecureStorage::class.java.classLoader, arrayOf(SecureStorage::class.java)) { _, _, _ -> null } as SecureStorage
        val noSecureMessages = object : MessageApi {
            override suspend fun decodeTransaction(payload: String) = Result.failure<com.sydaren.mobile.vasco.model.Transaction>(IllegalStateException())
            override suspend fun signTransaction(payload: String, pin: ByteArray, isUsingBiometry: Boolean) = Result.failure<String>(IllegalStateException())
        }
        val tracker = EventTracker(FirebaseAnalytics.getInstance(context))
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = BackupViewModel(
                BackupRepository(Dispatchers.Unconfined, context, AppConfig(null), FileHelper(context), activationStore, prefs),
                LTAuthenticatedAPIClient(backend.baseUrl, deviceConfiguration(), Dispatchers.IO),
                noSecureMessages, com.sydaren.mobile.vasco.storage.SecureStorage(MemoryStore(), Dispatchers.Unconfined), tracker,
                FirebaseCrashlytics.getInstance(), prefs
            ) as T
        }
        val results = mutableListOf<Int>()

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppNavGraph(
                navController = rememberNavController(),
                startDestination = ScreenRoute.BackupScreenRoute,
                viewModelFactory = factory,
                eventTracker = tracker,
                navigate = { results += it },
                popBackStack = {}
            )
        }
        shadowOf(Looper.getMainLooper()).idle()

        val nodes = semanticsNodes(activity.window.decorView)
        val texts = nodes.flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertTrue(texts.toString(), activity.getString(R.string.backup_title) in texts)
        // The description carries the date the backup expires.
        val description = activity.getString(R.string.backup_description, "")
        assertTrue(texts.toString(), texts.any { it.startsWith(description) && it.length > description.length })
        assertTrue(texts.toString(), activity.getString(R.string.backup_primary_action) in texts)

        val secondary = activity.getString(R.string.backup_secondary_action)
        nodes.first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.children.plus(node).any { child -> child.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == secondary } } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0), results)
    }

    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
}
