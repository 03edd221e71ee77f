package de.valvidex.sdk.Activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.ListView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import de.valvidex.sdk.Adapters.Adapters_ProcessOverviewAdapter
import de.valvidex.sdk.R
import de.valvidex.sdk.util.Util_PhotoDataHolder
import de.valvidex.sdk.util.Util_PhotoDataHolder.DocumentImages
import strings.StringTable

/**
 * Overview of a photo identification: one row per document photo, checked once taken. A row
 * opens the camera screen for its photo, after the camera permission.
 */
class Activities_PhotoProcessOverviewActivity : BaseActivity() {

    private lateinit var adapter: Adapters_ProcessOverviewAdapter

    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            openPhotoLive()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_process_overview)
        adapter = Adapters_ProcessOverviewAdapter(this, R.layout.photo_overview_row, DocumentImages.values().toList())
        findViewById<ListView>(R.id.photoOverviewList).adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // A photo taken meanwhile shows its check mark and thumbnail.
        adapter.notifyDataSetChanged()
    }

    fun checkForRuntimePermissions(type: DocumentImages) {
        Util_PhotoDataHolder.setSelectedDocumentImageType(type, this)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openPhotoLive()
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    /** Opens the camera screen for the selected photo, with its file when it was taken before. */
    private fun openPhotoLive() {
        val type = Util_PhotoDataHolder.getSelectedDocumentImageType().toString()
        val intent = Intent(this, Activities_PhotoLiveActivity::class.java)
        if (Util_PhotoDataHolder.getImageDocumentTakenHashMap(this)[type] == true) {
            intent.putExtra(StringTable.get(10801), Util_PhotoDataHolder.getImageFilenameToImageDocumentHashMap(this)[type])
        }
        startActivity(intent)
    }
}
