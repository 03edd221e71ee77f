/*
 * Shows a camera preview and scans its frames for QR codes. The first code whose value type
 * matches the requested type is handed to a host that implements ScanCallback. Creating the view
 * either starts the camera or asks for the permission in cameraPermissions. Frames reach analyze
 * on a background pool and are dropped unless isScanAllowed holds, and each one is closed on every
 * path. The scanCompleted flag is set on a match or a pause and cleared on resume, and the
 * analyzer is attached on start and cleared on stop.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.qrcodescanner

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.SydaRenMobile.R
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AnalyticsLogger
import com.sydaren.mobile.impl.AnalyticsTracker
import com.sydaren.mobile.impl.AuthPromptHelper
import com.sydaren.mobile.impl.AuthPromptOptions
import com.sydaren.mobile.impl.BarcodeHelper
import com.sydaren.mobile.impl.BindingCallback
import com.sydaren.mobile.impl.CameraLensSelector
import com.sydaren.mobile.impl.CameraProvider
import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.impl.EasyPermissions
import com.sydaren.mobile.impl.EasyPermissions.PermissionCallbacks
import com.sydaren.mobile.impl.ExecutorProvider
import com.sydaren.mobile.impl.ImageAnalysis
import com.sydaren.mobile.impl.ImageAnalysis.Analyzer
import com.sydaren.mobile.impl.ImageProxy
import javax.inject.Inject
import com.sydaren.mobile.impl.JvmStatic
import com.sydaren.mobile.impl.LifecycleObserver
import com.sydaren.mobile.impl.LifecycleOwner
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.Mode
import com.sydaren.mobile.impl.PermissionDialog
import com.sydaren.mobile.impl.PreviewUseCase
import com.sydaren.mobile.impl.QrScanBinding
import com.sydaren.mobile.impl.ViewGroupUtils
import com.sydaren.mobile.impl.ViewUtils
import com.sydaren.mobile.impl.autoCleared
import decoder.StringDecoder

class QRCodeScannerFragment : Fragment(), PermissionCallbacks, Analyzer {
    /**
     * Set only in onAttach, when the attaching context implements ScanCallback; otherwise it stays
     * null and every safe call on it is skipped.
     */
    private var listener: ScanCallback? = null

    @Inject
    lateinit var tracker: AnalyticsTracker

    /**
     * Read from the arguments that newInstance sets, so an instance recreated by the framework
     * keeps it; 8 without them.
     */
    private val barcodeValueType: Int get() = arguments?.getInt("KEY_BARCODE_VALUE_TYPE", 8) ?: 8

    /**
     * Built on first use and limited to FORMAT_QR_CODE, so the scanner returns no other formats to
     * selectBarcode.
     */
    private val barcodeScanner: BarcodeScanner by lazy {
        val barcodeScannerOptions = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
        BarcodeScanning.getClient(barcodeScannerOptions)
    }

    /**
     * Null until the camera provider future completes in startCamera, so the safe calls in onStart
     * and onStop do nothing before the first bind.
     */
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * True after a matching barcode or a pause, false again on resume; while it is true,
     * isScanAllowed fails and later frames are dropped.
     */
    private var scanCompleted = false

    var binding: QrScanBinding by autoCleared()

    /**
     * Holds one permission, used both for the hasPermissions check and for the request in
     * onCreateView.
     */
    private val cameraPermissions = arrayOf(StringDecoder.decode(27809))

    /**
     * Implemented by the host context; onScanCancelled is sent for the cancel button, a denial
     * that is not permanent, and any activity result other than RESULT_OK.
     */
    interface ScanCallback {
        fun onScanCancelled()
        fun onCameraReady()
        fun onBarcodeScanned(barcode: Barcode)
    }

    companion object {
        @JvmStatic
        fun newInstance(barcodeValueType: Int): QRCodeScannerFragment =
            QRCodeScannerFragment().apply { arguments = bundleOf("KEY_BARCODE_VALUE_TYPE" to barcodeValueType) }
    }

    /**
     * Acts only when exactly one permission was granted and it is the decoded name. After 333 ms
     * on the main looper it tells the host the camera is ready, rather than calling startCamera
     * here.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (perms.size == 1 && perms.contains(StringDecoder.decode(27817))) {
            Handler(Looper.getMainLooper()).postDelayed(
                object : Runnable {
                    override fun run() {
                        listener?.onCameraReady()
                    }
                },
                333L
            )
        }
    }

    /**
     * A permanent denial that includes the checked permission shows the explanation dialog, and
     * any other permanent denial does nothing. A denial that is not permanent cancels the scan
     * through the host.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Logger.logFormatted(StringDecoder.decode(27811), requestCode, perms.size)

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (perms.contains(StringDecoder.decode(27812))) {
                PermissionDialog.Builder(this)
                    .setTitle(R.string.camera_permission_dialog_title)
                    .setMessage(R.string.camera_permission_dialog_message)
                    .setPositiveButton(R.string.permission_request_dialog_positive_button_text)
                    .setNegativeButton(R.string.permission_request_dialog_negative_button_text)
                    .build()
                    .show()
            }
        } else {
            listener?.onScanCancelled()
        }
    }

    /**
     * Requires no accepted barcode since the last resume, a visible fragment and the resumed
     * state; analyze checks it again in the success listener because the state can change while
     * the scanner runs.
     */
    private val isScanAllowed: Boolean
        get() = !scanCompleted && isVisible && isResumed

    /**
     * The provider future is read inside its own listener, which runs on the main executor after
     * completion, so get() returns at once. unbindAll clears earlier use cases before analysis and
     * preview are bound to the view lifecycle.
     */
    private fun startCamera() {
        val cameraProviderFuture = CameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(
            object : Runnable {
                override fun run() {
                    val cameraProvider = cameraProviderFuture.get()
                    val preview = PreviewUseCase.Builder().build().apply {
                        setSurfaceProvider(binding.previewView.a())
                    }
                    val cameraSelector = CameraLensSelector.Builder().run {
                        requireLensFacing(1)
                        build()
                    }
                    // The same AsyncTask pool serves as the background executor and the analyzer
                    // executor, so analyze runs off the main thread.
                    imageAnalysis = ImageAnalysis.Builder().run {
                        u(Size(720, 1280))
                        v(0)
                        i(0)
                        setBackgroundExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                        build()
                    }
                    imageAnalysis?.setAnalyzer(AsyncTask.THREAD_POOL_EXECUTOR, this@QRCodeScannerFragment)
                    // requireNotNull throws if the analysis is missing, and the catch below
                    // swallows that throw just like a bind failure.
                    try {
                        val analysis = requireNotNull(imageAnalysis)
                        cameraProvider.unbindAll()
                        cameraProvider.bindToLifecycle(
                            viewLifecycleOwner,
                            cameraSelector,
                            analysis,
                            preview
                        )
                    } catch (e: Exception) {
                        // Couldn't bind use cases
                    }
                }
            },
            ExecutorProvider.getMainExecutor(requireContext())
        )
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        if (!isScanAllowed) {
            imageProxy.close()
            return
        }

        val mediaImage = imageProxy.image
        if (mediaImage != null && isScanAllowed) {
            val imageInfo = imageProxy.imageInfo

            val scanTask = barcodeScanner.process(
                InputImage.fromMediaImage(mediaImage, imageInfo.rotationDegrees)
            ).addOnSuccessListener(
                { barcodes ->
                    val barcode = BarcodeHelper.selectBarcode(barcodes)

                    if (null != barcode && barcode.valueType == barcodeValueType && isScanAllowed) {
                        // Set before notifying the host, so any result that arrives after this
                        // sees isScanAllowed false and is not reported again.
                        scanCompleted = true

                        binding.previewView.apply {
                            ViewUtils.update(this)
                        }
                        AnalyticsLogger.log(tracker, Mode.qrCodeScanned())

                        listener?.onBarcodeScanned(barcode)
                    }

                    imageProxy.close()
                }
            )

            scanTask.addOnFailureListener(CloseOnFailure(imageProxy))
            scanTask.addOnCanceledListener(CloseOnCancel(imageProxy))
        } else {
            imageProxy.close()
        }
    }

    /**
     * Releases the frame when the scan fails, because the success listener does not run in that
     * case.
     */
    private class CloseOnFailure(private val imageProxy: ImageProxy) : OnFailureListener {
        override fun onFailure(e: Exception) {
            imageProxy.close()
        }
    }

    /**
     * Releases the frame when the scan task is cancelled.
     */
    private class CloseOnCancel(private val imageProxy: ImageProxy) : OnCanceledListener {
        override fun onCanceled() {
            imageProxy.close()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is handled once the fragment is resumed again
        lifecycle.addObserver(object : LifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Removed first so this observer reacts to one resume only; each result adds a
                // fresh observer.
                lifecycle.removeObserver(this)

                super@QRCodeScannerFragment.onActivityResult(requestCode, resultCode, data)

                if (resultCode == Activity.RESULT_OK) {
                    // Nothing to do on success
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    Logger.log(StringDecoder.decode(34828) + resultCode)
                    listener?.onScanCancelled()
                } else {
                    listener?.onScanCancelled()
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ScanCallback) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so tracker is set before onResume uses it for the
        // prompt and the success listener uses it for the log.
        SydaRenApp.getComponent(context).inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is auto-cleared, so it may only be read while the view exists.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_qrcode_scan,
            container,
            false
        )

        binding.setLifecycleOwner(viewLifecycleOwner)
        // Each rebind starts a delayed transition on the root, so layout changes are animated.
        binding.addOnRebindCallback(LayoutBindingCallback())

        binding.cancelButton.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener?.onScanCancelled()
                }
            }
        )

        // The camera starts at once only if the permission is already held. Otherwise request code
        // 124 is used, and onRequestPermissionsResult matches that code to forward the result to
        // EasyPermissions.
        if (EasyPermissions.hasPermissions(requireContext(), *cameraPermissions)) {
            startCamera()
        } else {
            requestPermissions(cameraPermissions, 124)
        }
        return binding.root
    }

    internal class LayoutBindingCallback : BindingCallback<ViewDataBinding?>() {
        override fun onPreBind(binding: ViewDataBinding?): Boolean {
            // The binding is asserted non-null; the callback returns whatever the base onPreBind
            // decides.
            ViewGroupUtils.beginDelayedTransition(binding!!.root as ViewGroup)
            return super.onPreBind(binding)
        }
    }

    override fun onPause() {
        // Blocks results from frames already in flight, since isScanAllowed now fails; the screen
        // may also turn off again.
        scanCompleted = true

        binding.previewView.keepScreenOn = false

        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (124 == requestCode) {
            // Only code 124, the one used in onCreateView, reaches EasyPermissions and its granted
            // or denied callbacks.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, before scanning is allowed again by resetting scanCompleted.
        AuthPromptHelper.prompt(
            tracker,
            requireActivity(),
            AuthPromptOptions.Builder.qrCodeScanner()
        )
        scanCompleted = false

        binding.previewView.keepScreenOn = true
    }

    override fun onStart() {
        super.onStart()
        // Frame delivery cleared at the last stop starts again; the first start has no analysis yet.
        imageAnalysis?.setAnalyzer(AsyncTask.THREAD_POOL_EXECUTOR, this)
    }

    override fun onStop() {
        // Stops frame delivery while stopped; onStart attaches the analyzer again.
        imageAnalysis?.clearAnalyzer()
        super.onStop()
    }

    override fun onDestroyView() {
        // Only calls through; the binding is cleared by autoCleared.
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Closed here, not at stop: a closed lazy scanner is not made again when the fragment starts.
        barcodeScanner.close()
        super.onDestroy()
    }
}
