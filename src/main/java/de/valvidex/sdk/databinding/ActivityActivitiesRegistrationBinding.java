/*
 * Binds the registration layout, whose LinearLayout root holds three buttons, four text views and
 * two input fields for email and mobile phone. Callers inflate through one of the two inflate
 * overloads, which both end in bind, or call bind on a view they already have. bind looks up all
 * nine children in a fixed order, stopping at the first absent one and reporting it by resource
 * name. Only a complete set of views reaches the private constructor, so every public field is
 * non-null after construction.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

/**
 * Immutable holder: fields are final and are set only by the private constructor.
 */
public final class ActivityActivitiesRegistrationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button abortReg;

    @NonNull
    public final Button confirmReg;

    @NonNull
    public final EditText emailReg;

    @NonNull
    public final TextView headlineReg;

    @NonNull
    public final TextView hintReg;

    @NonNull
    public final TextView instructionReg;

    @NonNull
    public final EditText mobilePhoneReg;

    @NonNull
    public final TextView noRegistrationReg;

    @NonNull
    public final Button showContractTextViewRegister;

    /**
     * Inflates without a parent and without attaching; equivalent to inflate(inflater, null,
     * false).
     */
    @NonNull
    public static ActivityActivitiesRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Required by ViewBinding; delegates to getRootView and returns the LinearLayout root as a
     * View.
     */
    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityActivitiesRegistrationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout root itself, and bind
        // can search that root for its children.
        View root = inflater.inflate(R.layout.activity_activities_registration, parent, false);
        // If attachToParent is true, parent must not be null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Kept private so that no binding exists without all nine child views present.
     */
    private ActivityActivitiesRegistrationBinding(@NonNull LinearLayout rootView,
            @NonNull Button abortReg, @NonNull Button confirmReg, @NonNull EditText emailReg,
            @NonNull TextView headlineReg, @NonNull TextView hintReg,
            @NonNull TextView instructionReg, @NonNull EditText mobilePhoneReg,
            @NonNull TextView noRegistrationReg, @NonNull Button showContractTextViewRegister) {
        this.rootView = rootView;
        this.abortReg = abortReg;
        this.confirmReg = confirmReg;
        this.emailReg = emailReg;
        this.headlineReg = headlineReg;
        this.hintReg = hintReg;
        this.instructionReg = instructionReg;
        this.mobilePhoneReg = mobilePhoneReg;
        this.noRegistrationReg = noRegistrationReg;
        this.showContractTextViewRegister = showContractTextViewRegister;
    }

    @NonNull
    public static ActivityActivitiesRegistrationBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so on failure it identifies the first view that could not be
        // found.
        int id;
        id = R.id.abortReg;
        // Each step nests inside the previous null check, so later lookups run only after earlier
        // ones succeed. A found view of the wrong class throws ClassCastException at its cast.
        Button abortReg = (Button) ViewChildFinder.findChildViewById(rootView, id);
        if (abortReg != null) {
            id = R.id.confirmReg;
            Button confirmReg = (Button) ViewChildFinder.findChildViewById(rootView, id);
            if (confirmReg != null) {
                id = R.id.emailReg;
                EditText emailReg = (EditText) ViewChildFinder.findChildViewById(rootView, id);
                if (emailReg != null) {
                    id = R.id.headlineReg;
                    TextView headlineReg = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                    if (headlineReg != null) {
                        id = R.id.hintReg;
                        TextView hintReg = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                        if (hintReg != null) {
                            id = R.id.instructionReg;
                            TextView instructionReg = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                            if (instructionReg != null) {
                                id = R.id.mobilePhoneReg;
                                EditText mobilePhoneReg = (EditText) ViewChildFinder.findChildViewById(rootView, id);
                                if (mobilePhoneReg != null) {
                                    id = R.id.noRegistrationReg;
                                    TextView noRegistrationReg = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                                    if (noRegistrationReg != null) {
                                        // The last lookup; only if it also succeeds is the binding
                                        // created below.
                                        id = R.id.showContractTextViewRegister;
                                        Button showContractTextViewRegister = (Button) ViewChildFinder.findChildViewById(rootView, id);
                                        if (showContractTextViewRegister != null) {
                                            // The root is cast to LinearLayout only at this point,
                                            // after all children were found.
                                            return new ActivityActivitiesRegistrationBinding((LinearLayout) rootView,
                                                    abortReg, confirmReg, emailReg, headlineReg, hintReg,
                                                    instructionReg, mobilePhoneReg, noRegistrationReg,
                                                    showContractTextViewRegister);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup. For example, if abortReg, confirmReg and emailReg are
        // found but headlineReg is not, id is R.id.headlineReg, and its resource name is appended
        // to the decoded prefix text.
        throw new NullPointerException(StringDecoder.decode(25035).concat(rootView.getResources().getResourceName(id)));
    }
}
