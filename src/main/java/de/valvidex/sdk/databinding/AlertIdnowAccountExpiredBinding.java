/*
 * Gives typed access to the four children of the account-expired alert layout: an animation view,
 * a continue button and two text views under a LinearLayout root. inflate creates the tree and
 * hands it to bind. bind looks up each child by id and builds the binding only when all four
 * exist; otherwise it throws, naming the first missing view.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class AlertIdnowAccountExpiredBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Held as a LottieAnimationView, so the layout view with this id must be of that class or a
     * subclass for bind's cast to succeed.
     */
    @NonNull
    public final LottieAnimationView accountExpiredAnimation;
    @NonNull
    public final Button accountExpiredContinue;
    @NonNull
    public final TextView accountExpiredDesc;
    @NonNull
    public final TextView accountExpiredTitle;

    @NonNull
    public static AlertIdnowAccountExpiredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the root to parent afterwards only when
     * attachToParent is true, in which case parent must be non-null. Either way bind receives the
     * inflated LinearLayout itself, not parent.
     */
    @NonNull
    public static AlertIdnowAccountExpiredBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alert_idnow_account_expired, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private AlertIdnowAccountExpiredBinding(@NonNull LinearLayout rootView,
            @NonNull LottieAnimationView accountExpiredAnimation,
            @NonNull Button accountExpiredContinue, @NonNull TextView accountExpiredDesc,
            @NonNull TextView accountExpiredTitle) {
        this.rootView = rootView;
        this.accountExpiredAnimation = accountExpiredAnimation;
        this.accountExpiredContinue = accountExpiredContinue;
        this.accountExpiredDesc = accountExpiredDesc;
        this.accountExpiredTitle = accountExpiredTitle;
    }

    @NonNull
    public static AlertIdnowAccountExpiredBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that the error can name the missing view.
        int id;
        // Lookups run in field order, and the first one returning null breaks out with id still
        // set to it. Example: a missing description leaves id at R.id.account_expired_desc after
        // the animation and continue views were found.
        missingId: {
            id = R.id.account_expired_animation;
            LottieAnimationView accountExpiredAnimation = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
            if (accountExpiredAnimation == null) {
                break missingId;
            }

            id = R.id.account_expired_continue;
            Button accountExpiredContinue = (Button) ViewChildFinder.findChildViewById(rootView, id);
            if (accountExpiredContinue == null) {
                break missingId;
            }

            id = R.id.account_expired_desc;
            TextView accountExpiredDesc = (TextView) ViewChildFinder.findChildViewById(rootView, id);
            if (accountExpiredDesc == null) {
                break missingId;
            }

            id = R.id.account_expired_title;
            TextView accountExpiredTitle = (TextView) ViewChildFinder.findChildViewById(rootView, id);
            if (accountExpiredTitle == null) {
                break missingId;
            }

            // Only reached when all four lookups succeeded; the root must be a LinearLayout or
            // this cast throws ClassCastException.
            return new AlertIdnowAccountExpiredBinding((LinearLayout) rootView,
                    accountExpiredAnimation, accountExpiredContinue, accountExpiredDesc,
                    accountExpiredTitle);
        }
        // Converts the failing id into its full resource name for the exception message, whose
        // prefix comes from StringDecoder.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode(17750).concat(missingId));
    }
}
