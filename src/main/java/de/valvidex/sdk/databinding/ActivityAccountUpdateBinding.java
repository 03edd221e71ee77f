/*
 * Binds the account update layout: a LinearLayout root holding three buttons, three text views and
 * one phone input field. inflate and bind work together as in the other bindings here. The inflate
 * overloads create the view tree and delegate to bind, which resolves the seven children by id
 * before constructing the immutable holder. A missing child makes bind throw, so a returned
 * binding never carries null references.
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

public final class ActivityAccountUpdateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button abortUpdate;

    @NonNull
    public final Button confirmUpdate;

    @NonNull
    public final TextView continueIDnowAccount;

    @NonNull
    public final TextView headlineUpdate;

    @NonNull
    public final TextView instructionUpdate;

    @NonNull
    public final EditText phoneUpdate;

    @NonNull
    public final Button showContractTextViewUpdate;

    /**
     * Inflates detached, with a null parent, so the caller decides later where the root goes.
     */
    @NonNull
    public static ActivityAccountUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the same object as getRootView; only the declared type differs.
     */
    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityAccountUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value equal to the inflated root, which bind needs.
        // Attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_account_update, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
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
     * Private, so bind is the only way to create an instance, and it does so only once all seven
     * views exist.
     */
    private ActivityAccountUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button abortUpdate,
            @NonNull Button confirmUpdate, @NonNull TextView continueIDnowAccount,
            @NonNull TextView headlineUpdate, @NonNull TextView instructionUpdate,
            @NonNull EditText phoneUpdate, @NonNull Button showContractTextViewUpdate) {
        this.rootView = rootView;
        this.abortUpdate = abortUpdate;
        this.confirmUpdate = confirmUpdate;
        this.continueIDnowAccount = continueIDnowAccount;
        this.headlineUpdate = headlineUpdate;
        this.instructionUpdate = instructionUpdate;
        this.phoneUpdate = phoneUpdate;
        this.showContractTextViewUpdate = showContractTextViewUpdate;
    }

    @NonNull
    public static ActivityAccountUpdateBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup, so after a failed lookup it names the view that
        // was missing.
        int id;
        id = R.id.abortUpdate;
        // Each lookup result is cast to its expected widget type, so a view with the right id but
        // the wrong class throws ClassCastException here.
        Button abortUpdate = (Button) ViewChildFinder.findChildViewById(rootView, id);
        if (abortUpdate != null) {
            id = R.id.confirmUpdate;
            Button confirmUpdate = (Button) ViewChildFinder.findChildViewById(rootView, id);
            if (confirmUpdate != null) {
                id = R.id.continueIDnowAccount;
                TextView continueIDnowAccount = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                if (continueIDnowAccount != null) {
                    id = R.id.headlineUpdate;
                    TextView headlineUpdate = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                    if (headlineUpdate != null) {
                        id = R.id.instructionUpdate;
                        TextView instructionUpdate = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                        if (instructionUpdate != null) {
                            id = R.id.phoneUpdate;
                            EditText phoneUpdate = (EditText) ViewChildFinder.findChildViewById(rootView, id);
                            if (phoneUpdate != null) {
                                id = R.id.showContractTextViewUpdate;
                                Button showContractTextViewUpdate = (Button) ViewChildFinder.findChildViewById(rootView, id);
                                if (showContractTextViewUpdate != null) {
                                    // The root is treated as a LinearLayout. A root of any other
                                    // type fails this cast only after all seven children were
                                    // found.
                                    return new ActivityAccountUpdateBinding((LinearLayout) rootView, abortUpdate,
                                            confirmUpdate, continueIDnowAccount, headlineUpdate, instructionUpdate,
                                            phoneUpdate, showContractTextViewUpdate);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if all lookups up to instructionUpdate succeed but phoneUpdate is absent,
        // id is R.id.phoneUpdate, and its resource name from getResourceName ends the exception
        // message.
        throw new NullPointerException(StringDecoder.decode(43755).concat(rootView.getResources().getResourceName(id)));
    }
}
