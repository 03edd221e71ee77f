/*
 * View model for a login step that takes a one-time code, checks it against the form rules and
 * sends it with the current image's serial number to an unauthenticated activation call. Setting
 * image decodes its base64 data and posts the result as a drawable through logo. Outcomes leave
 * through result() as events: success carries the returned certificate, and errors reaching
 * showError become error results.
 */
package com.sydaren.mobile.ui.flowlogin.vtsthirdfactor

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64

import androidx.databinding.ObservableField

import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.UnauthenticatedApi
import com.sydaren.mobile.api.generated.models.LTEnum3FactorBlockedType
import com.sydaren.mobile.api.generated.models.LTError
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.FormValidator
import javax.inject.Inject
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.ObservableFieldHelper
import com.sydaren.mobile.impl.Resource
import com.sydaren.mobile.impl.VtsImage
import com.sydaren.mobile.impl.VtsResult
import com.sydaren.mobile.impl.VtsValidator
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.mvvm.LoadingAPIViewModel

import l.B

class ThirdFactorVTSModel @Inject constructor(
    context: ContextWrapper,
    vtsValidator: VtsValidator,
    private val ltUnauthenticatedAPI: UnauthenticatedApi
) : LoadingAPIViewModel<Resource<VtsResult>>(context) {

    var image: VtsImage? = null
        set(image) {
            // The image is stored before decoding, so it stays set even when decoding throws; the
            // exception is only logged and logo gets no new value.
            field = image
            try {
                val imageAsBytes = Base64.decode(image?.imageData, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)
                this.logo.postValue(BitmapDrawable(this.appContext.resources, bitmap))
            } catch (e: java.lang.Exception) {
                Logger.logThrowable(e)
            }
        }

    val logo: EventLiveData<Drawable> = EventLiveData()

    val otp: ObservableField<String?> = ObservableField<String?>(B.a(10820))
    val otpConfirmation: ObservableField<String?> = ObservableField<String?>()
    /**
     * A single rule ties otp to otpConfirmation, caps the input at 8 characters and reports the
     * invalid-code string when vtsValidator rejects it.
     */
    val formValidator: FormValidator = FormValidator(
        context,
        listOf(
            FormValidator.Field(
                otp,
                otpConfirmation,
                true,
                vtsValidator,
                R.string.online_activation_authentication_error_vts_otp_invalid,
                maxLength = 8
            )
        )
    )

    fun onNext() {
        launchLoading(ltUnauthenticatedAPI) {
            val apiOTP = ObservableFieldHelper.requireValue(otp, B.a(2055))
            // If the form is invalid, the block returns early and the activation call is never
            // made.
            if (!formValidator.validate()) {
                return@launchLoading
            }
            // The serial number is null when no image has been set.
            val resultAPIOTP = ltUnauthenticatedAPI.activateVts(LTEnum3FactorBlockedType.VTS2_VTS, apiOTP, image?.serialNumber, null, null)
            if (resultAPIOTP is ApiResult.Success) {
                result().postValue(Event(VtsResult.Success(resultAPIOTP.data.certificate)))
            } else {
                handleApiResult(resultAPIOTP)
            }
        }
    }

    /**
     * Errors are posted as an Event on the same result stream as success.
     */
    override fun showError(error: LTError) {
        result().postValue(Event(VtsResult.Error(error)))
    }

    // Intentionally empty.
    override fun retry() {}
}
