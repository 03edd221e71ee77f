/*
 * Shows a back-camera preview and hands each analysis frame to one of two decoders, chosen by the
 * LTScanner read from the arguments: ML Kit's QR scanner, whose result must also match a value
 * type, or QRCodeScannerSDK. onStart binds the camera, or asks for the camera permission first,
 * and onStop releases the decoder, analyzer and executor. Frames come in on a single-thread
 * executor, then move to the injected background dispatcher, and are dropped unless the fragment
 * is visible, resumed and not paused. The first accepted code pauses scanning and goes to the
 * host's ScannerListener, and frames stay dropped until onResume clears the pause.
 */
package com.sydaren.mobile.ui.fragments.qrcodescanner

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import android.Manifest
import android.content.Context
import android.graphics.Rect
import android.media.Image
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.R
import androidx.activity.result.contract.ActivityResultContracts
import com.sydaren.mobile.impl.AnalyticsEvents
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import kotlinx.coroutines.CoroutineDispatcher
import androidx.camera.core.CameraSelector
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.FragmentQrcodeScanBinding
import com.sydaren.mobile.impl.Keep
import androidx.databinding.OnRebindCallback
import kotlinx.parcelize.Parcelize
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import androidx.transition.TransitionManager
import androidx.window.layout.WindowMetricsCalculator
import com.sydaren.mobile.impl.BindingDelegateFactory
import androidx.lifecycle.lifecycleScope
import com.sydaren.mobile.impl.performSingleHaptic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.cyvevex.digipass.sdk.utils.qrcodescanner.QRCodeScannerSDK
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The fragment is its own ImageAnalysis.Analyzer, so CameraX calls analyze on the executor made in
 * bindCamera.
 */
@Keep
class QRCodeScannerFragment : Fragment(), ImageAnalysis.Analyzer {

    private val requiredPermissions: Array<String> = arrayOf(Manifest.permission.CAMERA)

    /**
     * This is registered in a property initializer, so registration happens while the fragment is
     * being constructed, before it is created, as registerForActivityResult requires.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        onPermissionResult(result)
    }

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var backgroundDispatcher: CoroutineDispatcher

    @Inject
    lateinit var mainScope: CoroutineScope

    /**
     * Both are replaced each time bindCamera runs and are released in onStop.
     */
    private var executor: ExecutorService? = null
    private var ml: ImageAnalysis? = null

    private var binding: FragmentQrcodeScanBinding? by BindingDelegateFactory.create(this)

    /**
     * Set by onPause and by onCodeDecoded, and cleared only in onResume, so after one decoded code
     * no frame is decoded until the fragment resumes again.
     */
    private var paused: Boolean = false

    private var listener: ScannerListener? = null

    /**
     * Replaced in onCreate when the arguments carry a scanner.
     */
    private var scanner: LTScanner = LTScanner.Barcode(Barcode.TYPE_URL)

    /**
     * A var holding a Lazy, so onStop can close the client and put in a fresh Lazy; the next
     * access through scanner2 then builds a new client.
     */
    private var barcodeScanner: Lazy<BarcodeScanner> = lazy {
        createBarcodeScanner()
    }

    /**
     * Read on the analysis thread and on the background dispatcher as well as on the main thread,
     * so analyze checks it once before launching work and again once on the dispatcher.
     */
    private val isScanEnabled: Boolean get() = !paused && isVisible && isResumed

    /**
     * Only the QR format is decoded here; onBarcodesDetected checks the value type afterwards.
     */
    private fun createBarcodeScanner(): BarcodeScanner {
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()

        return BarcodeScanning.getClient(options)
    }

    private val scanner2: BarcodeScanner get() = barcodeScanner.value

    private fun onCancelClick(view: View) {
        listener?.onCancelled()
    }

    /**
     * There are three outcomes: if granted, the listener hears onCameraReady after a 333 ms delay
     * on the main looper; if permanently denied, a settings dialog is shown and the listener is
     * not told; otherwise onCancelled is called. Granting does not bind the camera here, because
     * binding is started from onStart.
     */
    private fun onPermissionResult(result: Map<String, Boolean>) {
        if (result[Manifest.permission.CAMERA] == true) {
            Handler(Looper.getMainLooper()).postDelayed({
                notifyCameraReady()
            }, 333)
        } else if (EasyPermissions.somePermissionPermanentlyDenied(this, listOf(Manifest.permission.CAMERA))) {
            AppSettingsDialog.Builder(this)
                .setTitle(R.string.camera_permission_settings_title)
                .setRationale(R.string.camera_permission_settings_rationale)
                .setPositiveButton(R.string.camera_permission_settings_positive)
                .setNegativeButton(R.string.camera_permission_settings_negative)
                .build().show()
        } else {
            listener?.onCancelled()
        }
    }

    private fun notifyCameraReady() {
        listener?.onCameraReady()
    }

    /**
     * Runs on the main executor once the provider future has completed, so future.get returns
     * without waiting. If the view binding is gone, nothing is bound, and any exception while
     * building or binding the use cases ends in onCancelled.
     */
    private fun bindCamera(future: ListenableFuture<*>) {
        binding?.let { dataBinding ->
            val provider = future.get() as ProcessCameraProvider
            try {
                val flavor = Preview.Builder().build().also {
                    it.setSurfaceProvider(dataBinding.previewView.surfaceProvider)
                }

                val selector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

                val resolution = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity())

                val bounds: Rect = resolution.bounds

                // The display rotation sets the target rotation of the analysis frames, which
                // reaches ML Kit through rotationDegrees.
                val rotation: Int = dataBinding.previewView.display.rotation

                // The ratio is picked from the window bounds; for example, 1080 by 2400 gives
                // about 2.22, which is 0.44 from 16:9 and 0.89 from 4:3, so 16:9 is chosen.
                val aspectRatioStrategy = ResolutionSelector.Builder()
                    .setAspectRatioStrategy(AspectRatioStrategy(chooseAspectRatio(bounds.width(), bounds.height()), 1))
                    .build()

                // With KEEP_ONLY_LATEST, frames that arrive while one is still held are dropped,
                // so every path below must close its ImageProxy or the analysis stops delivering
                // frames.
                val builder = ImageAnalysis.Builder()
                    .setResolutionSelector(aspectRatioStrategy)
                    .setTargetRotation(rotation)
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)

                // Samsung A23 devices get a fixed resolution instead of an aspect ratio.
                if (Build.MANUFACTURER.equals("Samsung", true) && Build.MODEL.contains("A23")) {
                    // This selector replaces the aspect-ratio selector as a whole.
                    builder.setResolutionSelector(
                        ResolutionSelector.Builder()
                            .setResolutionStrategy(ResolutionStrategy(Size(1080, 1920), 1))
                            .build()
                    )
                }

                ml = builder.build()

                executor = Executors.newSingleThreadExecutor()

                ml?.setAnalyzer(executor!!, this)

                // Unbinding first drops the use cases of the last start, so a new start does not
                // stack its own on them.
                provider.unbindAll()

                // Preview and analysis are bound to the view's lifecycle owner, so CameraX stops
                // them as that lifecycle ends.
                ml?.let { analysis ->
                    provider.bindToLifecycle(
                        viewLifecycleOwner,
                        selector,
                        analysis,
                        flavor,
                    )
                } ?: throw IllegalArgumentException("Should not happen")
            } catch (exception: Exception) {
                listener?.onCancelled()
            }
        }
    }

    // Picks 4:3 (0) or 16:9 (1), whichever is closer to the given size's ratio.
    private fun chooseAspectRatio(width: Int, height: Int): Int {
        // Taking the larger side over the smaller makes portrait and landscape give the same
        // ratio, and a tie goes to 4:3; for example, 1080 by 1440 gives exactly 1.333 and returns
        // 0.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
            0
        } else {
            1
        }
    }

    /**
     * Only the first barcode counts, and it is ignored if its value type differs or scanning was
     * disabled while ML Kit ran. The frame is closed in every case so the next one can arrive.
     */
    private fun onBarcodesDetected(imageProxy: ImageProxy, barcodeType: Int, barcodes: List<Barcode>) {
        val barcode: Barcode? = barcodes.firstOrNull()

        if (barcode != null && barcode.valueType == barcodeType && isScanEnabled) {
            eventTracker.trackEvent(AnalyticsEvents.GeneralEvents.nativeQrCodeFound())

            onCodeDecoded(barcode.displayValue)
        }

        imageProxy.close()
    }

    /**
     * A failed or cancelled decode is not reported; closing the frame just lets analysis go on
     * with the next one.
     */
    private fun onBarcodeFailure(imageProxy: ImageProxy, throwable: Exception) {
        imageProxy.close()
    }

    private fun onBarcodeCanceled(imageProxy: ImageProxy) {
        imageProxy.close()
    }

    /**
     * The analyzer thread returns right after launching, while the decode itself runs on the
     * background dispatcher. A frame whose image is null, or which arrives after scanning is
     * disabled, is closed at once; otherwise the chosen decoder becomes responsible for closing
     * it.
     */
    override fun analyze(imageProxy: ImageProxy) {
        if (!isScanEnabled) {
            imageProxy.close()
            return
        }

        lifecycleScope.launch {
            withContext(backgroundDispatcher) {
                imageProxy.image?.takeIf {
                    isScanEnabled
                }?.let { image ->
                    when (scanner) {
                        is LTScanner.Barcode -> processBarcodeImage(image, (scanner as LTScanner.Barcode).type, imageProxy)
                        is LTScanner.DigipassQRCode -> decodeDigipassImage(imageProxy)
                    }
                } ?: imageProxy.close()
            }
        }
    }

    /**
     * ML Kit decodes asynchronously, so the frame stays open until one of the three listeners
     * closes it; those Task listeners run on the main thread.
     */
    private fun processBarcodeImage(image: Image, barcodeType: Int, imageProxy: ImageProxy) {
        val inputImage: InputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)

        scanner2.process(inputImage)
            .addOnSuccessListener { barcodes -> onBarcodesDetected(imageProxy, barcodeType, barcodes) }
            .addOnFailureListener { failure -> onBarcodeFailure(imageProxy, failure) }
            .addOnCanceledListener { onBarcodeCanceled(imageProxy) }
    }

    /**
     * The decode is synchronous on the background dispatcher, so the frame can be closed as soon
     * as it returns. Unlike the barcode path, this one checks no value type and sends no analytics
     * event.
     */
    private fun decodeDigipassImage(imageProxy: ImageProxy) {
        val digipassResult = QRCodeScannerSDK.decodeImage(imageProxy, 3)

        // A null result means nothing was decoded, so the frame is closed and scanning continues
        // with the next frame. A code is handed to the main thread, where the barcode path reports
        // it too.
        digipassResult.scannedImageData?.let { decoded -> lifecycleScope.launch { onCodeDecoded(decoded) } }

        imageProxy.close()
    }

    /**
     * Setting paused makes isScanEnabled false, so a second barcode result still in flight is
     * ignored by onBarcodesDetected. The value can be null, because Barcode.displayValue is
     * nullable.
     */
    private fun onCodeDecoded(decoded: String?) {
        paused = true
        binding?.previewView?.performSingleHaptic()
        listener?.onCodeScanned(decoded)
    }

    /**
     * The provider is obtained asynchronously, and bindCamera runs on the main executor once it is
     * ready.
     */
    private fun startScanning() {
        val future = ProcessCameraProvider.getInstance(requireContext())
        future.addListener({ bindCamera(future) }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * The listener is set only when the host context implements ScannerListener; otherwise every
     * listener call in this fragment does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ScannerListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so eventTracker and the dispatcher are set
        // before any frame or lifecycle callback uses them. The argument key must match the one
        // newInstance writes; without it, the URL barcode default stays.
        SydaRenApp.getComponent(context).inject(this)
        arguments?.getParcelable<LTScanner>("KEY_SCANNER")?.let { scanner = it }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<FragmentQrcodeScanBinding>(
            inflater,
            R.layout.fragment_qrcode_scan,
            container,
            false
        ).also { dataBinding ->

            dataBinding.lifecycleOwner = viewLifecycleOwner
            // Each rebind first starts a delayed transition on the root, so layout changes made by
            // binding updates are animated; returning the super result lets the rebind go ahead.
            dataBinding.addOnRebindCallback(object : OnRebindCallback<ViewDataBinding>() {
                override fun onPreBind(binding: ViewDataBinding?): Boolean {
                    TransitionManager.beginDelayedTransition(binding!!.root as ViewGroup)
                    return super.onPreBind(binding)
                }
            })

            dataBinding.cancelButton.setOnClickListener(::onCancelClick)
        }

        return binding!!.root
    }

    /**
     * Pausing stops decoding and lets the screen sleep; onResume undoes both and records the
     * screen view.
     */
    override fun onPause() {
        paused = true

        binding?.previewView?.let { scanner ->
            scanner.keepScreenOn = false
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        ScreenTracker.trackScreen(eventTracker, requireActivity(), ScreenNames.Main.nativeQrcodeScan)

        paused = false

        binding?.previewView?.let { scanner ->
            scanner.keepScreenOn = true
        }
    }

    override fun onStart() {
        super.onStart()

        // The permission is checked on every start, because onStop released the camera work of the
        // last start.
        if (EasyPermissions.hasPermissions(requireContext(), *requiredPermissions)) {
            startScanning()
        } else {
            launcher.launch(requiredPermissions)
        }
    }

    override fun onStop() {
        // This releases what the last start created. A new executor and analysis use case are made
        // when bindCamera runs on the next start, and a new barcode scanner on its first frame.
        scanner2.close()
        barcodeScanner = lazy { createBarcodeScanner() }
        ml?.clearAnalyzer()
        executor?.shutdown()
        super.onStop()
    }

    @Keep
    sealed class LTScanner : Parcelable {
        @Keep
        class Barcode(
            internal val type: Int,
        ) : LTScanner() {
            internal class BarcodeCreator : Parcelable.Creator<Barcode> {
                override fun createFromParcel(parcel: Parcel): Barcode {
                    return Barcode(parcel.readInt())
                }

                override fun newArray(size: Int): Array<Barcode?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(type)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Barcode> = BarcodeCreator()
            }
        }

        @Keep
        internal object DigipassQRCode : LTScanner() {
            @JvmField
            val CREATOR: Parcelable.Creator<DigipassQRCode> = DigipassCreator()

            private class DigipassCreator : Parcelable.Creator<DigipassQRCode> {
                override fun createFromParcel(parcel: Parcel): DigipassQRCode {
                    // The int written by writeToParcel is read and thrown away so the read
                    // position matches the write, and the single shared object is returned.
                    parcel.readInt()
                    return DigipassQRCode
                }

                override fun newArray(size: Int): Array<DigipassQRCode?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }
    }

    companion object Factory {
        /**
         * Without this factory, the fragment scans for URL barcodes. The scanner goes in the
         * arguments, so a fragment recreated by the framework keeps it.
         */
        fun newInstance(scanner: LTScanner): QRCodeScannerFragment = QRCodeScannerFragment().also { fragment ->
            fragment.arguments = bundleOf("KEY_SCANNER" to scanner)
        }
    }

    /**
     * onCancelled comes from the cancel button, a denied permission that is not permanent, or a
     * failed camera bind. onCameraReady comes only after a permission grant in this fragment.
     */
    interface ScannerListener {
        fun onCancelled()

        fun onCodeScanned(decoded: String?)

        fun onCameraReady()
    }
}
