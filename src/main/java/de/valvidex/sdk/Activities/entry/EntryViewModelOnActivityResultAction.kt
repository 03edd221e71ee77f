/*
 * Turns the result code of an identification run into what the host app receives. A code from 1 to
 * 7 replaces IDnowSDK.RESULT_CODE, and the stored code then picks the extras of a fresh result
 * Intent, with code 5 restarting the identification. Code 7 keeps the screen open with the method
 * choice shown and only stores the intent. Any other code delivers the result, calls
 * Util_Util.clearApplicationData and emits NavigateBack so the entry activity finishes.
 */
package de.valvidex.sdk.Activities.entry

import android.content.Intent

import androidx.activity.result.ActivityResult

import de.valvidex.sdk.Config
import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.util.Util_CustomLogData
import de.valvidex.sdk.util.Util_Log
import de.valvidex.sdk.util.Util_Util

import strings.StringDecoder

suspend fun EntryViewModel.onActivityResultAction(result: ActivityResult) {
    Util_CustomLogData.endSession()
    var intent = result.resultCode
    var data = result.data
    Util_Log.i(
        StringDecoder.decode(35283),
        StringDecoder.decode(35281) + IDnowSDK.RESULT_CODE + StringDecoder.decode(35282) + intent
    )
    // A code of 0 or outside 1 to 7 leaves the stored code untouched, so the switch below uses the
    // earlier one.
    if (intent >= 1 && intent < 8) {
        IDnowSDK.RESULT_CODE = intent
        IDnowSDK.setCallFromHighCallVolumeActivity(
            false,
            IDnowSDK.getInstance().appContext
        )
    }
    val finishIntent = Intent()
    when (IDnowSDK.RESULT_CODE) {
        // The incoming data is kept when it already carries this extra; otherwise it is replaced
        // by an intent with the failed message.
        1 -> if (data == null || !data.hasExtra(StringDecoder.decode(35287))) {
            finishIntent
                .putExtra(
                    StringDecoder.decode(35284),
                    IDnowSDK.getInstance().appContext.getString(
                        IDnowSDK.MESSAGE_ID_FAILED
                    )
                )
            data = finishIntent
        }
        2 -> {
            finishIntent
                .putExtra(StringDecoder.decode(35285), IDnowSDK.getTransactionToken())
            data = finishIntent
        }
        3 -> {
            finishIntent
                .putExtra(
                    StringDecoder.decode(35284),
                    IDnowSDK.getInstance().appContext.getString(
                        IDnowSDK.MESSAGE_USER_CANCELED
                    )
                )
            finishIntent
                .putExtra(StringDecoder.decode(35285), IDnowSDK.getTransactionToken())
            data = finishIntent
        }
        4 -> {
            finishIntent
                .putExtra(
                    StringDecoder.decode(35284),
                    IDnowSDK.getInstance().appContext.getString(
                        IDnowSDK.MESSAGE_WRONG_TOKEN
                    )
                )
            finishIntent
                .putExtra(StringDecoder.decode(35285), IDnowSDK.getTransactionToken())
            data = finishIntent
        }
        // Starts again with the same token; a failure there is only logged, and the empty intent
        // still goes on.
        5 -> {
            Config.BACK_TO_VID = true
            try {
                IDnowSDK.getInstance().start(IDnowSDK.getTransactionToken())
            } catch (e: java.lang.Exception) {
                Util_Log.e(StringDecoder.decode(35283), StringDecoder.decode(35286), e)
            }
            data = finishIntent
        }
        else -> data = finishIntent
    }
    if (IDnowSDK.RESULT_CODE == 7) {
        if (!Config.ENABLE_EID_STANDALONE) {
            toggleIdMethodsVisibility(true)
            IDnowSDK.RESULT_INTENT = data
        } else {
            setupEID()
            IDnowSDK.RESULT_INTENT = data
        }
    } else {
        // Example: a result code of 0 with a stored code of 3 is delivered as 3.
        if (intent == 0) {
            intent = IDnowSDK.RESULT_CODE
        }
        IDnowSDK.getInstance().deliverResult(intent, data)
        Util_Util.clearApplicationData(IDnowSDK.getInstance().appContext)
        // Emitted after delivery and data clearing, so the screen closes last.
        events.emit(
            EntryEvent
                .NavigateBack(data, intent)
        )
        if (!Config.SHOW_HIGH_CALL_VOLUME) {
            IDnowSDK.getInstance().setCallingActivity(null)
        }
        IDnowSDK.RESULT_INTENT = data
    }
}
