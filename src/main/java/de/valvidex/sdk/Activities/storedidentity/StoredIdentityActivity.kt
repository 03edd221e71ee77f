/*
 * A stored-identity consent screen that lists the agreements named in Config.AGREEMENTS and offers
 * confirm and decline buttons. Both buttons only call viewModel.sendConsent, passing true or
 * false. The screen reacts when the view model's consentResult LiveData emits. The observer then
 * builds an intent for Activities_ResultActivity, reports result code 2 through the SDK and
 * setResult, finishes, and opens the result screen. Pressing back instead clears
 * Config.BACK_TO_VID and reports no result.
 */
package de.valvidex.sdk.Activities.storedidentity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import de.valvidex.sdk.Activities.Activities_ResultActivity
import de.valvidex.sdk.Activities.BaseActivity
import de.valvidex.sdk.Config
import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.R
import de.valvidex.sdk.util.Util_Strings
import strings.StringDecoder

class StoredIdentityActivity : BaseActivity() {

    /**
     * This is assigned in onCreate before the observer is registered. ViewModelProvider returns
     * the same instance across configuration changes.
     */
    private lateinit var viewModel: StoredIdentityViewModel

    override fun onBackPressed() {
        super.onBackPressed()
        Config.BACK_TO_VID = false

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stored_identity)

        viewModel = ViewModelProvider(this).get(StoredIdentityViewModel::class.java)

        val consentResultLiveData = viewModel.consentResult
        // The observer is bound to this activity's lifecycle, so it runs only while the activity
        // is started. A newly registered observer also receives the last value the LiveData
        // already holds.
        consentResultLiveData.observe(this) { result ->
            val resultIntent = Intent(this, Activities_ResultActivity::class.java)
            resultIntent.putExtra(StringDecoder.decode(1307), true)

            // For example, Success(true) puts true in the second extra, while Success(false) and
            // Failure both put false.
            when (result) {
                is ConsentResult.Success -> {
                    resultIntent.putExtra(StringDecoder.decode(1308), result.stored)
                }
                else -> {
                    resultIntent.putExtra(StringDecoder.decode(1308), false)
                }
            }

            // Code 2 is reported for both outcomes, and only the extras tell them apart.
            IDnowSDK.getInstance().deliverResult(2, resultIntent)
            setResult(2, resultIntent)

            // The same intent serves as the result data and as the launch intent for the result
            // screen.
            finish()
            startActivity(resultIntent)
        }

        val logo = findViewById<LottieAnimationView>(R.id.logo)
        val title = findViewById<TextView>(R.id.title)
        val description = findViewById<TextView>(R.id.description)
        val agreementsListTitle = findViewById<TextView>(R.id.agreementsListTitle)
        val confirmButton = findViewById<Button>(R.id.confirmButton)
        val quitButton = findViewById<Button>(R.id.quitButton)
        val explanation = findViewById<TextView>(R.id.explanation)
        val poweredByView = findViewById<LottieAnimationView>(R.id.poweredByView)
        val agreementsList = findViewById<RecyclerView>(R.id.agreementsList)

        val adapter = AgreementsAdapter()
        // Each agreement id becomes a string key; for example, "x" turns into
        // "js.mobile.stored.identity.x". These lookups pass null as the default, unlike the fixed
        // texts below.
        adapter.addAll(
            Config.AGREEMENTS.map { "js.mobile.stored.identity.$it" }
                .map { Util_Strings.getStringWithDefault(this, it, null) }
        )
        agreementsList.adapter = adapter
        agreementsList.layoutManager = LinearLayoutManager(this)

        logo.visibility = if (IDnowSDK.getShowIDnowLogo()) View.VISIBLE else View.GONE
        title.text = Util_Strings.getStringWithDefault(this, "js.mobile.stored.identity.title", Util_Strings.LOCAL_KEY_IDENTITY_TITLE)
        description.text = Util_Strings.getStringWithDefault(this, "js.mobile.stored.identity.description", Util_Strings.LOCAL_KEY_IDENTITY_DESCRIPTION)
        agreementsListTitle.text = Util_Strings.getStringWithDefault(this, "js.mobile.stored.identity.we.always", Util_Strings.LOCAL_KEY_AGREEMENTS_TITLE)
        confirmButton.text = Util_Strings.getStringWithDefault(this, "js.mobile.stored.identity.confirm", Util_Strings.LOCAL_KEY_IDENTITY_CONFIRM)
        quitButton.text = Util_Strings.getStringWithDefault(this, "js.mobile.stored.identity.decline", Util_Strings.LOCAL_KEY_IDENTITY_DECLINE)
        explanation.text = Util_Strings.getStringWithDefault(this, "js.mobile.stored.identity.note", Util_Strings.LOCAL_KEY_IDENTITY_NOTE)
        // The logo and the powered-by view are each shown or hidden by their own SDK flag.
        poweredByView.visibility = if (IDnowSDK.getShowPoweredBy()) View.VISIBLE else View.GONE

        confirmButton.setOnClickListener {
            // The click only starts the request, and the screen changes only when consentResult
            // emits.
            viewModel.sendConsent(true)
        }

        quitButton.setOnClickListener {
            viewModel.sendConsent(false)
        }
    }
}
