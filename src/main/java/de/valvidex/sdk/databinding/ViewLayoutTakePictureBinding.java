/*
 * Binds the 28 children of the view_layout_take_picture layout, whose root is a LinearLayout. The
 * children include card sections, numbered circle containers with check animations, step counter
 * labels, a retake control, a picture-taking animation view, an SMS code input field and two
 * buttons. Callers get a binding either from an inflate overload, which inflates the layout and
 * calls bind, or by calling bind on a root inflated elsewhere. bind resolves every id in a fixed
 * order and builds the instance only if none is missing. The first id it cannot find is reported
 * in a NullPointerException. The resulting fields are final and never reassigned.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

/**
 * An instance holds references to all 28 child views plus the root, so it keeps the entire tree
 * reachable for as long as it is held.
 */
public final class ViewLayoutTakePictureBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout. bind casts the supplied root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Several layout ids use snake_case, such as agent_card_normal, while the field uses camelCase.
   * Renaming an id in the layout changes the R.id constant that bind reads.
   */
  @NonNull
  public final LinearLayout agentCardNormal;

  @NonNull
  public final LinearLayout cardVip;

  /**
   * There are four circle containers, circle1 to circle4, but only three LottieAnimationView
   * fields, circleCheck1 to circleCheck3. No circleCheck4 is bound, so code that indexes these in
   * pairs must handle the fourth circle separately.
   */
  @NonNull
  public final LinearLayout circle1;

  @NonNull
  public final LinearLayout circle2;

  @NonNull
  public final LinearLayout circle3;

  @NonNull
  public final LinearLayout circle4;

  /**
   * LottieAnimationView comes from the Lottie library, so the layout must declare this exact class
   * under circleCheck1. Otherwise bind's cast throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView circleCheck1;

  @NonNull
  public final LottieAnimationView circleCheck2;

  @NonNull
  public final LottieAnimationView circleCheck3;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView idcardText;

  @NonNull
  public final TextView idcardTextNormal;

  /**
   * Bound from R.id.layoutAction_1; the underscore and digit become the suffix 1 in the field
   * name.
   */
  @NonNull
  public final LinearLayout layoutAction1;

  @NonNull
  public final LinearLayout layoutAction2;

  @NonNull
  public final TextView mainTextDescription;

  @NonNull
  public final TextView numText;

  @NonNull
  public final Button requestIdentCodeButton;

  @NonNull
  public final TextView retakeAction;

  /**
   * Despite its name, this is a LinearLayout, not a Button. Click handling must go through the
   * View API that LinearLayout inherits.
   */
  @NonNull
  public final LinearLayout retakeButton;

  @NonNull
  public final LottieAnimationView retakeImage;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * Typed as LottieAnimationView, not Button. bind requires the layout to use that class under
   * takePictureButton.
   */
  @NonNull
  public final LottieAnimationView takePictureButton;

  @NonNull
  public final TextView textDescription;

  /**
   * The only EditText in this binding; all the other text fields are read-only TextView instances.
   */
  @NonNull
  public final EditText textSMSCode;

  /**
   * Four step counter labels, one for each circle container. bind checks them last, so they are
   * reported only when every earlier id was found.
   */
  @NonNull
  public final TextView textViewStepCounter1;

  @NonNull
  public final TextView textViewStepCounter2;

  @NonNull
  public final TextView textViewStepCounter3;

  @NonNull
  public final TextView textViewStepCounter4;

  /**
   * Private, so callers can obtain instances only through bind and never with a null view.
   */
  private ViewLayoutTakePictureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout agentCardNormal, @NonNull LinearLayout cardVip,
      @NonNull LinearLayout circle1, @NonNull LinearLayout circle2, @NonNull LinearLayout circle3,
      @NonNull LinearLayout circle4, @NonNull LottieAnimationView circleCheck1,
      @NonNull LottieAnimationView circleCheck2, @NonNull LottieAnimationView circleCheck3,
      @NonNull Button continueButton, @NonNull TextView idcardText,
      @NonNull TextView idcardTextNormal, @NonNull LinearLayout layoutAction1,
      @NonNull LinearLayout layoutAction2, @NonNull TextView mainTextDescription,
      @NonNull TextView numText, @NonNull Button requestIdentCodeButton,
      @NonNull TextView retakeAction, @NonNull LinearLayout retakeButton,
      @NonNull LottieAnimationView retakeImage, @NonNull LinearLayout statusLayout,
      @NonNull LottieAnimationView takePictureButton, @NonNull TextView textDescription,
      @NonNull EditText textSMSCode, @NonNull TextView textViewStepCounter1,
      @NonNull TextView textViewStepCounter2, @NonNull TextView textViewStepCounter3,
      @NonNull TextView textViewStepCounter4) {
    this.rootView = rootView;
    this.agentCardNormal = agentCardNormal;
    this.cardVip = cardVip;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.circle3 = circle3;
    this.circle4 = circle4;
    this.circleCheck1 = circleCheck1;
    this.circleCheck2 = circleCheck2;
    this.circleCheck3 = circleCheck3;
    this.continueButton = continueButton;
    this.idcardText = idcardText;
    this.idcardTextNormal = idcardTextNormal;
    this.layoutAction1 = layoutAction1;
    this.layoutAction2 = layoutAction2;
    this.mainTextDescription = mainTextDescription;
    this.numText = numText;
    this.requestIdentCodeButton = requestIdentCodeButton;
    this.retakeAction = retakeAction;
    this.retakeButton = retakeButton;
    this.retakeImage = retakeImage;
    this.statusLayout = statusLayout;
    this.takePictureButton = takePictureButton;
    this.textDescription = textDescription;
    this.textSMSCode = textSMSCode;
    this.textViewStepCounter1 = textViewStepCounter1;
    this.textViewStepCounter2 = textViewStepCounter2;
    this.textViewStepCounter3 = textViewStepCounter3;
    this.textViewStepCounter4 = textViewStepCounter4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   * Passing parent to inflate while attachToRoot is false lets the new root pick up layout
   * parameters from it without being attached twice.
   */
  @NonNull
  public static ViewLayoutTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_layout_take_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for the root of any inflated tree that carries these ids. If rootView is not a
   * LinearLayout, the cast in the constructor call throws ClassCastException after all 28 lookups
   * have succeeded.
   */
  @NonNull
  public static ViewLayoutTakePictureBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing id is reported.
    int id;
    // Each failed check breaks here with id still set to that child. For example, if the first
    // five lookups succeed and circle4 is null, id holds R.id.circle4 and the message names that
    // resource.
    missingId: {
      // The lookup order follows the field order, and it decides which id is reported when several
      // are absent. In that case only the first missing id in this order appears in the message.
      id = R.id.agent_card_normal;
      LinearLayout agentCardNormal = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (agentCardNormal == null) {
        break missingId;
      }

      id = R.id.card_vip;
      LinearLayout cardVip = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (cardVip == null) {
        break missingId;
      }

      id = R.id.circle1;
      LinearLayout circle1 = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle2;
      LinearLayout circle2 = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.circle3;
      LinearLayout circle3 = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (circle3 == null) {
        break missingId;
      }

      id = R.id.circle4;
      LinearLayout circle4 = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (circle4 == null) {
        break missingId;
      }

      id = R.id.circleCheck1;
      // Casting to LottieAnimationView requires the layout to declare that class here. A view of
      // another type throws ClassCastException, which differs from a missing id.
      LottieAnimationView circleCheck1 = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (circleCheck1 == null) {
        break missingId;
      }

      id = R.id.circleCheck2;
      LottieAnimationView circleCheck2 = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (circleCheck2 == null) {
        break missingId;
      }

      id = R.id.circleCheck3;
      LottieAnimationView circleCheck3 = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (circleCheck3 == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.idcard_text;
      TextView idcardText = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (idcardText == null) {
        break missingId;
      }

      id = R.id.idcard_text_normal;
      TextView idcardTextNormal = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (idcardTextNormal == null) {
        break missingId;
      }

      id = R.id.layoutAction_1;
      LinearLayout layoutAction1 = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (layoutAction1 == null) {
        break missingId;
      }

      id = R.id.layoutAction_2;
      LinearLayout layoutAction2 = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (layoutAction2 == null) {
        break missingId;
      }

      id = R.id.mainTextDescription;
      TextView mainTextDescription = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (mainTextDescription == null) {
        break missingId;
      }

      id = R.id.num_text;
      TextView numText = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.requestIdentCodeButton;
      Button requestIdentCodeButton = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (requestIdentCodeButton == null) {
        break missingId;
      }

      id = R.id.retakeAction;
      TextView retakeAction = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (retakeAction == null) {
        break missingId;
      }

      id = R.id.retakeButton;
      // The cast to LinearLayout matches the field type, even though the id reads like a button.
      LinearLayout retakeButton = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (retakeButton == null) {
        break missingId;
      }

      id = R.id.retakeImage;
      LottieAnimationView retakeImage = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (retakeImage == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.takePictureButton;
      LottieAnimationView takePictureButton = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (takePictureButton == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textSMSCode;
      EditText textSMSCode = (EditText) ViewChildFinder.findChildViewById(rootView, id);
      if (textSMSCode == null) {
        break missingId;
      }

      id = R.id.textViewStepCounter1;
      TextView textViewStepCounter1 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textViewStepCounter1 == null) {
        break missingId;
      }

      id = R.id.textViewStepCounter2;
      TextView textViewStepCounter2 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textViewStepCounter2 == null) {
        break missingId;
      }

      id = R.id.textViewStepCounter3;
      TextView textViewStepCounter3 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textViewStepCounter3 == null) {
        break missingId;
      }

      id = R.id.textViewStepCounter4;
      TextView textViewStepCounter4 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textViewStepCounter4 == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, so every constructor argument is
      // non-null.
      return new ViewLayoutTakePictureBinding((LinearLayout) rootView, agentCardNormal, cardVip,
          circle1, circle2, circle3, circle4, circleCheck1, circleCheck2, circleCheck3,
          continueButton, idcardText, idcardTextNormal, layoutAction1, layoutAction2,
          mainTextDescription, numText, requestIdentCodeButton, retakeAction, retakeButton,
          retakeImage, statusLayout, takePictureButton, textDescription, textSMSCode,
          textViewStepCounter1, textViewStepCounter2, textViewStepCounter3, textViewStepCounter4);
    }
    // The integer id is resolved to its full resource name, and the StringDecoder text is put in
    // front of it to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(45008).concat(missingId));
  }
}
