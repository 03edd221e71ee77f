/*
 * Connects the views of the activity_video_live_stream layout to typed fields, so callers never
 * look up views by id themselves. Control enters through either inflate overload, which builds the
 * view tree, or through bind when a tree already exists. bind resolves every required child in a
 * fixed order and builds the instance only when all of them are found. A missing child stops the
 * lookup and raises an exception naming its resource. The instance is immutable after
 * construction, and every field points into the same tree whose top is rootView.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.CompleteEsignView;
import de.valvidex.sdk.views.CompleteIdentificationView;
import de.valvidex.sdk.views.ESignatureOverlayView;
import de.valvidex.sdk.views.ExplanationView;

/**
 * Represents the binding for the layout file "activity_video_live_stream.xml".
 */
public final class ActivityVideoLiveStreamBinding implements ViewBinding {
    /**
     * The top of the bound tree, cast to RelativeLayout in bind. It is kept private and reached
     * through getRoot or getRootLayout, which return this same object.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Each public view field is final and set once from bind's lookups. A field therefore always
     * refers to the view that existed when bind ran, even if the hierarchy is changed later.
     */
    @NonNull
    public final RelativeLayout aboveExplanationContainer;
    @NonNull
    public final RelativeLayout audioOnlyView;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final RelativeLayout buttonHolderBottom;
    @NonNull
    public final RelativeLayout buttonHolderTop;
    /**
     * CameraX preview surface. A null result is rejected like any other child, so holders of the
     * binding can use it without a null check.
     */
    @NonNull
    public final PreviewView cameraPreview;
    /**
     * Fields typed as another binding hold the binding of an included layout rather than a view.
     * Their widgets are reached through the nested binding's own fields, for example
     * chatButtonHolder's, not through this class.
     */
    @NonNull
    public final ViewChatOverlayButtonBinding chatButtonHolder;
    @NonNull
    public final ViewChatOverlayBinding chatLayout;
    @NonNull
    public final CompleteEsignView completeESignView;
    @NonNull
    public final CompleteIdentificationView completeIdentificationView;
    @NonNull
    public final TextView connectingWithAgentText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ESignatureOverlayView eSignatureOverlayView;
    @NonNull
    public final RelativeLayout explanationContainer;
    @NonNull
    public final ExplanationView explanationView;
    @NonNull
    public final FrameLayout frameLayoutDescription;
    @NonNull
    public final LinearLayout helperImageContainer;
    @NonNull
    public final LottieAnimationView iconPoweredBy;
    @NonNull
    public final ImageView imageViewPhoto;
    @NonNull
    public final ProgressBar loadingSpinner;
    @NonNull
    public final FrameLayout mainlayoutFrame;
    @NonNull
    public final ImageView noVideo;
    @NonNull
    public final Button notifyViaPushSuccessBackButton;
    @NonNull
    public final RelativeLayout notifyViaPushSuccessLayout;
    @NonNull
    public final TextView notifyViaPushSuccessText;
    @NonNull
    public final LinearLayout poweredByView;
    @NonNull
    public final ProgressBar progressBarLoading;
    @NonNull
    public final RelativeLayout publisherView;
    @NonNull
    public final LottieAnimationView spinnerWA;
    @NonNull
    public final RelativeLayout subscriberContainer;
    @NonNull
    public final FrameLayout subscriberLayout;
    @NonNull
    public final RelativeLayout subscriberView;
    /**
     * Despite its name, this field holds an ActivityAgentFeedbackBinding, not a View. bind finds
     * the included view under R.id.user_abort_feedback_view and wraps it before storing it here.
     */
    @NonNull
    public final ActivityAgentFeedbackBinding userAbortFeedbackView;
    @NonNull
    public final ViewVideoIdentPlusBinding videoIdentPlusLayout;
    @NonNull
    public final ViewRetryFlowBinding videoIdentPlusLayoutRetryFlow;
    @NonNull
    public final ViewWaitingListBinding videoIdentPlusLayoutWaitingList;
    @NonNull
    public final ViewVideoIdentPlusStepsBinding videoIdentStepsLayout;
    @NonNull
    public final ViewSelectDocumentBinding videoSelectDocumentLayout;
    /**
     * Unlike the included-layout fields around it, this one is a plain ImageView that bind casts
     * directly.
     */
    @NonNull
    public final ImageView videoSigningMask;
    @NonNull
    public final ViewInsertTanBinding viewInsertTan;
    @NonNull
    public final ViewInsertTanHalfSizeBinding viewInsertTanHalfSize;
    @NonNull
    public final ViewRetrieveTanBinding viewRetrieveTan;
    @NonNull
    public final ViewRetrieveTanHalfSizeBinding viewRetrieveTanHalfSize;

    /**
     * Private, so bind is the only way an instance is created. All arguments are positional and
     * many share a type; thirteen are RelativeLayout. If the call at the end of bind gets out of
     * step with this list, it still compiles and silently puts views into the wrong fields.
     */
    private ActivityVideoLiveStreamBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout aboveExplanationContainer,
            @NonNull RelativeLayout audioOnlyView, @NonNull ImageView avatar, @NonNull RelativeLayout buttonHolderBottom,
            @NonNull RelativeLayout buttonHolderTop, @NonNull PreviewView cameraPreview, @NonNull ViewChatOverlayButtonBinding chatButtonHolder,
            @NonNull ViewChatOverlayBinding chatLayout, @NonNull CompleteEsignView completeESignView,
            @NonNull CompleteIdentificationView completeIdentificationView, @NonNull TextView connectingWithAgentText,
            @NonNull View dividerView, @NonNull ESignatureOverlayView eSignatureOverlayView, @NonNull RelativeLayout explanationContainer,
            @NonNull ExplanationView explanationView, @NonNull FrameLayout frameLayoutDescription, @NonNull LinearLayout helperImageContainer,
            @NonNull LottieAnimationView iconPoweredBy, @NonNull ImageView imageViewPhoto, @NonNull ProgressBar loadingSpinner,
            @NonNull FrameLayout mainlayoutFrame, @NonNull ImageView noVideo, @NonNull Button notifyViaPushSuccessBackButton,
            @NonNull RelativeLayout notifyViaPushSuccessLayout, @NonNull TextView notifyViaPushSuccessText,
            @NonNull LinearLayout poweredByView, @NonNull ProgressBar progressBarLoading, @NonNull RelativeLayout publisherView,
            @NonNull LottieAnimationView spinnerWA, @NonNull RelativeLayout subscriberContainer, @NonNull FrameLayout subscriberLayout,
            @NonNull RelativeLayout subscriberView, @NonNull ActivityAgentFeedbackBinding userAbortFeedbackView,
            @NonNull ViewVideoIdentPlusBinding videoIdentPlusLayout, @NonNull ViewRetryFlowBinding videoIdentPlusLayoutRetryFlow,
            @NonNull ViewWaitingListBinding videoIdentPlusLayoutWaitingList,
            @NonNull ViewVideoIdentPlusStepsBinding videoIdentStepsLayout,
            @NonNull ViewSelectDocumentBinding videoSelectDocumentLayout, @NonNull ImageView videoSigningMask,
            @NonNull ViewInsertTanBinding viewInsertTan, @NonNull ViewInsertTanHalfSizeBinding viewInsertTanHalfSize,
            @NonNull ViewRetrieveTanBinding viewRetrieveTan,
            @NonNull ViewRetrieveTanHalfSizeBinding viewRetrieveTanHalfSize) {
        // Each assignment stores the argument unchanged. Nothing here checks for null, so non-null
        // fields depend on bind having rejected every missing child first.
        this.rootView = rootView;
        this.aboveExplanationContainer = aboveExplanationContainer;
        this.audioOnlyView = audioOnlyView;
        this.avatar = avatar;
        this.buttonHolderBottom = buttonHolderBottom;
        this.buttonHolderTop = buttonHolderTop;
        this.cameraPreview = cameraPreview;
        this.chatButtonHolder = chatButtonHolder;
        this.chatLayout = chatLayout;
        this.completeESignView = completeESignView;
        this.completeIdentificationView = completeIdentificationView;
        this.connectingWithAgentText = connectingWithAgentText;
        this.dividerView = dividerView;
        this.eSignatureOverlayView = eSignatureOverlayView;
        this.explanationContainer = explanationContainer;
        this.explanationView = explanationView;
        this.frameLayoutDescription = frameLayoutDescription;
        this.helperImageContainer = helperImageContainer;
        this.iconPoweredBy = iconPoweredBy;
        this.imageViewPhoto = imageViewPhoto;
        this.loadingSpinner = loadingSpinner;
        this.mainlayoutFrame = mainlayoutFrame;
        this.noVideo = noVideo;
        this.notifyViaPushSuccessBackButton = notifyViaPushSuccessBackButton;
        this.notifyViaPushSuccessLayout = notifyViaPushSuccessLayout;
        this.notifyViaPushSuccessText = notifyViaPushSuccessText;
        this.poweredByView = poweredByView;
        this.progressBarLoading = progressBarLoading;
        this.publisherView = publisherView;
        this.spinnerWA = spinnerWA;
        this.subscriberContainer = subscriberContainer;
        this.subscriberLayout = subscriberLayout;
        this.subscriberView = subscriberView;
        this.userAbortFeedbackView = userAbortFeedbackView;
        this.videoIdentPlusLayout = videoIdentPlusLayout;
        this.videoIdentPlusLayoutRetryFlow = videoIdentPlusLayoutRetryFlow;
        this.videoIdentPlusLayoutWaitingList = videoIdentPlusLayoutWaitingList;
        this.videoIdentStepsLayout = videoIdentStepsLayout;
        this.videoSelectDocumentLayout = videoSelectDocumentLayout;
        this.videoSigningMask = videoSigningMask;
        this.viewInsertTan = viewInsertTan;
        this.viewInsertTanHalfSize = viewInsertTanHalfSize;
        this.viewRetrieveTan = viewRetrieveTan;
        this.viewRetrieveTanHalfSize = viewRetrieveTanHalfSize;
    }

    /**
     * Meets the ViewBinding contract with a View return type and delegates to getRootLayout, so
     * both accessors always return the same object.
     */
    @NonNull
    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Typed accessor for callers that need RelativeLayout methods on the root without casting
     * getRoot's result.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    /**
     * Equivalent to the three-argument overload with no parent and no attaching. Without a parent,
     * LayoutInflater does not build LayoutParams from the root element's layout_ attributes, so
     * the caller must set them when adding the view.
     */
    @NonNull
    public static ActivityVideoLiveStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and then hands the new tree to bind. The returned binding's getRoot is
     * the inflated root, whether or not it was attached to parent.
     */
    @NonNull
    public static ActivityVideoLiveStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed while attachToParent is fixed at false. LayoutInflater then uses parent
        // only to build LayoutParams for the root, and returns the inflated root itself rather
        // than the parent.
        View root = inflater.inflate(R.layout.activity_video_live_stream,
                parent, false);

        // Attaching is done here with addView instead of inside inflate. The view that bind
        // receives is therefore always the layout's root, and addView places it after the parent's
        // existing children.
        if (attachToParent) {
            parent.addView(root);
        }

        // Only runs after any attaching. If a required child is missing, the root may already sit
        // in parent when bind throws.
        return bind(root);
    }

    /**
     * Looks up each required child of rootView by its R.id in a fixed order and checks it for
     * null. Views from included layouts are wrapped in their own binding's bind. When every lookup
     * succeeds it returns the new binding. The first null ends the labelled block and reaches the
     * throw at its end, so later lookups never run.
     */
    @NonNull
    public static ActivityVideoLiveStreamBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. The code after the labelled block reads it to
        // name the child that was not found.
        int id;
        // Any missing child view breaks out of this block and ends in the exception below.
        missingId: {
        // id is assigned before each lookup. That is what lets the exception name the failing
        // child: if R.id.chatLayout resolves to null, id still equals R.id.chatLayout when control
        // leaves the block.
        id = R.id.aboveExplanationContainer;
        // Each typed lookup is cast straight away. A child that exists under this id but has
        // another class fails here with a ClassCastException, not with the exception at the end of
        // bind.
        RelativeLayout aboveExplanationContainer = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);

        if (aboveExplanationContainer == null) {
            break missingId;
        }


        id = R.id.audioOnlyView;
        RelativeLayout audioOnlyView = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);

        if (audioOnlyView == null) {
            break missingId;
        }


        id = R.id.avatar;
        ImageView avatar = (ImageView) ViewChildFinder.findChildViewById(rootView, id);

        if (avatar == null) {
            break missingId;
        }


        id = R.id.buttonHolderBottom;
        RelativeLayout buttonHolderBottom = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);

        if (buttonHolderBottom == null) {
            break missingId;
        }


        id = R.id.buttonHolderTop;
        RelativeLayout buttonHolderTop = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);

        if (buttonHolderTop == null) {
            break missingId;
        }


        id = R.id.cameraPreview;
        PreviewView cameraPreview = (PreviewView) ViewChildFinder.findChildViewById(rootView, id);

        if (cameraPreview == null) {
            break missingId;
        }


        id = R.id.chatButtonHolder;
        // Included layouts are fetched as plain View with no cast, since only their own binding
        // class reads them. The null check still runs first, so a missing include is reported like
        // any other child.
        View chatButtonHolderView = ViewChildFinder.findChildViewById(rootView, id);

        if (chatButtonHolderView == null) {
            break missingId;
        }

        // The found view goes to the nested binding's bind, and the binding it returns is what
        // gets stored and passed on, not the raw view.
        ViewChatOverlayButtonBinding chatButtonHolder = ViewChatOverlayButtonBinding.bind(chatButtonHolderView);

        id = R.id.chatLayout;
        View chatLayoutView = ViewChildFinder.findChildViewById(rootView, id);

        if (chatLayoutView == null) {
            break missingId;
        }

        ViewChatOverlayBinding chatLayout = ViewChatOverlayBinding.bind(chatLayoutView);

        id = R.id.completeESignView;
        CompleteEsignView completeESignView = (CompleteEsignView) ViewChildFinder.findChildViewById(rootView, id);

        if (completeESignView == null) {
            break missingId;
        }


        id = R.id.completeIdentificationView;
        CompleteIdentificationView completeIdentificationView = (CompleteIdentificationView) ViewChildFinder.findChildViewById(rootView, id);

        if (completeIdentificationView == null) {
            break missingId;
        }


        // Field names are camelCase, but this and several later ids use snake_case. Renaming an id
        // in the layout means changing this R reference, while the field name stays as it is.
        id = R.id.connecting_with_agent_text;
        TextView connectingWithAgentText = (TextView) ViewChildFinder.findChildViewById(rootView, id);

        if (connectingWithAgentText == null) {
            break missingId;
        }


        // Kept as a plain View with no cast, so any view class under this id is accepted.
        id = R.id.dividerView;
        View dividerView = ViewChildFinder.findChildViewById(rootView, id);

        if (dividerView == null) {
            break missingId;
        }


        id = R.id.eSignatureOverlayView;
        ESignatureOverlayView eSignatureOverlayView = (ESignatureOverlayView) ViewChildFinder.findChildViewById(rootView, id);

        if (eSignatureOverlayView == null) {
            break missingId;
        }


        id = R.id.explanationContainer;
        RelativeLayout explanationContainer = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);

        if (explanationContainer == null) {
            break missingId;
        }


        id = R.id.explanationView;
        ExplanationView explanationView = (ExplanationView) ViewChildFinder.findChildViewById(rootView, id);

        if (explanationView == null) {
            break missingId;
        }


        id = R.id.frameLayoutDescription;
        FrameLayout frameLayoutDescription = (FrameLayout) ViewChildFinder.findChildViewById(rootView, id);

        if (frameLayoutDescription == null) {
            break missingId;
        }


        id = R.id.helperImageContainer;
        LinearLayout helperImageContainer = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);

        if (helperImageContainer == null) {
            break missingId;
        }


        // Two children are LottieAnimationView, this one and spinnerWA below. The cast depends on
        // the layout declaring that class for both ids.
        id = R.id.icon_powered_by;
        LottieAnimationView iconPoweredBy = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);

        if (iconPoweredBy == null) {
            break missingId;
        }


        id = R.id.imageViewPhoto;
        ImageView imageViewPhoto = (ImageView) ViewChildFinder.findChildViewById(rootView, id);

        if (imageViewPhoto == null) {
            break missingId;
        }


        id = R.id.loadingSpinner;
        ProgressBar loadingSpinner = (ProgressBar) ViewChildFinder.findChildViewById(rootView, id);

        if (loadingSpinner == null) {
            break missingId;
        }


        // Which of these lookups fails first depends only on their order in this block. With
        // several children missing, the exception names the earliest one here, not every one.
        id = R.id.mainlayoutFrame;
        FrameLayout mainlayoutFrame = (FrameLayout) ViewChildFinder.findChildViewById(rootView, id);

        if (mainlayoutFrame == null) {
            break missingId;
        }


        id = R.id.noVideo;
        ImageView noVideo = (ImageView) ViewChildFinder.findChildViewById(rootView, id);

        if (noVideo == null) {
            break missingId;
        }


        id = R.id.notifyViaPushSuccessBackButton;
        Button notifyViaPushSuccessBackButton = (Button) ViewChildFinder.findChildViewById(rootView, id);

        if (notifyViaPushSuccessBackButton == null) {
            break missingId;
        }


        id = R.id.notifyViaPushSuccessLayout;
        RelativeLayout notifyViaPushSuccessLayout = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);

        if (notifyViaPushSuccessLayout == null) {
            break missingId;
        }


        id = R.id.notifyViaPushSuccessText;
        TextView notifyViaPushSuccessText = (TextView) ViewChildFinder.findChildViewById(rootView, id);

        if (notifyViaPushSuccessText == null) {
            break missingId;
        }


        id = R.id.poweredByView;
        LinearLayout poweredByView = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);

        if (poweredByView == null) {
            break missingId;
        }


        id = R.id.progressBarLoading;
        ProgressBar progressBarLoading = (ProgressBar) ViewChildFinder.findChildViewById(rootView, id);

        if (progressBarLoading == null) {
            break missingId;
        }


        id = R.id.publisherView;
        RelativeLayout publisherView = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);

        if (publisherView == null) {
            break missingId;
        }


        // As with every lookup, a child that is only hidden still counts as found. Only a null
        // result from ViewChildFinder ends the block.
        id = R.id.spinnerWA;
        LottieAnimationView spinnerWA = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);

        if (spinnerWA == null) {
            break missingId;
        }


        id = R.id.subscriberContainer;
        RelativeLayout subscriberContainer = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);

        if (subscriberContainer == null) {
            break missingId;
        }


        id = R.id.subscriberLayout;
        FrameLayout subscriberLayout = (FrameLayout) ViewChildFinder.findChildViewById(rootView, id);

        if (subscriberLayout == null) {
            break missingId;
        }


        id = R.id.subscriberView;
        RelativeLayout subscriberView = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);

        if (subscriberView == null) {
            break missingId;
        }


        // The local name ends in View while the field of the same name holds the binding. The
        // wrapped value is kept in userAbortFeedback and passed to the constructor under that
        // name.
        id = R.id.user_abort_feedback_view;
        View userAbortFeedbackView = ViewChildFinder.findChildViewById(rootView, id);

        if (userAbortFeedbackView == null) {
            break missingId;
        }

        // Built only after the null check above, so the nested bind is never handed a null view.
        ActivityAgentFeedbackBinding userAbortFeedback = ActivityAgentFeedbackBinding.bind(userAbortFeedbackView);

        id = R.id.video_ident_plus_layout;
        View videoIdentPlusLayoutView = ViewChildFinder.findChildViewById(rootView, id);

        if (videoIdentPlusLayoutView == null) {
            break missingId;
        }

        ViewVideoIdentPlusBinding videoIdentPlusLayout = ViewVideoIdentPlusBinding.bind(videoIdentPlusLayoutView);

        id = R.id.video_ident_plus_layout_retry_flow;
        View videoIdentPlusLayoutRetryFlowView = ViewChildFinder.findChildViewById(rootView, id);

        if (videoIdentPlusLayoutRetryFlowView == null) {
            break missingId;
        }

        ViewRetryFlowBinding videoIdentPlusLayoutRetryFlow = ViewRetryFlowBinding.bind(videoIdentPlusLayoutRetryFlowView);

        id = R.id.video_ident_plus_layout_waiting_list;
        View videoIdentPlusLayoutWaitingListView = ViewChildFinder.findChildViewById(rootView, id);

        if (videoIdentPlusLayoutWaitingListView == null) {
            break missingId;
        }

        ViewWaitingListBinding videoIdentPlusLayoutWaitingList = ViewWaitingListBinding.bind(videoIdentPlusLayoutWaitingListView);

        id = R.id.video_ident_steps_layout;
        View videoIdentStepsLayoutView = ViewChildFinder.findChildViewById(rootView, id);

        if (videoIdentStepsLayoutView == null) {
            break missingId;
        }

        ViewVideoIdentPlusStepsBinding videoIdentStepsLayout = ViewVideoIdentPlusStepsBinding.bind(videoIdentStepsLayoutView);

        id = R.id.video_select_document_layout;
        View videoSelectDocumentLayoutView = ViewChildFinder.findChildViewById(rootView, id);

        if (videoSelectDocumentLayoutView == null) {
            break missingId;
        }

        ViewSelectDocumentBinding videoSelectDocumentLayout = ViewSelectDocumentBinding.bind(videoSelectDocumentLayoutView);

        id = R.id.video_signing_mask;
        ImageView videoSigningMask = (ImageView) ViewChildFinder.findChildViewById(rootView, id);

        if (videoSigningMask == null) {
            break missingId;
        }


        // The four TAN lookups that follow each resolve a separate included view by its own id, in
        // the same find, check and bind pattern.
        id = R.id.view_insert_tan;
        View viewInsertTanView = ViewChildFinder.findChildViewById(rootView, id);

        if (viewInsertTanView == null) {
            break missingId;
        }

        ViewInsertTanBinding viewInsertTan = ViewInsertTanBinding.bind(viewInsertTanView);

        id = R.id.view_insert_tan_half_size;
        View viewInsertTanHalfSizeView = ViewChildFinder.findChildViewById(rootView, id);

        if (viewInsertTanHalfSizeView == null) {
            break missingId;
        }

        ViewInsertTanHalfSizeBinding viewInsertTanHalfSize = ViewInsertTanHalfSizeBinding.bind(viewInsertTanHalfSizeView);

        id = R.id.view_retrieve_tan;
        View viewRetrieveTanView = ViewChildFinder.findChildViewById(rootView, id);

        if (viewRetrieveTanView == null) {
            break missingId;
        }

        ViewRetrieveTanBinding viewRetrieveTan = ViewRetrieveTanBinding.bind(viewRetrieveTanView);

        id = R.id.view_retrieve_tan_half_size;
        View viewRetrieveTanHalfSizeView = ViewChildFinder.findChildViewById(rootView, id);

        if (viewRetrieveTanHalfSizeView == null) {
            break missingId;
        }

        // Last lookup in the block. If it succeeds, id is not read again and control goes straight
        // to the return.
        ViewRetrieveTanHalfSizeBinding viewRetrieveTanHalfSize = ViewRetrieveTanHalfSizeBinding.bind(viewRetrieveTanHalfSizeView);

        // The argument order must match the constructor's parameter list exactly. The root is cast
        // to RelativeLayout only at this point, so a root of another type throws
        // ClassCastException after all the child lookups have passed.
        return new ActivityVideoLiveStreamBinding((RelativeLayout) rootView, aboveExplanationContainer,
                audioOnlyView, avatar, buttonHolderBottom, buttonHolderTop,
                cameraPreview, chatButtonHolder, chatLayout, completeESignView,
                completeIdentificationView, connectingWithAgentText, dividerView, eSignatureOverlayView,
                explanationContainer, explanationView, frameLayoutDescription, helperImageContainer,
                iconPoweredBy, imageViewPhoto, loadingSpinner, mainlayoutFrame,
                noVideo, notifyViaPushSuccessBackButton, notifyViaPushSuccessLayout, notifyViaPushSuccessText,
                poweredByView, progressBarLoading, publisherView, spinnerWA,
                subscriberContainer, subscriberLayout, subscriberView, userAbortFeedback,
                videoIdentPlusLayout, videoIdentPlusLayoutRetryFlow, videoIdentPlusLayoutWaitingList, videoIdentStepsLayout,
                videoSelectDocumentLayout, videoSigningMask, viewInsertTan, viewInsertTanHalfSize,
                viewRetrieveTan, viewRetrieveTanHalfSize);
        }
        // Reached only through a break. The resource name for the id left by the failing step is
        // looked up so the message shows a readable name instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is a decoded prefix with the resource name appended. The failure is raised
        // as a NullPointerException, so callers that catch that type will catch it.
        throw new NullPointerException(StringDecoder.decode(13892).concat(missingId));
    }
}
