/*
 * Binds the views of the actvity_before_starting layout to typed final fields, so callers reach
 * them without their own lookups. Callers either call inflate, which inflates the layout and hands
 * its root to bind, or call bind directly on a view tree they already hold. bind resolves each
 * child id in a fixed order and constructs the binding only after every lookup has returned a
 * view. A missing view makes bind throw a NullPointerException naming that view's resource. The
 * root must be a FrameLayout, and it is exposed both through getRoot and through the main field.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ActvityBeforeStartingBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind passes the same cast root here and to
     * main, so both fields refer to one object.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * First id that bind resolves, so a layout lacking it is reported before any other view is
     * checked.
     */
    @NonNull
    public final ConstraintLayout beforeStartingLayout;
    @NonNull
    public final TextView beforeStartingTitle;
    @NonNull
    public final ScrollView checkScreenScrollView;
    /**
     * Held as a LottieAnimationView, like readyGif, wellGif and the other animation fields, so the
     * layout views under these ids must be of that class or a subclass for bind's casts to
     * succeed.
     */
    @NonNull
    public final LottieAnimationView documentGif;
    @NonNull
    public final LinearLayout documentLayout;
    /**
     * Looked up under its own id, document_layoutl, separately from documentLayout, so the two
     * fields hold the views found under two different ids.
     */
    @NonNull
    public final LinearLayout documentLayoutl;
    @NonNull
    public final LottieAnimationView idnowLogoRetriesScreen;
    /**
     * Not looked up by id: bind assigns the root view itself here, so this field and getRoot
     * return the same FrameLayout.
     */
    @NonNull
    public final FrameLayout main;
    @NonNull
    public final Button mainButton;
    @NonNull
    public final LinearLayout readyButtonLayout;
    @NonNull
    public final LottieAnimationView readyGif;
    /**
     * Typed as TextView rather than Button, so the view under this id only has to be a TextView; a
     * Button would also pass the cast, since Button extends TextView.
     */
    @NonNull
    public final TextView secondaryButton;
    @NonNull
    public final LinearLayout selfieLayout;
    @NonNull
    public final LottieAnimationView tokenRetriesAgentImage;
    @NonNull
    public final LinearLayout tokenRetriesButtonsLayout;
    @NonNull
    public final LinearLayout tokenRetriesLayout;
    @NonNull
    public final TextView tokenRetriesMessage;
    @NonNull
    public final TextView tokenRetriesTitle;
    @NonNull
    public final TextView vipDocumentText;
    @NonNull
    public final Button vipReadyButton;
    @NonNull
    public final TextView vipSelfieText;
    @NonNull
    public final ProgressBar vipStartingProgressBar;
    @NonNull
    public final TextView vipWellText;
    @NonNull
    public final LottieAnimationView wellGif;
    @NonNull
    public final LinearLayout wellLayout;

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere; the caller must place getRoot() into a hierarchy itself.
     */
    @NonNull
    public static ActvityBeforeStartingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false so the inflater returns the layout's own root rather
     * than parent; parent only supplies layout params. When attachToParent is true the root is
     * added afterwards with addView, so parent must be non-null in that case.
     */
    @NonNull
    public static ActvityBeforeStartingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.actvity_before_starting, parent, false);
        // Attaching here instead of through the inflater keeps root pointing at the inflated
        // FrameLayout; with attachToRoot true the inflater would return parent, and bind would
        // search and cast that view instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the FrameLayout root that bind received, narrowing the View return type declared by
     * ViewBinding.getRoot.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so instances come only from bind after its lookups have succeeded; it only stores
     * references and does no checks of its own.
     */
    private ActvityBeforeStartingBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout beforeStartingLayout,
            @NonNull TextView beforeStartingTitle, @NonNull ScrollView checkScreenScrollView,
            @NonNull LottieAnimationView documentGif, @NonNull LinearLayout documentLayout,
            @NonNull LinearLayout documentLayoutl,
            @NonNull LottieAnimationView idnowLogoRetriesScreen, @NonNull FrameLayout main,
            @NonNull Button mainButton, @NonNull LinearLayout readyButtonLayout,
            @NonNull LottieAnimationView readyGif, @NonNull TextView secondaryButton,
            @NonNull LinearLayout selfieLayout,
            @NonNull LottieAnimationView tokenRetriesAgentImage,
            @NonNull LinearLayout tokenRetriesButtonsLayout, @NonNull LinearLayout tokenRetriesLayout,
            @NonNull TextView tokenRetriesMessage, @NonNull TextView tokenRetriesTitle,
            @NonNull TextView vipDocumentText, @NonNull Button vipReadyButton,
            @NonNull TextView vipSelfieText, @NonNull ProgressBar vipStartingProgressBar,
            @NonNull TextView vipWellText, @NonNull LottieAnimationView wellGif,
            @NonNull LinearLayout wellLayout) {
        this.rootView = rootView;
        this.beforeStartingLayout = beforeStartingLayout;
        this.beforeStartingTitle = beforeStartingTitle;
        this.checkScreenScrollView = checkScreenScrollView;
        this.documentGif = documentGif;
        this.documentLayout = documentLayout;
        this.documentLayoutl = documentLayoutl;
        this.idnowLogoRetriesScreen = idnowLogoRetriesScreen;
        this.main = main;
        this.mainButton = mainButton;
        this.readyButtonLayout = readyButtonLayout;
        this.readyGif = readyGif;
        this.secondaryButton = secondaryButton;
        this.selfieLayout = selfieLayout;
        this.tokenRetriesAgentImage = tokenRetriesAgentImage;
        this.tokenRetriesButtonsLayout = tokenRetriesButtonsLayout;
        this.tokenRetriesLayout = tokenRetriesLayout;
        this.tokenRetriesMessage = tokenRetriesMessage;
        this.tokenRetriesTitle = tokenRetriesTitle;
        this.vipDocumentText = vipDocumentText;
        this.vipReadyButton = vipReadyButton;
        this.vipSelfieText = vipSelfieText;
        this.vipStartingProgressBar = vipStartingProgressBar;
        this.vipWellText = vipWellText;
        this.wellGif = wellGif;
        this.wellLayout = wellLayout;
    }

    /**
     * Resolves each child id under rootView in declaration order and stops at the first one not
     * found. The labeled block stands in for a deep if chain: every miss breaks to the code after
     * the block with id still holding the failing id, and the success path returns from inside, so
     * the throw runs only on a miss. Example: if before_starting_layout and before_starting_title
     * resolve but checkScreenScrollView does not, id equals R.id.checkScreenScrollView when the
     * block exits, and the message names that view.
     */
    @NonNull
    public static ActvityBeforeStartingBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that the error can name the missing view.
        int id;
        missingId: {
            id = R.id.before_starting_layout;
            // A view found under this id but of another class throws ClassCastException here
            // instead of the missing-view error; the same holds for every cast below.
            ConstraintLayout beforeStartingLayout = (ConstraintLayout) ViewChildFinder.findChildViewById(rootView, id);
            if (beforeStartingLayout == null) {
                break missingId;
            }

            id = R.id.before_starting_title;
            TextView beforeStartingTitle = (TextView) ViewChildFinder.findChildViewById(rootView, id);
            if (beforeStartingTitle == null) {
                break missingId;
            }

            id = R.id.checkScreenScrollView;
            ScrollView checkScreenScrollView = (ScrollView) ViewChildFinder.findChildViewById(rootView, id);
            if (checkScreenScrollView == null) {
                break missingId;
            }

            id = R.id.document_gif;
            LottieAnimationView documentGif = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
            if (documentGif == null) {
                break missingId;
            }

            id = R.id.document_layout;
            LinearLayout documentLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
            if (documentLayout == null) {
                break missingId;
            }

            id = R.id.document_layoutl;
            LinearLayout documentLayoutl = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
            if (documentLayoutl == null) {
                break missingId;
            }

            id = R.id.idnow_logo_retries_screen;
            LottieAnimationView idnowLogoRetriesScreen = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
            if (idnowLogoRetriesScreen == null) {
                break missingId;
            }

            // The root itself serves as main, so there is no lookup or null check here; a root
            // that is not a FrameLayout throws ClassCastException at this point, after the first
            // seven lookups and before the later ones.
            FrameLayout main = (FrameLayout) rootView;

            id = R.id.main_button;
            Button mainButton = (Button) ViewChildFinder.findChildViewById(rootView, id);
            if (mainButton == null) {
                break missingId;
            }

            id = R.id.readyButtonLayout;
            LinearLayout readyButtonLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
            if (readyButtonLayout == null) {
                break missingId;
            }

            id = R.id.ready_gif;
            LottieAnimationView readyGif = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
            if (readyGif == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            TextView secondaryButton = (TextView) ViewChildFinder.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.selfie_layout;
            LinearLayout selfieLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
            if (selfieLayout == null) {
                break missingId;
            }

            id = R.id.token_retries_agent_image;
            LottieAnimationView tokenRetriesAgentImage = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
            if (tokenRetriesAgentImage == null) {
                break missingId;
            }

            id = R.id.token_retries_buttons_layout;
            LinearLayout tokenRetriesButtonsLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
            if (tokenRetriesButtonsLayout == null) {
                break missingId;
            }

            id = R.id.token_retries_layout;
            LinearLayout tokenRetriesLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
            if (tokenRetriesLayout == null) {
                break missingId;
            }

            id = R.id.token_retries_message;
            TextView tokenRetriesMessage = (TextView) ViewChildFinder.findChildViewById(rootView, id);
            if (tokenRetriesMessage == null) {
                break missingId;
            }

            id = R.id.token_retries_title;
            TextView tokenRetriesTitle = (TextView) ViewChildFinder.findChildViewById(rootView, id);
            if (tokenRetriesTitle == null) {
                break missingId;
            }

            id = R.id.vip_document_text;
            TextView vipDocumentText = (TextView) ViewChildFinder.findChildViewById(rootView, id);
            if (vipDocumentText == null) {
                break missingId;
            }

            id = R.id.vip_ready_button;
            Button vipReadyButton = (Button) ViewChildFinder.findChildViewById(rootView, id);
            if (vipReadyButton == null) {
                break missingId;
            }

            id = R.id.vip_selfie_text;
            TextView vipSelfieText = (TextView) ViewChildFinder.findChildViewById(rootView, id);
            if (vipSelfieText == null) {
                break missingId;
            }

            id = R.id.vip_starting_progressBar;
            ProgressBar vipStartingProgressBar = (ProgressBar) ViewChildFinder.findChildViewById(rootView, id);
            if (vipStartingProgressBar == null) {
                break missingId;
            }

            id = R.id.vip_well_text;
            TextView vipWellText = (TextView) ViewChildFinder.findChildViewById(rootView, id);
            if (vipWellText == null) {
                break missingId;
            }

            id = R.id.well_gif;
            LottieAnimationView wellGif = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
            if (wellGif == null) {
                break missingId;
            }

            id = R.id.well_layout;
            LinearLayout wellLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
            if (wellLayout == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the root is cast to FrameLayout again for
            // rootView, so rootView and main refer to the same object.
            return new ActvityBeforeStartingBinding((FrameLayout) rootView, beforeStartingLayout,
                    beforeStartingTitle, checkScreenScrollView, documentGif, documentLayout,
                    documentLayoutl, idnowLogoRetriesScreen, main, mainButton, readyButtonLayout,
                    readyGif, secondaryButton, selfieLayout, tokenRetriesAgentImage,
                    tokenRetriesButtonsLayout, tokenRetriesLayout, tokenRetriesMessage,
                    tokenRetriesTitle, vipDocumentText, vipReadyButton, vipSelfieText,
                    vipStartingProgressBar, vipWellText, wellGif, wellLayout);
        }
        // id is definitely assigned here because the block sets it before any break.
        // getResourceName turns it into the package:type/entry form, for example one ending in
        // id/main_button when that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // The message prefix comes from StringDecoder.decode with a numeric key that differs
        // between the bindings shown; the missing view's resource name is appended, and the result
        // is thrown as a NullPointerException.
        throw new NullPointerException(StringDecoder.decode(11043).concat(missingId));
    }
}
