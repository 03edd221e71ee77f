/*
 * Binds the agent feedback layout, whose root is a FrameLayout, and exposes twenty-three public
 * view references. Twenty-two of them are found by id, and the field main is the root itself. The
 * inflate overloads create the view tree and hand it to bind. bind walks a fixed chain of lookups,
 * one nested null check per view, and constructs the binding only when every view is present.
 * Otherwise it throws, naming the first missing view. The views span animated icons, text labels,
 * a feedback text input, a button, three guidelines, a progress bar, a radio group and two linear
 * containers.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

/**
 * All fields are final and set once by the private constructor, so a binding always refers to the
 * view tree bind was called on.
 */
public final class ActivityAgentFeedbackBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * One of five LottieAnimationView fields whose names end in Icon. logoScreenFeedback is a
     * sixth field of the same type.
     */
    @NonNull
    public final LottieAnimationView feedbackBadIcon;

    @NonNull
    public final Button feedbackButton;

    @NonNull
    public final TextView feedbackCancel;

    @NonNull
    public final TextView feedbackDesc;

    @NonNull
    public final TextView feedbackDescription1;

    @NonNull
    public final TextView feedbackDescription2;

    @NonNull
    public final LottieAnimationView feedbackGoodIcon;

    @NonNull
    public final LottieAnimationView feedbackNormalIcon;

    /**
     * feedbackText is the only EditText found in this layout.
     */
    @NonNull
    public final EditText feedbackText;

    @NonNull
    public final TextView feedbackTitle;

    @NonNull
    public final TextView feedbackVeryBad;

    @NonNull
    public final LottieAnimationView feedbackVeryBadIcon;

    @NonNull
    public final TextView feedbackVeryGood;

    @NonNull
    public final LottieAnimationView feedbackVeryGoodIcon;

    /**
     * The three Guideline fields are ConstraintLayout helpers that are not drawn. They are still
     * required: bind throws if any of them is missing.
     */
    @NonNull
    public final Guideline guideLine25Percent;

    @NonNull
    public final Guideline guideLine75Percent;

    @NonNull
    public final Guideline guideLine90Percent;

    @NonNull
    public final LottieAnimationView logoScreenFeedback;

    /**
     * main is never looked up by id. bind passes the root FrameLayout for both rootView and main,
     * so the two fields refer to the same object.
     */
    @NonNull
    public final FrameLayout main;

    /**
     * progress is found by the platform id android.R.id.progress rather than an id from this
     * package's R class, so the layout must declare that framework id.
     */
    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout rateAgentView;

    /**
     * userAbortRadio is a RadioGroup. It is bound as a whole rather than through its individual
     * buttons.
     */
    @NonNull
    public final RadioGroup userAbortRadio;

    @NonNull
    public final LinearLayout userAbortView;

    /**
     * Inflates with a null parent and no attachment, delegating to the three-argument overload.
     */
    @NonNull
    public static ActivityAgentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the FrameLayout root typed as View, as ViewBinding requires. It is the same object
     * as getRootView and main.
     */
    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityAgentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always false here so that inflate returns the inflated root, not the
        // parent. The root is what bind must receive.
        View root = inflater.inflate(R.layout.activity_agent_feedback, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * Private, so only bind creates instances, and only after all twenty-two lookups have
     * succeeded. The main parameter receives the root rather than a separately found view.
     */
    private ActivityAgentFeedbackBinding(@NonNull FrameLayout rootView,
            @NonNull LottieAnimationView feedbackBadIcon, @NonNull Button feedbackButton,
            @NonNull TextView feedbackCancel, @NonNull TextView feedbackDesc,
            @NonNull TextView feedbackDescription1, @NonNull TextView feedbackDescription2,
            @NonNull LottieAnimationView feedbackGoodIcon,
            @NonNull LottieAnimationView feedbackNormalIcon, @NonNull EditText feedbackText,
            @NonNull TextView feedbackTitle, @NonNull TextView feedbackVeryBad,
            @NonNull LottieAnimationView feedbackVeryBadIcon, @NonNull TextView feedbackVeryGood,
            @NonNull LottieAnimationView feedbackVeryGoodIcon,
            @NonNull Guideline guideLine25Percent, @NonNull Guideline guideLine75Percent,
            @NonNull Guideline guideLine90Percent, @NonNull LottieAnimationView logoScreenFeedback,
            @NonNull FrameLayout main, @NonNull ProgressBar progress,
            @NonNull LinearLayout rateAgentView, @NonNull RadioGroup userAbortRadio,
            @NonNull LinearLayout userAbortView) {
        this.rootView = rootView;
        this.feedbackBadIcon = feedbackBadIcon;
        this.feedbackButton = feedbackButton;
        this.feedbackCancel = feedbackCancel;
        this.feedbackDesc = feedbackDesc;
        this.feedbackDescription1 = feedbackDescription1;
        this.feedbackDescription2 = feedbackDescription2;
        this.feedbackGoodIcon = feedbackGoodIcon;
        this.feedbackNormalIcon = feedbackNormalIcon;
        this.feedbackText = feedbackText;
        this.feedbackTitle = feedbackTitle;
        this.feedbackVeryBad = feedbackVeryBad;
        this.feedbackVeryBadIcon = feedbackVeryBadIcon;
        this.feedbackVeryGood = feedbackVeryGood;
        this.feedbackVeryGoodIcon = feedbackVeryGoodIcon;
        this.guideLine25Percent = guideLine25Percent;
        this.guideLine75Percent = guideLine75Percent;
        this.guideLine90Percent = guideLine90Percent;
        this.logoScreenFeedback = logoScreenFeedback;
        this.main = main;
        this.progress = progress;
        this.rateAgentView = rateAgentView;
        this.userAbortRadio = userAbortRadio;
        this.userAbortView = userAbortView;
    }

    @NonNull
    public static ActivityAgentFeedbackBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a failure it still identifies the first
        // missing view for the exception message.
        int id;
        id = R.id.feedback_bad_icon;
        // Lookups run in a fixed order, one nested null check per view. A view found with the
        // expected id but a different widget class throws ClassCastException at its cast instead
        // of reaching the throw at the end.
        LottieAnimationView feedbackBadIcon = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
        if (feedbackBadIcon != null) {
            id = R.id.feedback_button;
            Button feedbackButton = (Button) ViewChildFinder.findChildViewById(rootView, id);
            if (feedbackButton != null) {
                id = R.id.feedback_cancel;
                TextView feedbackCancel = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                if (feedbackCancel != null) {
                    id = R.id.feedback_desc;
                    TextView feedbackDesc = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                    if (feedbackDesc != null) {
                        id = R.id.feedback_description1;
                        TextView feedbackDescription1 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                        if (feedbackDescription1 != null) {
                            id = R.id.feedback_description2;
                            TextView feedbackDescription2 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                            if (feedbackDescription2 != null) {
                                id = R.id.feedback_good_icon;
                                LottieAnimationView feedbackGoodIcon = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
                                if (feedbackGoodIcon != null) {
                                    id = R.id.feedback_normal_icon;
                                    LottieAnimationView feedbackNormalIcon = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
                                    if (feedbackNormalIcon != null) {
                                        id = R.id.feedback_text;
                                        EditText feedbackText = (EditText) ViewChildFinder.findChildViewById(rootView, id);
                                        if (feedbackText != null) {
                                            id = R.id.feedback_title;
                                            TextView feedbackTitle = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                                            if (feedbackTitle != null) {
                                                id = R.id.feedback_very_bad;
                                                TextView feedbackVeryBad = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                                                if (feedbackVeryBad != null) {
                                                    id = R.id.feedback_very_bad_icon;
                                                    LottieAnimationView feedbackVeryBadIcon = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
                                                    if (feedbackVeryBadIcon != null) {
                                                        id = R.id.feedback_very_good;
                                                        TextView feedbackVeryGood = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                                                        if (feedbackVeryGood != null) {
                                                            id = R.id.feedback_very_good_icon;
                                                            LottieAnimationView feedbackVeryGoodIcon = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
                                                            if (feedbackVeryGoodIcon != null) {
                                                                // The three guideline lookups follow the icon and
                                                                // label lookups. They are checked for null the same
                                                                // way as visible views.
                                                                id = R.id.guideLine25Percent;
                                                                Guideline guideLine25Percent = (Guideline) ViewChildFinder.findChildViewById(rootView, id);
                                                                if (guideLine25Percent != null) {
                                                                    id = R.id.guideLine75Percent;
                                                                    Guideline guideLine75Percent = (Guideline) ViewChildFinder.findChildViewById(rootView, id);
                                                                    if (guideLine75Percent != null) {
                                                                        id = R.id.guideLine90Percent;
                                                                        Guideline guideLine90Percent = (Guideline) ViewChildFinder.findChildViewById(rootView, id);
                                                                        if (guideLine90Percent != null) {
                                                                            id = R.id.logo_screen_feedback;
                                                                            LottieAnimationView logoScreenFeedback = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
                                                                            if (logoScreenFeedback != null) {
                                                                                // The root is cast here, between the
                                                                                // logoScreenFeedback and progress lookups. A root
                                                                                // that is not a FrameLayout therefore fails with
                                                                                // ClassCastException only after the first eighteen
                                                                                // lookups have succeeded.
                                                                                FrameLayout frameLayout = (FrameLayout) rootView;
                                                                                // This is the only lookup in the chain that uses a
                                                                                // framework id instead of one from this package.
                                                                                id = android.R.id.progress;
                                                                                ProgressBar progress = (ProgressBar) ViewChildFinder.findChildViewById(rootView, id);
                                                                                if (progress != null) {
                                                                                    id = R.id.rateAgent_view;
                                                                                    LinearLayout rateAgentView = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
                                                                                    if (rateAgentView != null) {
                                                                                        id = R.id.userAbort_radio;
                                                                                        RadioGroup userAbortRadio = (RadioGroup) ViewChildFinder.findChildViewById(rootView, id);
                                                                                        if (userAbortRadio != null) {
                                                                                            id = R.id.userAbort_view;
                                                                                            LinearLayout userAbortView = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
                                                                                            if (userAbortView != null) {
                                                                                                // frameLayout is passed twice, first as rootView and
                                                                                                // again as main, which is why the two fields are the
                                                                                                // same object.
                                                                                                return new ActivityAgentFeedbackBinding(frameLayout,
                                                                                                        feedbackBadIcon, feedbackButton, feedbackCancel,
                                                                                                        feedbackDesc, feedbackDescription1, feedbackDescription2,
                                                                                                        feedbackGoodIcon, feedbackNormalIcon, feedbackText,
                                                                                                        feedbackTitle, feedbackVeryBad, feedbackVeryBadIcon,
                                                                                                        feedbackVeryGood, feedbackVeryGoodIcon, guideLine25Percent,
                                                                                                        guideLine75Percent, guideLine90Percent, logoScreenFeedback,
                                                                                                        frameLayout, progress, rateAgentView, userAbortRadio,
                                                                                                        userAbortView);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if every view through
        // logoScreenFeedback is found but progress is missing, id is android.R.id.progress, and
        // getResourceName yields a name in the android package that is appended to the decoded
        // prefix text.
        throw new NullPointerException(StringDecoder.decode(1087).concat(rootView.getResources().getResourceName(id)));
    }
}
