package com.sydaren.mobile.impl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.MultiDeviceActivationData

/** A login of the legacy activation: the password is encrypted with the server key [keyId]. */
class LoginRequest(val keyId: String, val userId: String, val password: String)

/** A device's one-time code and the user's password, both encrypted with the server key [keyId], for [transactionId] if any. */
class ValidateOtpRequest(
    val keyId: String,
    val username: String,
    val password: String,
    val otp: String,
    val deviceType: String,
    val transactionId: String?,
)

/** A free device slot asked for the user's devices [data], by the server's [identificationCode], for device [deviceId]. */
class SlotRequest(val data: MultiDeviceActivationData, val identificationCode: String, val deviceId: String)

/** The code a device gives for the VTS transaction [transactionId], encrypted with the server key [keyId], for [activationData]. */
class ValidationRequest(val activationData: ActivationData, val keyId: String, val otp: String, val transactionId: String)

/** A one-time code sent by e-mail to [email] for the activation [activationData]. */
class EmailOtpRequest(val activationData: ActivationData, val email: String)

/** The transaction's image, when the server sent one. */
val LTTransactionPayloadDataResponse.image: Bitmap?
    get() = transactionImage?.let { Base64.decode(it, Base64.DEFAULT) }?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
