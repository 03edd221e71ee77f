package com.sydaren.mobile.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: the README's start command. It starts the app from its launcher intent, prints the
 * visible views of the first screen and draws it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreenRunner {
    @Test
    fun start() {
        val activity = LauncherStart.launch().get()
        val root: View = activity.window.decorView
        println("First screen: ${activity.javaClass.simpleName} / " +
            activity.supportFragmentManager.findFragmentById(com.sydaren.mobile.R.id.main_container)?.javaClass?.simpleName)
        LauncherStart.describe(root).forEach(::println)
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Drawn to ${file.absolutePath}")
    }
}
