/*
 * Shows a live front-camera preview for the photo type selected in Util_PhotoDataHolder and, when
 * the intent carries a filename, the photo taken before from the cache directory. The capture use
 * case is a field, so the instance bound to the camera is the same one the button captures with. A
 * saved picture is recorded in the holder's taken and filename maps under the type's name, and
 * then the screen closes.
 */
package de.valvidex.sdk.Activities

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import de.valvidex.sdk.R
import de.valvidex.sdk.util.Util_Log
import de.valvidex.sdk.util.Util_PhotoDataHolder
import java.io.File
import strings.StringTable

/**
 * Camera screen of one document photo (the selected one): shows the camera, and the photo taken
 * before when the intent names its file; taking a picture stores it in the cache directory and
 * marks the photo as taken.
 */
class Activities_PhotoLiveActivity : BaseActivity() {

    /**
     * Bound together with the preview in the provider listener below; the click handler captures
     * through this same bound instance.
     */
    private val imageCapture = ImageCapture.Builder().build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_live)
        val type = Util_PhotoDataHolder.getSelectedDocumentImageType()
        // Without a selected type there is no file name or map key, so the screen closes, and the
        // return keeps the rest of onCreate from running.
        if (type == null) {
            finish()
            return
        }

        // decodeFile gives null for a missing or unreadable file, and the image view then shows no
        // bitmap.
        intent.getStringExtra(StringTable.get(10801))?.let { filename ->
            findViewById<ImageView>(R.id.imageViewPhoto)
                .setImageBitmap(BitmapFactory.decodeFile(File(cacheDir, filename).path))
        }

        val previewView = findViewById<PreviewView>(R.id.cameraPreview)
        val providerFuture = ProcessCameraProvider.getInstance(this)
        // The provider arrives asynchronously; the listener runs on the main executor, where
        // binding to this activity's lifecycle happens.
        providerFuture.addListener({
            val preview = Preview.Builder().build()
            preview.surfaceProvider = previewView.surfaceProvider
            val provider = providerFuture.get()
            // Drops any earlier bindings so the provider holds only this screen's preview and
            // capture.
            provider.unbindAll()
            // The face photo is taken with the front camera.
            provider.bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, preview, imageCapture)
        }, ContextCompat.getMainExecutor(this))

        findViewById<Button>(R.id.takePictureButton).setOnClickListener {
            // For example, facefrontside gives facefrontside.jpg, so retaking the same photo
            // overwrites its file.
            val filename = type.toString() + ".jpg"
            val output = ImageCapture.OutputFileOptions.Builder(File(cacheDir, filename)).build()
            imageCapture.takePicture(output, ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(result: ImageCapture.OutputFileResults) {
                    // Keyed by the type's name, the key the overview screen reads to show the
                    // check mark and to pass the filename back here.
                    Util_PhotoDataHolder.getImageDocumentTakenHashMap(this@Activities_PhotoLiveActivity)[type.toString()] = true
                    Util_PhotoDataHolder.getImageFilenameToImageDocumentHashMap(this@Activities_PhotoLiveActivity)[type.toString()] = filename
                    finish()
                }

                // A failed capture is only logged; the screen stays open for another try.
                override fun onError(exception: ImageCaptureException) {
                    Util_Log.e("PhotoLive", "the picture could not be taken", exception)
                }
            })
        }
    }
}
