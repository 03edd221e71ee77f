/*
 * Runs the SMS link verification step of online activation inside a host that implements
 * ActivationListener. newInstance packs the activation data, link code and SMS challenge into the
 * arguments, and onCreate hands them to Model. Each non-null state from Model.activationState is
 * cleared, then turned into a listener call. Link values from the activity-scoped deep link model
 * go to Model.validateLink. The countdown restarts on every onStart and after each sent challenge,
 * using the challenge's timing.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.smslinkverification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.SydaRenMobile.R
import com.airbnb.lottie.LottieDrawable
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.Challenge
import com.sydaren.mobile.errorHandler.OnlineError
import com.sydaren.mobile.impl.ActivationState
import com.sydaren.mobile.impl.AnalyticsEvent
import com.sydaren.mobile.impl.AnalyticsTracker
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.AuthPromptHelper
import com.sydaren.mobile.impl.AuthPromptOptions
import com.sydaren.mobile.impl.CountDownViewModel
import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.impl.FragmentSmsLinkVerificationBinding
import javax.inject.Inject
import com.sydaren.mobile.impl.LottieAnimationHolder
import com.sydaren.mobile.impl.OnRebindCallback
import com.sydaren.mobile.impl.TransitionManager
import com.sydaren.mobile.impl.ValidationLinkData
import com.sydaren.mobile.impl.ViewModelProvider
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.impl.bundleOf
import com.sydaren.mobile.impl.log
import com.sydaren.mobile.impl.qh6
import com.sydaren.mobile.ui.onlineActivation.deeplinkassociation.DeepLinkAssociationViewModel
import java.util.Date
import lyfcvhmk.x

class SMSLinkVerificationFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(activationData: ActivationData, linkCode: String, challengeData: Challenge.SmsChallenge): SMSLinkVerificationFragment {
            return SMSLinkVerificationFragment().apply {
                // Model.bindArguments receives this bundle in onCreate, so the fragment must be
                // created through this factory to carry its data.
                arguments = bundleOf(x.a(12027) to activationData, x.a(12028) to linkCode, x.a(12029) to challengeData)
            }
        }
    }

    /**
     * model and countDownModel are scoped to this fragment. deepLinkModel is scoped to the
     * activity, so it shares state with other screens. Every delegate reads viewModelFactory on
     * first access, so none may be touched before injection.
     */
    val model: Model by viewModels { viewModelFactory }
    val deepLinkModel: DeepLinkAssociationViewModel by activityViewModels { viewModelFactory }
    val countDownModel: CountDownViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var tracker: AnalyticsTracker

    var listener: ActivationListener? = null

    /**
     * listener stays null when the host doesn't implement ActivationListener, and then every
     * listener?. call below does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivationListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before model is first used. The lazy view model
        // delegates need viewModelFactory, and an uninitialized lateinit would throw.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
        model.bindArguments(arguments)

        model.activationState.observe(this) {
            if (it == null) return@observe
            // LiveData hands its latest value to an observer again when it becomes active, for
            // example after a stop and start. Setting null makes that redelivery hit the early
            // return, so each state is handled once.
            this@SMSLinkVerificationFragment.model.activationState.value = null

            qh6.a(x.a(12194), it)
            when (it) {
                is ActivationState.Challenge -> {
                    tracker.log(AnalyticsEvent.Activation.challengeReceived())
                    // EmailChallenge becomes available, NullChallenge becomes pending and
                    // EmptyChallenge becomes expired. Any other challenge, including another
                    // SmsChallenge, is reported as TECHNICAL_ERROR.
                    when (val challenge = it.challenge) {
                        is Challenge.EmailChallenge -> listener?.onChallengeAvailable(model.getActivationData(), model.getLinkCode(), it.challenge as Challenge.EmailChallenge)
                        is Challenge.NullChallenge -> listener?.onPendingChallenge(model.getActivationData(), model.getLinkCode())
                        is Challenge.EmptyChallenge -> listener?.onChallengeExpired()
                        else -> listener?.onError(ApiError(OnlineError.TECHNICAL_ERROR.code))
                    }
                }
                is ActivationState.ApiFailure -> listener?.onError(it.error)
                is ActivationState.Failure -> listener?.onError(it.error)
                is ActivationState.Sent -> markChallengeSent()
            }
        }

        // Only ValidationLinkData.Link triggers validation. Every other value is ignored.
        deepLinkModel.validationLinkData.observe(this) {
            when (it) {
                is ValidationLinkData.Link -> model.validateLink(it)
                else -> { /*ignore*/ }
            }
        }
    }

    var binding by autoCleared<FragmentSmsLinkVerificationBinding>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // All binding variables are set before the view is returned. lifecycleOwner is the view's
        // lifecycle, so LiveData bindings stop when the view is destroyed even though the fragment
        // lives on.
        binding = DataBindingUtil.inflate<FragmentSmsLinkVerificationBinding>(inflater, R.layout.fragment_sms_link_verification, container, false).apply {
            model = this@SMSLinkVerificationFragment.model
            lottie = LottieAnimationHolder(lottieView)
            deepLinkModel = this@SMSLinkVerificationFragment.deepLinkModel
            countDownModel = this@SMSLinkVerificationFragment.countDownModel
            lifecycleOwner = this@SMSLinkVerificationFragment.viewLifecycleOwner
            addOnRebindCallback(ViewBindingCallback())
            // The animation loops forever, playing forward and then backward.
            lottie?.configure {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                repeatCount = LottieDrawable.INFINITE
                repeatMode = LottieDrawable.REVERSE
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        view?.let { DataBindingUtil.getBinding<FragmentSmsLinkVerificationBinding>(it) }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The auth prompt is shown again on every resume, not just once.
        AuthPromptHelper.show(tracker, requireActivity(), AuthPromptOptions.Presets.DEFAULT.options())
    }

    override fun onStart() {
        super.onStart()
        // The resend lock is cleared and the countdown restarted each time the fragment becomes
        // visible.
        model.clearResendLock()
        startCountDown()
    }

    fun startCountDown() {
        // Falls back to 20 minutes when no challenge timing is known
        countDownModel.start(model.getChallengeData()?.remainingSeconds ?: (20 * 60), model.getChallengeData()?.timeFrameInSeconds ?: (20 * 60))
    }

    fun markChallengeSent() {
        tracker.log(AnalyticsEvent.Activation.challengeSent(Challenge.SMSMode.LINK))
        // The send time is stamped on the challenge object held by model before the host is
        // notified and the countdown restarts.
        model.getChallengeData()?.dateSent = Date()
        listener?.onChallengeSent()
        startCountDown()
    }

    // Animates layout changes of the bound view on every rebind
    class ViewBindingCallback : OnRebindCallback<ViewDataBinding>() {
        override fun onPreBind(binding: ViewDataBinding?): Boolean {
            // This begins a transition on the root before the pending bind changes views, so those
            // changes animate. Returning the super result leaves the rebind decision unchanged.
            TransitionManager.beginDelayedTransition(binding!!.root as ViewGroup)
            return super.onPreBind(binding)
        }
    }

    /**
     * The host activity implements this to receive each outcome of the verification step.
     */
    interface ActivationListener {
        fun onChallengeSent()
        fun onChallengeExpired()
        fun onError(error: ApiError)
        fun onPendingChallenge(activationData: ActivationData, linkCode: String)
        fun onChallengeAvailable(activationData: ActivationData, linkCode: String, challenge: Challenge.EmailChallenge)
    }
}
