package com.sydaren.mobile.impl

import com.sydaren.mobile.error.exceptions.SecureChannelException
import com.sydaren.mobile.exceptions.SecureStorageException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The Digipass side of the offline activation: the scanned licence message gives the device code, the
 * scanned activation message is kept as the instance, and the instance is activated with the PIN, which
 * gives the code the bank checks. The work runs on [scope]; the results come back on its dispatcher.
 */
class OfflineActivationScanner(
    private val handler: LicenceActivationHandler,
    private val scope: CoroutineScope,
) : LicenceScanContract.LicenceScanner, InstanceScanContract.InstanceScanner {

    override fun scanLicence(deviceKey: String, listener: LicenceScanContract.LicenceScanListener, callback: LicenceScanContract.LicenceScanCallback) {
        // A new licence starts a new activation: no instance yet.
        InstanceStore.message = null
        scope.launch {
            handler.generateLicenceDeviceCode(deviceKey).fold(listener::onLicenceCodeScanned) { callback.onFailure(it as Exception) }
        }
    }

    /** Only an activation message (type 1) is taken as the instance. */
    override fun scanInstance(instanceData: String, callback: InstanceScanContract.InstanceScanCallback, listener: InstanceScanContract.InstanceCodeListener) {
        try {
            val message = SecureChannelUtils.parseMessage(instanceData)
            if (message.messageType.toInt() != 1) throw SecureChannelException(-4070)
            InstanceStore.message = instanceData
            listener.onInstanceCodeReceived(message.serialNumber)
        } catch (e: Exception) {
            callback.onFailure(e)
        }
    }

    /** Activates the kept instance with the PIN in [encryptedKey]. */
    override fun unlockInstance(encryptedKey: ByteArray, useBiometrics: Boolean, callback: InstanceScanContract.InstanceScanCallback, listener: InstanceScanContract.InstanceCodeListener) {
        val message = InstanceStore.message ?: return callback.onFailure(SecureStorageException(-4311))
        scope.launch {
            handler.validateLicence(message, encryptedKey).fold(listener::onSignatureReceived) { callback.onFailure(it as Exception) }
        }
    }
}
