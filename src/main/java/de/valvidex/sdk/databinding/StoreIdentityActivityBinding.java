/*
 * Wraps the store_identity_activity layout in a binding that exposes its root ConstraintLayout and
 * nine named children: a RecyclerView, two Buttons, four TextViews and two LottieAnimationViews.
 * inflate creates the view tree and hands its root to bind. bind finds each child by id in a fixed
 * order and calls the private constructor only after all nine are found. Callers read the public
 * final fields once they hold the binding, and they never receive a partly filled instance.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

import jcpg.ad;

/**
 * Every reference is fixed when the binding is built, so a binding stays tied to the one view tree
 * it came from; binding a fresh tree needs another call to bind.
 */
public final class StoreIdentityActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView agreementsList;

    @NonNull
    public final TextView agreementsListTitle;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView explanation;

    @NonNull
    public final LottieAnimationView logo;

    @NonNull
    public final LottieAnimationView poweredByView;

    @NonNull
    public final Button quitButton;

    @NonNull
    public final TextView title;

    @NonNull
    public static StoreIdentityActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreIdentityActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root rather than parent;
        // attaching happens afterwards by hand, so the same root reaches bind in both cases.
        View root = inflater.inflate(R.layout.store_identity_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private StoreIdentityActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView agreementsList, @NonNull TextView agreementsListTitle,
            @NonNull Button confirmButton, @NonNull TextView description,
            @NonNull TextView explanation, @NonNull LottieAnimationView logo,
            @NonNull LottieAnimationView poweredByView, @NonNull Button quitButton,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.agreementsList = agreementsList;
        this.agreementsListTitle = agreementsListTitle;
        this.confirmButton = confirmButton;
        this.description = description;
        this.explanation = explanation;
        this.logo = logo;
        this.poweredByView = poweredByView;
        this.quitButton = quitButton;
        this.title = title;
    }

    @NonNull
    public static StoreIdentityActivityBinding bind(@NonNull View view) {
        // A missing child view leaves the block with its id for the error below.
        int id;
        // The lookups run top to bottom and stop at the first null, so the error reports only that
        // first missing id. For example, if confirmButton and title are both absent, id still
        // holds R.id.confirmButton when the block is left.
        missingId: {
            id = R.id.agreementsList;
            RecyclerView agreementsList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (agreementsList == null) {
                break missingId;
            }

            id = R.id.agreementsListTitle;
            TextView agreementsListTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (agreementsListTitle == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            Button confirmButton = (Button) ViewBindings.findChildViewById(view, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(view, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.explanation;
            TextView explanation = (TextView) ViewBindings.findChildViewById(view, id);
            if (explanation == null) {
                break missingId;
            }

            id = R.id.logo;
            LottieAnimationView logo = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.poweredByView;
            LottieAnimationView poweredByView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (poweredByView == null) {
                break missingId;
            }

            id = R.id.quitButton;
            Button quitButton = (Button) ViewBindings.findChildViewById(view, id);
            if (quitButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            // This line runs only when all nine lookups succeeded; the view itself must be a
            // ConstraintLayout, or the cast throws ClassCastException.
            return new StoreIdentityActivityBinding((ConstraintLayout) view, agreementsList, agreementsListTitle, confirmButton, description, explanation, logo, poweredByView, quitButton, title);
        }
        // getResourceName turns the int id back into its package:type/entry name, so the message
        // shows a readable id rather than a number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException(ad.a(45742).concat(missingId));
    }
}
