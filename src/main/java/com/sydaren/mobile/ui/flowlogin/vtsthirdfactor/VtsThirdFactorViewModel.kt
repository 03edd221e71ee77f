/*
 * Runs a third-factor verification step. setQrCodeImage stores the transaction args and turns
 * their Base64 image into a drawable for the screen. One text field, wrapped in a CountDownState
 * and checked by the injected validator, supplies the code. verifyVts sends that code and the
 * stored transaction id to validate3Factor. Success and errors both arrive as Events on the base
 * class's mutable state, so setQrCodeImage should run before verifyVts.
 */
package com.sydaren.mobile.ui.flowlogin.vtsthirdfactor

import android.content.ContextWrapper
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTEnum3FactorBlockedType
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.BaseViewModel3
import com.sydaren.mobile.impl.CollectionUtils2
import com.sydaren.mobile.impl.CountDownState
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.MutableLiveState
import com.sydaren.mobile.impl.TextValidator
import com.sydaren.mobile.impl.ThirdFactorVTSArgs
import com.sydaren.mobile.impl.UiState2
import com.sydaren.mobile.impl.UnauthenticatedApi
import strings.aa
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Keep2
class VtsThirdFactorViewModel(
    context: ContextWrapper,
    vtsValidator: TextValidator,
    private val ltUnauthenticatedAPI: UnauthenticatedApi) : BaseViewModel3<Event<ThirdFactorVTSResult>>(context) {

    /**
     * Set only by setQrCodeImage, even when image decoding fails there; verifyVts reads its
     * transactionId, which is null until args arrive.
     */
    var qrCode: ThirdFactorVTSArgs? = null
        private set
    /**
     * True until disableFirstRun has run once.
     */
    private var initialState = true

    private val qrCodeImage = MutableLiveState<BitmapDrawable>()

    /**
     * Holds the code that verifyVts sends and starts with a preset text.
     */
    private val statusMessage: ObservableField<String> = ObservableField<String>(aa.b(37021))
    private val resultLiveData = ObservableField<String>()

    /**
     * Errors go out on the same state as success, so one observer receives both outcomes.
     */
    override fun onError(ltError: LTError) {
        mutableState().value = Event.of(ThirdFactorVTSResult.Error(ltError))
    }

    /**
     * Wraps statusMessage and resultLiveData with the validator, the invalidERTIN message and a
     * maximum length of 8 as the single field; verifyVts sends nothing when its validate() fails.
     */
    private val countDownState = CountDownState(
        context,
        CollectionUtils2.singletonList(
            CountDownState.Field(
                statusMessage,
                resultLiveData,
                true,
                vtsValidator,
                R.string.invalidERTIN,
                maxLength = 8
            )
        )
    )

    fun setQrCodeImage(value: ThirdFactorVTSArgs?) {
        qrCode = value
        try {
            // Null args, a null image string or malformed Base64 all throw here and land in the
            // catch below.
            val imageBytes = Base64.decode(value?.transactionImageBase64, Base64.DEFAULT)
            val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

            qrCodeImage.value = BitmapDrawable(
                context.resources,
                decodedImage
            )
        } catch (exception: Exception) {
            // On failure qrCodeImage keeps whatever drawable it held before.
            Logger.error(exception)
        }
    }

    fun getQrCodeImage(): MutableLiveState<BitmapDrawable> {
        return qrCodeImage
    }

    fun getCountDownState(): CountDownState {
        return countDownState
    }

    fun getStatusMessage(): ObservableField<String> {
        return statusMessage
    }

    fun getResultLiveData(): ObservableField<String> {
        return resultLiveData
    }

    private val mutableStateFlow = UiState2.createStateFlow()
    val stateFlow = mutableStateFlow.asStateFlow()

    fun disableFirstRun() {
        mutableStateFlow.update {
            // Uses the flag before clearing it, so only the first call emits true and every later
            // call emits false.
            UiState2(5, initialState)
        }
        initialState = false
    }

    fun verifyVts() {
        launchRequest(viewModelScope) {
            // The fallback is used only when the field holds null; the text is read before
            // validation runs.
            val vts = statusMessage.get() ?: aa.b(7773)
            if (!countDownState.validate()) {
                return@launchRequest
            }

            // The two trailing parameters are always null for this step.
            val result = ltUnauthenticatedAPI
                .validate3Factor(
                    LTEnum3FactorBlockedType.VTS2_VTS,
                    vts,
                    qrCode?.transactionId,
                    null,
                    null
                )
            // A successful response's value is wrapped in the same Event type that onError uses.
            if (result is ApiResult.Success) {
                mutableState().setValue(
                    Event.of(
                        ThirdFactorVTSResult.Success(
                            result.value
                        )
                    )
                )
            } else {
                // Every non-success result goes to the shared handler, which can end in onError
                // above.
                handleApiFailure(result)
            }
        }
    }
}
