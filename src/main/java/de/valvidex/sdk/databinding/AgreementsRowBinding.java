/*
 * Binds the two children of the agreements_row layout, an ImageView and a TextView under a
 * ConstraintLayout root, either from a fresh inflation or from an existing tree passed to bind.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class AgreementsRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView checkmark;
    @NonNull
    public final TextView text;

    @NonNull
    public static AgreementsRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the returned view is the row's own root, then adds it to
     * parent only when asked; parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static AgreementsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.agreements_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private AgreementsRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkmark,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.checkmark = checkmark;
        this.text = text;
    }

    @NonNull
    public static AgreementsRowBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that the error can name the missing view.
        int id;
        // checkmark is resolved before text, so when both are missing, id still holds
        // R.id.checkmark at the break and only checkmark is named.
        missingId: {
            id = R.id.checkmark;
            ImageView checkmark = (ImageView) ViewChildFinder.findChildViewById(rootView, id);
            if (checkmark == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = (TextView) ViewChildFinder.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast requires the row root to be a ConstraintLayout; otherwise a
            // ClassCastException is thrown instead of a binding being returned.
            return new AgreementsRowBinding((ConstraintLayout) rootView, checkmark, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is a StringDecoder prefix with the full resource name of the missing id
        // appended.
        throw new NullPointerException(StringDecoder.decode(34965).concat(missingId));
    }
}
