/*
 * Binds the view_overlay layout to typed fields. inflate builds the hierarchy from
 * R.layout.view_overlay and passes its root to bind, which fetches each child by id in turn and
 * hands all of them to the private constructor. The binding only stores references, so its fields
 * point into whatever hierarchy bind was given. If a looked-up child is absent, bind throws rather
 * than returning a partial binding, and a child of an unexpected class fails at its cast. The root
 * itself must be a RelativeLayout, and it is exposed both through getRoot and through the main
 * field.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.ESignConsentView;
import de.valvidex.sdk.views.PDFWebView;
import de.valvidex.sdk.views.SignContractView;

/**
 * Holds one final reference per bound view, each assigned once in the constructor, so a binding
 * never changes after bind returns it.
 */
public final class ViewOverlayBinding implements ViewBinding {
  /**
   * Outermost view of the hierarchy, returned by getRoot; bind passes the same object as main.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so bind applies no cast here and accepts any view class carrying this id;
   * eSignSeparator below works the same way.
   */
  @NonNull
  public final View bufferView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final LinearLayout buttonView;

  @NonNull
  public final ImageView contentView;

  @NonNull
  public final TextView declineContractTextView;

  /**
   * Custom view type, so the cast in bind requires the layout to declare ESignConsentView or a
   * subclass of it under this id.
   */
  @NonNull
  public final ESignConsentView eSignConsentView;

  @NonNull
  public final View eSignSeparator;

  @NonNull
  public final LinearLayout eSignatureCheckBoxButtonContainer;

  @NonNull
  public final LinearLayout eSignatureCheckBoxContainer;

  @NonNull
  public final Button eSigningButtonCancel;

  @NonNull
  public final ImageView eSigningButtonCheckDocument;

  @NonNull
  public final ImageView eSigningButtonHideDocument;

  @NonNull
  public final Button eSigningButtonNext;

  @NonNull
  public final RelativeLayout eSigningExpandViewContainer;

  @NonNull
  public final RelativeLayout eSigningNativeContainer;

  @NonNull
  public final RelativeLayout eSigningNativeContent;

  @NonNull
  public final RelativeLayout eSigningProgressContainer;

  @NonNull
  public final TextView eSigningProgressTextView;

  @NonNull
  public final LinearLayout eSigningSuccessContainer;

  @NonNull
  public final TextView eSigningTextViewHeader;

  @NonNull
  public final RelativeLayout eSigningWebViewContainer;

  /**
   * bind casts the child with this id to RelativeLayout, so the layout must declare a
   * RelativeLayout or a subclass of it here.
   */
  @NonNull
  public final RelativeLayout linearLayoutSignatureButtons;

  /**
   * Not looked up by id: bind assigns the root view itself, so main and getRoot always refer to
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout main;

  /**
   * Both WebView fields come from casts of looked-up children, so a WebView subclass in the layout
   * also satisfies them.
   */
  @NonNull
  public final WebView openTrustWebView;

  @NonNull
  public final WebView openTrustWebViewTC;

  /**
   * Custom view type; the layout must declare PDFWebView or a subclass of it under this id, or the
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final PDFWebView pdfWebView;

  @NonNull
  public final RelativeLayout preapreeSigningViewContainer;

  @NonNull
  public final TextView prepareDesc;

  @NonNull
  public final TextView prepareTitle;

  @NonNull
  public final TextView progressBarDescription;

  @NonNull
  public final TextView progressBarHeadline;

  @NonNull
  public final ProgressBar progressBarLoadingContract;

  @NonNull
  public final ProgressBar progressBarPrepareSigningLoading;

  @NonNull
  public final Button showContractTextView;

  /**
   * Custom view type, cast in bind like eSignConsentView and pdfWebView, with the same requirement
   * on the layout.
   */
  @NonNull
  public final SignContractView signContractView;

  @NonNull
  public final LinearLayout verfyLoading;

  @NonNull
  public final LinearLayout viewBackgroundProgress;

  /**
   * Private, so instances come only from bind, which null-checks every looked-up argument before
   * calling it; the constructor itself does no checks and only stores the references.
   */
  private ViewOverlayBinding(@NonNull RelativeLayout rootView, @NonNull View bufferView,
      @NonNull Button buttonNext, @NonNull LinearLayout buttonView, @NonNull ImageView contentView,
      @NonNull TextView declineContractTextView, @NonNull ESignConsentView eSignConsentView,
      @NonNull View eSignSeparator,
      @NonNull LinearLayout eSignatureCheckBoxButtonContainer,
      @NonNull LinearLayout eSignatureCheckBoxContainer, @NonNull Button eSigningButtonCancel,
      @NonNull ImageView eSigningButtonCheckDocument, @NonNull ImageView eSigningButtonHideDocument,
      @NonNull Button eSigningButtonNext, @NonNull RelativeLayout eSigningExpandViewContainer,
      @NonNull RelativeLayout eSigningNativeContainer, @NonNull RelativeLayout eSigningNativeContent,
      @NonNull RelativeLayout eSigningProgressContainer,
      @NonNull TextView eSigningProgressTextView,
      @NonNull LinearLayout eSigningSuccessContainer,
      @NonNull TextView eSigningTextViewHeader,
      @NonNull RelativeLayout eSigningWebViewContainer,
      @NonNull RelativeLayout linearLayoutSignatureButtons, @NonNull RelativeLayout main,
      @NonNull WebView openTrustWebView, @NonNull WebView openTrustWebViewTC,
      @NonNull PDFWebView pdfWebView, @NonNull RelativeLayout preapreeSigningViewContainer,
      @NonNull TextView prepareDesc, @NonNull TextView prepareTitle,
      @NonNull TextView progressBarDescription, @NonNull TextView progressBarHeadline,
      @NonNull ProgressBar progressBarLoadingContract,
      @NonNull ProgressBar progressBarPrepareSigningLoading, @NonNull Button showContractTextView,
      @NonNull SignContractView signContractView, @NonNull LinearLayout verfyLoading,
      @NonNull LinearLayout viewBackgroundProgress) {
    // Many parameters share a type, so the argument order in bind must match this parameter list
    // exactly; a swap would still compile but bind views to the wrong fields.
    this.rootView = rootView;
    this.bufferView = bufferView;
    this.buttonNext = buttonNext;
    this.buttonView = buttonView;
    this.contentView = contentView;
    this.declineContractTextView = declineContractTextView;
    this.eSignConsentView = eSignConsentView;
    this.eSignSeparator = eSignSeparator;
    this.eSignatureCheckBoxButtonContainer = eSignatureCheckBoxButtonContainer;
    this.eSignatureCheckBoxContainer = eSignatureCheckBoxContainer;
    this.eSigningButtonCancel = eSigningButtonCancel;
    this.eSigningButtonCheckDocument = eSigningButtonCheckDocument;
    this.eSigningButtonHideDocument = eSigningButtonHideDocument;
    this.eSigningButtonNext = eSigningButtonNext;
    this.eSigningExpandViewContainer = eSigningExpandViewContainer;
    this.eSigningNativeContainer = eSigningNativeContainer;
    this.eSigningNativeContent = eSigningNativeContent;
    this.eSigningProgressContainer = eSigningProgressContainer;
    this.eSigningProgressTextView = eSigningProgressTextView;
    this.eSigningSuccessContainer = eSigningSuccessContainer;
    this.eSigningTextViewHeader = eSigningTextViewHeader;
    this.eSigningWebViewContainer = eSigningWebViewContainer;
    this.linearLayoutSignatureButtons = linearLayoutSignatureButtons;
    this.main = main;
    this.openTrustWebView = openTrustWebView;
    this.openTrustWebViewTC = openTrustWebViewTC;
    this.pdfWebView = pdfWebView;
    this.preapreeSigningViewContainer = preapreeSigningViewContainer;
    this.prepareDesc = prepareDesc;
    this.prepareTitle = prepareTitle;
    this.progressBarDescription = progressBarDescription;
    this.progressBarHeadline = progressBarHeadline;
    this.progressBarLoadingContract = progressBarLoadingContract;
    this.progressBarPrepareSigningLoading = progressBarPrepareSigningLoading;
    this.showContractTextView = showContractTextView;
    this.signContractView = signContractView;
    this.verfyLoading = verfyLoading;
    this.viewBackgroundProgress = viewBackgroundProgress;
  }

  /**
   * Implements ViewBinding and returns the outermost view, which the caller must place in a
   * container itself when inflate was not asked to attach it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, the layout_ attributes on the root
   * are not turned into layout params, and the caller must add getRoot() to a container.
   */
  @NonNull
  public static ViewOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while leaving the view detached. This also makes the call return the new root rather
    // than parent, which bind needs.
    View root = inflater.inflate(R.layout.view_overlay, parent, false);
    // parent is dereferenced on this branch, so it must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated view whose hierarchy carries these ids, not only on one made by inflate;
   * the root must be a RelativeLayout or the casts to it throw ClassCastException.
   */
  @NonNull
  public static ViewOverlayBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error code after it; id
    // keeps the value of the last lookup tried, and that is how the message names the missing
    // child.
    missingId: {
      // Lookups run in field order, so when several children are absent only the first in this
      // sequence is reported. Example: with both buttonNext and pdfWebView missing, the break at
      // buttonNext leaves id at R.id.buttonNext.
      id = R.id.bufferView;
      View bufferView = ViewChildFinder.findChild(rootView, id);
      if (bufferView == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      // The cast runs before the null check; a null result passes the cast, but a child of another
      // class throws ClassCastException here instead of reaching the NullPointerException at the
      // end.
      Button buttonNext = (Button) ViewChildFinder.findChild(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonView;
      LinearLayout buttonView = (LinearLayout) ViewChildFinder.findChild(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.contentView;
      ImageView contentView = (ImageView) ViewChildFinder.findChild(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.declineContractTextView;
      TextView declineContractTextView = (TextView) ViewChildFinder.findChild(rootView, id);
      if (declineContractTextView == null) {
        break missingId;
      }

      id = R.id.eSignConsentView;
      // The cast to the custom class fails with ClassCastException when the layout declares a
      // different view under this id, before the null check is reached.
      ESignConsentView eSignConsentView = (ESignConsentView) ViewChildFinder.findChild(rootView, id);
      if (eSignConsentView == null) {
        break missingId;
      }

      id = R.id.eSignSeparator;
      View eSignSeparator = ViewChildFinder.findChild(rootView, id);
      if (eSignSeparator == null) {
        break missingId;
      }

      id = R.id.eSignatureCheckBoxButtonContainer;
      LinearLayout eSignatureCheckBoxButtonContainer =
          (LinearLayout) ViewChildFinder.findChild(rootView, id);
      if (eSignatureCheckBoxButtonContainer == null) {
        break missingId;
      }

      id = R.id.eSignatureCheckBoxContainer;
      LinearLayout eSignatureCheckBoxContainer =
          (LinearLayout) ViewChildFinder.findChild(rootView, id);
      if (eSignatureCheckBoxContainer == null) {
        break missingId;
      }

      id = R.id.eSigningButtonCancel;
      Button eSigningButtonCancel = (Button) ViewChildFinder.findChild(rootView, id);
      if (eSigningButtonCancel == null) {
        break missingId;
      }

      id = R.id.eSigningButtonCheckDocument;
      ImageView eSigningButtonCheckDocument = (ImageView) ViewChildFinder.findChild(rootView, id);
      if (eSigningButtonCheckDocument == null) {
        break missingId;
      }

      id = R.id.eSigningButtonHideDocument;
      ImageView eSigningButtonHideDocument = (ImageView) ViewChildFinder.findChild(rootView, id);
      if (eSigningButtonHideDocument == null) {
        break missingId;
      }

      id = R.id.eSigningButtonNext;
      Button eSigningButtonNext = (Button) ViewChildFinder.findChild(rootView, id);
      if (eSigningButtonNext == null) {
        break missingId;
      }

      id = R.id.eSigningExpandViewContainer;
      RelativeLayout eSigningExpandViewContainer =
          (RelativeLayout) ViewChildFinder.findChild(rootView, id);
      if (eSigningExpandViewContainer == null) {
        break missingId;
      }

      id = R.id.eSigningNativeContainer;
      RelativeLayout eSigningNativeContainer =
          (RelativeLayout) ViewChildFinder.findChild(rootView, id);
      if (eSigningNativeContainer == null) {
        break missingId;
      }

      id = R.id.eSigningNativeContent;
      RelativeLayout eSigningNativeContent =
          (RelativeLayout) ViewChildFinder.findChild(rootView, id);
      if (eSigningNativeContent == null) {
        break missingId;
      }

      id = R.id.eSigningProgressContainer;
      RelativeLayout eSigningProgressContainer =
          (RelativeLayout) ViewChildFinder.findChild(rootView, id);
      if (eSigningProgressContainer == null) {
        break missingId;
      }

      id = R.id.eSigningProgressTextView;
      TextView eSigningProgressTextView = (TextView) ViewChildFinder.findChild(rootView, id);
      if (eSigningProgressTextView == null) {
        break missingId;
      }

      id = R.id.eSigningSuccessContainer;
      LinearLayout eSigningSuccessContainer =
          (LinearLayout) ViewChildFinder.findChild(rootView, id);
      if (eSigningSuccessContainer == null) {
        break missingId;
      }

      id = R.id.eSigningTextViewHeader;
      TextView eSigningTextViewHeader = (TextView) ViewChildFinder.findChild(rootView, id);
      if (eSigningTextViewHeader == null) {
        break missingId;
      }

      id = R.id.eSigningWebViewContainer;
      RelativeLayout eSigningWebViewContainer =
          (RelativeLayout) ViewChildFinder.findChild(rootView, id);
      if (eSigningWebViewContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutSignatureButtons;
      RelativeLayout linearLayoutSignatureButtons =
          (RelativeLayout) ViewChildFinder.findChild(rootView, id);
      if (linearLayoutSignatureButtons == null) {
        break missingId;
      }

      // This step uses no id and needs no null check; if the root is not a RelativeLayout, the
      // cast throws ClassCastException, and id, still set to the previous lookup, goes unused.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.openTrustWebView;
      WebView openTrustWebView = (WebView) ViewChildFinder.findChild(rootView, id);
      if (openTrustWebView == null) {
        break missingId;
      }

      id = R.id.openTrustWebViewTC;
      WebView openTrustWebViewTC = (WebView) ViewChildFinder.findChild(rootView, id);
      if (openTrustWebViewTC == null) {
        break missingId;
      }

      id = R.id.pdfWebView;
      // Like the other custom views, a mismatched class here ends bind with ClassCastException
      // rather than the missing-view error.
      PDFWebView pdfWebView = (PDFWebView) ViewChildFinder.findChild(rootView, id);
      if (pdfWebView == null) {
        break missingId;
      }

      id = R.id.preapreeSigningViewContainer;
      RelativeLayout preapreeSigningViewContainer =
          (RelativeLayout) ViewChildFinder.findChild(rootView, id);
      if (preapreeSigningViewContainer == null) {
        break missingId;
      }

      id = R.id.prepareDesc;
      TextView prepareDesc = (TextView) ViewChildFinder.findChild(rootView, id);
      if (prepareDesc == null) {
        break missingId;
      }

      id = R.id.prepareTitle;
      TextView prepareTitle = (TextView) ViewChildFinder.findChild(rootView, id);
      if (prepareTitle == null) {
        break missingId;
      }

      id = R.id.progressBarDescription;
      TextView progressBarDescription = (TextView) ViewChildFinder.findChild(rootView, id);
      if (progressBarDescription == null) {
        break missingId;
      }

      id = R.id.progressBarHeadline;
      TextView progressBarHeadline = (TextView) ViewChildFinder.findChild(rootView, id);
      if (progressBarHeadline == null) {
        break missingId;
      }

      id = R.id.progressBarLoadingContract;
      // Both ProgressBar lookups are independent; each id must be present on its own for bind to
      // succeed.
      ProgressBar progressBarLoadingContract = (ProgressBar) ViewChildFinder.findChild(rootView, id);
      if (progressBarLoadingContract == null) {
        break missingId;
      }

      id = R.id.progressBarPrepareSigningLoading;
      ProgressBar progressBarPrepareSigningLoading =
          (ProgressBar) ViewChildFinder.findChild(rootView, id);
      if (progressBarPrepareSigningLoading == null) {
        break missingId;
      }

      id = R.id.showContractTextView;
      Button showContractTextView = (Button) ViewChildFinder.findChild(rootView, id);
      if (showContractTextView == null) {
        break missingId;
      }

      id = R.id.signContractView;
      SignContractView signContractView = (SignContractView) ViewChildFinder.findChild(rootView, id);
      if (signContractView == null) {
        break missingId;
      }

      // The resource ids verfy_loading and view_background_progress are spelled with underscores
      // while their fields use camel case, so R.id must contain exactly these names for the class
      // to compile.
      id = R.id.verfy_loading;
      LinearLayout verfyLoading = (LinearLayout) ViewChildFinder.findChild(rootView, id);
      if (verfyLoading == null) {
        break missingId;
      }

      // Last lookup; a break here is the only way id can end at R.id.view_background_progress when
      // the error is raised.
      id = R.id.view_background_progress;
      LinearLayout viewBackgroundProgress = (LinearLayout) ViewChildFinder.findChild(rootView, id);
      if (viewBackgroundProgress == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the root field, the
      // same object already held in main.
      return new ViewOverlayBinding((RelativeLayout) rootView, bufferView, buttonNext, buttonView,
          contentView, declineContractTextView, eSignConsentView, eSignSeparator,
          eSignatureCheckBoxButtonContainer, eSignatureCheckBoxContainer, eSigningButtonCancel,
          eSigningButtonCheckDocument, eSigningButtonHideDocument, eSigningButtonNext,
          eSigningExpandViewContainer, eSigningNativeContainer, eSigningNativeContent,
          eSigningProgressContainer, eSigningProgressTextView, eSigningSuccessContainer,
          eSigningTextViewHeader, eSigningWebViewContainer, linearLayoutSignatureButtons, main,
          openTrustWebView, openTrustWebViewTC, pdfWebView, preapreeSigningViewContainer,
          prepareDesc, prepareTitle, progressBarDescription, progressBarHeadline,
          progressBarLoadingContract, progressBarPrepareSigningLoading, showContractTextView,
          signContractView, verfyLoading, viewBackgroundProgress);
    }
    // getResourceName turns the failing id into its full name of the form package:type/entry; an
    // id with no resource behind it would make this call throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the text StringDecoder.decode returns for key 31702 followed by that name;
    // NullPointerException signals the absent view here, not a null dereference.
    throw new NullPointerException(StringDecoder.decode(31702).concat(missingId));
  }
}
