/*
 * Binds the view_agent_feedback layout, whose root is a FrameLayout. It exposes six
 * LottieAnimationViews, one EditText, one RadioGroup, one Button, one ProgressBar, two
 * LinearLayouts and seven TextViews under that root. inflate creates the tree and calls bind. bind
 * finds nineteen descendants by id in a fixed order, takes the root itself as the parent field,
 * and only then calls the private constructor. The first id that cannot be found stops bind with a
 * NullPointerException carrying that id's resource name, so a binding is either complete or not
 * returned at all.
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

import com.airbnb.lottie.LottieAnimationView;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

import jcpg.ad;

/**
 * The root type here is FrameLayout, so getRoot and the parent field both return FrameLayout, and
 * the layout's top element must be one for bind to succeed.
 */
public final class ViewAgentFeedbackBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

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

    @NonNull
    public final LottieAnimationView logoScreenFeedback;

    /**
     * Holds the same object as rootView, not a child: bind assigns the root view itself here, so
     * anything changed through parent affects the whole layout.
     */
    @NonNull
    public final FrameLayout parent;

    /**
     * Found by the platform id android.R.id.progress rather than an id from this SDK's R class, so
     * the layout's ProgressBar must carry that framework id.
     */
    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout rateAgentView;

    @NonNull
    public final RadioGroup userAbortRadio;

    @NonNull
    public final LinearLayout userAbortView;

    @NonNull
    public static ViewAgentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching; the returned root has no container until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAgentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the FrameLayout root itself, which bind and the
        // parent field depend on; with true it would return parent instead, and the casts in bind
        // would apply to the wrong view.
        View root = inflater.inflate(R.layout.view_agent_feedback, parent, false);
        if (attachToParent) {
            // Adding the root afterwards gives the same tree as inflating straight into parent,
            // while root still refers to the layout's own top view.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private ViewAgentFeedbackBinding(@NonNull FrameLayout rootView,
            @NonNull LottieAnimationView feedbackBadIcon, @NonNull Button feedbackButton,
            @NonNull TextView feedbackCancel, @NonNull TextView feedbackDesc,
            @NonNull TextView feedbackDescription1, @NonNull TextView feedbackDescription2,
            @NonNull LottieAnimationView feedbackGoodIcon,
            @NonNull LottieAnimationView feedbackNormalIcon, @NonNull EditText feedbackText,
            @NonNull TextView feedbackTitle, @NonNull TextView feedbackVeryBad,
            @NonNull LottieAnimationView feedbackVeryBadIcon, @NonNull TextView feedbackVeryGood,
            @NonNull LottieAnimationView feedbackVeryGoodIcon,
            @NonNull LottieAnimationView logoScreenFeedback, @NonNull FrameLayout parent,
            @NonNull ProgressBar progress, @NonNull LinearLayout rateAgentView,
            @NonNull RadioGroup userAbortRadio, @NonNull LinearLayout userAbortView) {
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
        this.logoScreenFeedback = logoScreenFeedback;
        this.parent = parent;
        this.progress = progress;
        this.rateAgentView = rateAgentView;
        this.userAbortRadio = userAbortRadio;
        this.userAbortView = userAbortView;
    }

    @NonNull
    public static ViewAgentFeedbackBinding bind(@NonNull View view) {
        // A missing child view leaves the block with its id for the error below.
        int id;
        // There are nineteen lookups in a fixed order, each writing id before it searches. For
        // example, if both feedback_text and userAbort_view are missing, the block is left at
        // feedback_text and the message names only that id.
        missingId: {
            id = R.id.feedback_bad_icon;
            LottieAnimationView feedbackBadIcon = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (feedbackBadIcon == null) {
                break missingId;
            }

            id = R.id.feedback_button;
            Button feedbackButton = (Button) ViewBindings.findChildViewById(view, id);
            if (feedbackButton == null) {
                break missingId;
            }

            id = R.id.feedback_cancel;
            TextView feedbackCancel = (TextView) ViewBindings.findChildViewById(view, id);
            if (feedbackCancel == null) {
                break missingId;
            }

            id = R.id.feedback_desc;
            TextView feedbackDesc = (TextView) ViewBindings.findChildViewById(view, id);
            if (feedbackDesc == null) {
                break missingId;
            }

            id = R.id.feedback_description1;
            TextView feedbackDescription1 = (TextView) ViewBindings.findChildViewById(view, id);
            if (feedbackDescription1 == null) {
                break missingId;
            }

            id = R.id.feedback_description2;
            TextView feedbackDescription2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (feedbackDescription2 == null) {
                break missingId;
            }

            id = R.id.feedback_good_icon;
            LottieAnimationView feedbackGoodIcon = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (feedbackGoodIcon == null) {
                break missingId;
            }

            id = R.id.feedback_normal_icon;
            LottieAnimationView feedbackNormalIcon = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (feedbackNormalIcon == null) {
                break missingId;
            }

            id = R.id.feedback_text;
            EditText feedbackText = (EditText) ViewBindings.findChildViewById(view, id);
            if (feedbackText == null) {
                break missingId;
            }

            id = R.id.feedback_title;
            TextView feedbackTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (feedbackTitle == null) {
                break missingId;
            }

            id = R.id.feedback_very_bad;
            TextView feedbackVeryBad = (TextView) ViewBindings.findChildViewById(view, id);
            if (feedbackVeryBad == null) {
                break missingId;
            }

            id = R.id.feedback_very_bad_icon;
            LottieAnimationView feedbackVeryBadIcon = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (feedbackVeryBadIcon == null) {
                break missingId;
            }

            id = R.id.feedback_very_good;
            TextView feedbackVeryGood = (TextView) ViewBindings.findChildViewById(view, id);
            if (feedbackVeryGood == null) {
                break missingId;
            }

            id = R.id.feedback_very_good_icon;
            LottieAnimationView feedbackVeryGoodIcon = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (feedbackVeryGoodIcon == null) {
                break missingId;
            }

            id = R.id.logo_screen_feedback;
            LottieAnimationView logoScreenFeedback = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (logoScreenFeedback == null) {
                break missingId;
            }

            // There is no lookup and no null check here: parent is the root view cast to
            // FrameLayout, so it never causes a break. A root of another type throws
            // ClassCastException at this point, before the four lookups that follow run.
            FrameLayout parent = (FrameLayout) view;

            // android.R.id.progress is a framework constant; if that view is missing,
            // getResourceName still resolves the id, and the message shows a name under the
            // android package.
            id = android.R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rateAgent_view;
            LinearLayout rateAgentView = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (rateAgentView == null) {
                break missingId;
            }

            id = R.id.userAbort_radio;
            RadioGroup userAbortRadio = (RadioGroup) ViewBindings.findChildViewById(view, id);
            if (userAbortRadio == null) {
                break missingId;
            }

            id = R.id.userAbort_view;
            LinearLayout userAbortView = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (userAbortView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout again for rootView; this cast and the earlier one
            // yield the same object that is stored in parent.
            return new ViewAgentFeedbackBinding((FrameLayout) view, feedbackBadIcon, feedbackButton, feedbackCancel, feedbackDesc, feedbackDescription1, feedbackDescription2, feedbackGoodIcon, feedbackNormalIcon, feedbackText, feedbackTitle, feedbackVeryBad, feedbackVeryBadIcon, feedbackVeryGood, feedbackVeryGoodIcon, logoScreenFeedback, parent, progress, rateAgentView, userAbortRadio, userAbortView);
        }
        // Turns the id stored by the failed lookup back into its full package:type/entry resource
        // name for the message.
        String missingId = view.getResources().getResourceName(id);
        // The resource name is appended to the string from ad.a, so the exception text ends with
        // the name of the missing view's id.
        throw new NullPointerException(ad.a(46981).concat(missingId));
    }
}
