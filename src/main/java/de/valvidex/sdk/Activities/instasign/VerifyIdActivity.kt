/*
 * Shows the instant-sign identity screen, and which variant it shows depends on
 * Config.INSTANTERROR_TYPE. When it equals "USER_ID_DOCUMENT_EXPIRED_NO_FALLBACK", the screen
 * shows error texts and hides the continue button. Any other value gives verify texts and a
 * visible continue button. Continue sets Config.VERIFY_IDENTITY, restarts the SDK with the current
 * transaction token and reports code 5. Quit goes through onBackPressed, which reports 1 for the
 * expired case and 3 otherwise. Each exit reports its code the same way: updateResultCode, then
 * deliverResult, then setResult, then finish.
 */
package de.valvidex.sdk.Activities.instasign

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.sydaren.mobile.impl.LuxSwitcher
import de.valvidex.sdk.Activities.BaseActivity
import de.valvidex.sdk.Config
import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.R
import de.valvidex.sdk.util.IDnowErrorCode
import de.valvidex.sdk.util.Util_Log
import de.valvidex.sdk.util.Util_Strings
import strings.StringDecoder

class VerifyIdActivity : BaseActivity() {

    override fun onBackPressed() {
        super.onBackPressed()
        // The launch intent is reused as the result data, so any extras it arrived with go back
        // along with the result.
        val intent = intent

        // This is the same string check as isExpired in onCreate: an exact match yields code 1
        // plus the resultErrorCode extra, and any other value yields code 3.
        if (Config.INSTANTERROR_TYPE.equals("USER_ID_DOCUMENT_EXPIRED_NO_FALLBACK")) {
            IDnowSDK.updateResultCode(1)
            intent.putExtra("resultErrorCode", IDnowErrorCode.IDnowInstantSignDocumentExpired)
            IDnowSDK.getInstance().deliverResult(1, intent)
            setResult(1, intent)
        } else {
            IDnowSDK.updateResultCode(3)
            IDnowSDK.getInstance().deliverResult(3, intent)
            setResult(3, intent)
        }

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_id)

        val mSelector = LuxSwitcher.style.theme
        setTheme(mSelector)

        val idnowLogo = findViewById<LottieAnimationView>(R.id.idnow_logo)
        val verifyTitle = findViewById<TextView>(R.id.verifyTitle)
        val verifyDesc = findViewById<TextView>(R.id.verifyDesc)
        val continueIdentButton = findViewById<TextView>(R.id.continueInstantButton)
        val quitIdentButton = findViewById<TextView>(R.id.quitInstantButton)

        // Only the title, the description and the continue button depend on this flag; the quit
        // button is always shown.
        val isExpired = Config.INSTANTERROR_TYPE.equals("USER_ID_DOCUMENT_EXPIRED_NO_FALLBACK")

        if (isExpired) {
            // Each text is looked up by its key, with a local key constant passed as the default.
            verifyTitle.text = Util_Strings.getStringWithDefault(this, "js.mobile.instantsign.errorid.title", Util_Strings.LOCAL_KEY_INSTANT_ERROR_TITLE)
            verifyDesc.text = Util_Strings.getStringWithDefault(this, "js.mobile.instantsign.errorid.description", Util_Strings.LOCAL_KEY_INSTANT_ERROR_DESC)
            continueIdentButton.visibility = View.GONE
        } else {
            verifyTitle.text = Util_Strings.getStringWithDefault(this, "js.mobile.instantsign.verifyid.title", Util_Strings.LOCAL_KEY_INSTANT_VERIFY_TITLE)
            verifyDesc.text = Util_Strings.getStringWithDefault(this, "js.mobile.instantsign.verifyid.description", Util_Strings.LOCAL_KEY_INSTANT_VERIFY_DESC)
            continueIdentButton.visibility = View.VISIBLE
        }

        continueIdentButton.text = Util_Strings.getStringWithDefault(this, "js.mobile.instantsign.verifyid.continue.identification", Util_Strings.LOCAL_KEY_INSTANT_VERIFY_CONTINUE_IDENTIFICATION)
        quitIdentButton.text = Util_Strings.getStringWithDefault(this, "js.mobile.instantsign.verifyid.quit", Util_Strings.LOCAL_KEY_INSTANT_VERIFY_QUIT)

        idnowLogo.setAnimation("static_logo.json")
        // The logo is hidden when getShowIDnowLogo returns false.
        idnowLogo.visibility = if (!IDnowSDK.getShowIDnowLogo()) View.GONE else View.VISIBLE

        continueIdentButton.setOnClickListener {
            // This flag is set before start is called, so it is already true while start runs.
            Config.VERIFY_IDENTITY = true
            try {
                // Restart the SDK with the current transaction token
                IDnowSDK.getInstance().start(IDnowSDK.getTransactionToken())
            } catch (ex: Exception) {
                // A failing start is only logged, and result 5 is still reported and the screen
                // still finishes.
                Util_Log.e(StringDecoder.decode(48735), StringDecoder.decode(48736), ex)
            }
            setResult(5)
            IDnowSDK.updateResultCode(5)

            IDnowSDK.getInstance().deliverResult(5, intent)
            finish()
        }

        quitIdentButton.setOnClickListener {
            // Quit reuses onBackPressed, so both ways out choose the result code in one place.
            onBackPressed()
        }
    }
}
