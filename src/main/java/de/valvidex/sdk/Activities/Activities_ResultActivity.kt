package de.valvidex.sdk.Activities

import android.os.Bundle
import android.view.View
import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.R
import de.valvidex.sdk.databinding.ActivityResultBinding
import strings.StringDecoder

/**
 * Last screen of an identification: tells whether the identity was stored, with the
 * identification's transaction number. The extra is the one StoredIdentityActivity sets.
 */
class Activities_ResultActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val stored = intent.getBooleanExtra(StringDecoder.decode(1308), false)
        binding.textViewStatus.setText(if (stored) R.string.idnow_result_stored else R.string.idnow_result_not_stored)
        binding.textViewTransactionNrTitle.setText(R.string.idnow_result_transaction_number)
        binding.textViewTransactionNrContent.text = IDnowSDK.getTransactionToken()
        binding.resultLogo.visibility = if (IDnowSDK.getShowIDnowLogo()) View.VISIBLE else View.GONE
        // The answer is final: there is nothing to retry.
        binding.buttonRetry.visibility = View.GONE
        binding.buttonDone.setOnClickListener { finish() }
    }
}
