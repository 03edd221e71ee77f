/*
 * Wraps the inflated login layout and keeps direct references to its nine named child views under
 * a LinearLayout root. Both inflate overloads end in bind, and bind can also be called on a view
 * that was inflated elsewhere. bind looks up every child by id and only then calls the private
 * constructor. If any expected child is absent it throws instead of returning a partly filled
 * binding, so every public field is non-null once an instance exists.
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
 * Each view reference is assigned once in the constructor and never replaced, so a binding stays
 * tied to the view tree it was built from.
 */
public final class ActivityAccountLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button abortAccount;

    @NonNull
    public final TextView cantRemember;

    @NonNull
    public final Button confirmAccount;

    @NonNull
    public final EditText emailAccount;

    @NonNull
    public final TextView headlineAccount;

    @NonNull
    public final TextView hintAccount;

    @NonNull
    public final TextView instructionAccount;

    @NonNull
    public final EditText passwordAccount;

    @NonNull
    public final Button showContractTextViewLogin;

    /**
     * Inflates with no parent and without attaching, so the root's layout params are not resolved
     * against any container.
     */
    @NonNull
    public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Meets the ViewBinding contract by returning the same LinearLayout as getRootView, typed as
     * View.
     */
    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always false here so that inflate returns the layout root itself rather
        // than the parent. The optional attach is done by hand below, and bind always receives the
        // root.
        View root = inflater.inflate(R.layout.activity_account_login, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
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
     * The constructor is private, so instances come only from bind after all nine children were
     * found.
     */
    private ActivityAccountLoginBinding(@NonNull LinearLayout rootView, @NonNull Button abortAccount,
            @NonNull TextView cantRemember, @NonNull Button confirmAccount,
            @NonNull EditText emailAccount, @NonNull TextView headlineAccount,
            @NonNull TextView hintAccount, @NonNull TextView instructionAccount,
            @NonNull EditText passwordAccount, @NonNull Button showContractTextViewLogin) {
        this.rootView = rootView;
        this.abortAccount = abortAccount;
        this.cantRemember = cantRemember;
        this.confirmAccount = confirmAccount;
        this.emailAccount = emailAccount;
        this.headlineAccount = headlineAccount;
        this.hintAccount = hintAccount;
        this.instructionAccount = instructionAccount;
        this.passwordAccount = passwordAccount;
        this.showContractTextViewLogin = showContractTextViewLogin;
    }

    @NonNull
    public static ActivityAccountLoginBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so if the chain stops it still holds the id of the
        // first missing view for the message below.
        int id;
        id = R.id.abortAccount;
        // Lookups run in a fixed order, and each nested branch is entered only when the previous
        // view was found. A view of the wrong widget type fails its cast with ClassCastException
        // rather than reaching the throw below.
        Button abortAccount = (Button) ViewChildFinder.findChildViewById(rootView, id);
        if (abortAccount != null) {
            id = R.id.cantRemember;
            TextView cantRemember = (TextView) ViewChildFinder.findChildViewById(rootView, id);
            if (cantRemember != null) {
                id = R.id.confirmAccount;
                Button confirmAccount = (Button) ViewChildFinder.findChildViewById(rootView, id);
                if (confirmAccount != null) {
                    id = R.id.emailAccount;
                    EditText emailAccount = (EditText) ViewChildFinder.findChildViewById(rootView, id);
                    if (emailAccount != null) {
                        id = R.id.headlineAccount;
                        TextView headlineAccount = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                        if (headlineAccount != null) {
                            id = R.id.hintAccount;
                            TextView hintAccount = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                            if (hintAccount != null) {
                                id = R.id.instructionAccount;
                                TextView instructionAccount = (TextView) ViewChildFinder.findChildViewById(rootView, id);
                                if (instructionAccount != null) {
                                    id = R.id.passwordAccount;
                                    EditText passwordAccount = (EditText) ViewChildFinder.findChildViewById(rootView, id);
                                    if (passwordAccount != null) {
                                        id = R.id.showContractTextViewLogin;
                                        Button showContractTextViewLogin = (Button) ViewChildFinder.findChildViewById(rootView, id);
                                        if (showContractTextViewLogin != null) {
                                            // The root is cast to LinearLayout only after every
                                            // child lookup has succeeded.
                                            return new ActivityAccountLoginBinding((LinearLayout) rootView, abortAccount,
                                                    cantRemember, confirmAccount, emailAccount, headlineAccount,
                                                    hintAccount, instructionAccount, passwordAccount,
                                                    showContractTextViewLogin);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if abortAccount and cantRemember
        // are found but confirmAccount is not, id is R.id.confirmAccount, and its full resource
        // name is appended to the decoded prefix text.
        throw new NullPointerException(StringDecoder.decode(43388).concat(rootView.getResources().getResourceName(id)));
    }
}
