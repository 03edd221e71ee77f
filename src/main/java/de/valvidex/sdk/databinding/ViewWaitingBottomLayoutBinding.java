/*
 * Maps the view_waiting_bottom_layout layout onto ten typed child references under a LinearLayout
 * root: seven TextViews, one Lottie animation, one nested LinearLayout and one Button.
 * Construction runs from inflate to bind to the private constructor. bind resolves the ids in a
 * fixed sequence and stops at the first one it cannot find. Every field is final and set once in
 * the constructor.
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

public final class ViewWaitingBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView animationWLtitle;

  @NonNull
  public final LottieAnimationView animationWaitingL;

  @NonNull
  public final TextView countdowntimertext;

  @NonNull
  public final TextView delayedMessage;

  @NonNull
  public final TextView dontleaveText;

  @NonNull
  public final LinearLayout estimationLayout;

  @NonNull
  public final TextView waitingEstimatedText;

  @NonNull
  public final TextView waitingScreenDesc;

  /**
   * Typed as TextView while its counterpart waitingScreenYes is a Button, so it exposes only the
   * TextView API to callers.
   */
  @NonNull
  public final TextView waitingScreenNo;

  @NonNull
  public final Button waitingScreenYes;

  /**
   * Takes the root first, then the children in the same order bind looks them up; it is private so
   * no holder can exist with a missing child.
   */
  private ViewWaitingBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView animationWLtitle, @NonNull LottieAnimationView animationWaitingL,
      @NonNull TextView countdowntimertext, @NonNull TextView delayedMessage,
      @NonNull TextView dontleaveText, @NonNull LinearLayout estimationLayout,
      @NonNull TextView waitingEstimatedText, @NonNull TextView waitingScreenDesc,
      @NonNull TextView waitingScreenNo, @NonNull Button waitingScreenYes) {
    this.rootView = rootView;
    this.animationWLtitle = animationWLtitle;
    this.animationWaitingL = animationWaitingL;
    this.countdowntimertext = countdowntimertext;
    this.delayedMessage = delayedMessage;
    this.dontleaveText = dontleaveText;
    this.estimationLayout = estimationLayout;
    this.waitingEstimatedText = waitingEstimatedText;
    this.waitingScreenDesc = waitingScreenDesc;
    this.waitingScreenNo = waitingScreenNo;
    this.waitingScreenYes = waitingScreenYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWaitingBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination in which a null
    // parent is allowed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaitingBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. addView below is called only on request,
    // so with attachToParent true, parent has to be non-null.
    View root = inflater.inflate(R.layout.view_waiting_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaitingBottomLayoutBinding bind(@NonNull View rootView) {
    // Updated before every lookup. For example, if only dontleave_text is missing, four lookups
    // pass, the fifth breaks, and id still equals R.id.dontleave_text for the message.
    int id;
    missingId: {
      id = R.id.animationWLtitle;
      TextView animationWLtitle = ViewChildFinder.find(rootView, id);
      if (animationWLtitle == null) {
        break missingId;
      }

      id = R.id.animationWaitingL;
      LottieAnimationView animationWaitingL = ViewChildFinder.find(rootView, id);
      if (animationWaitingL == null) {
        break missingId;
      }

      id = R.id.countdowntimertext;
      TextView countdowntimertext = ViewChildFinder.find(rootView, id);
      if (countdowntimertext == null) {
        break missingId;
      }

      id = R.id.delayedMessage;
      TextView delayedMessage = ViewChildFinder.find(rootView, id);
      if (delayedMessage == null) {
        break missingId;
      }

      id = R.id.dontleave_text;
      TextView dontleaveText = ViewChildFinder.find(rootView, id);
      if (dontleaveText == null) {
        break missingId;
      }

      id = R.id.estimation_layout;
      LinearLayout estimationLayout = ViewChildFinder.find(rootView, id);
      if (estimationLayout == null) {
        break missingId;
      }

      id = R.id.waiting_estimated_text;
      TextView waitingEstimatedText = ViewChildFinder.find(rootView, id);
      if (waitingEstimatedText == null) {
        break missingId;
      }

      id = R.id.waiting_screen_desc;
      TextView waitingScreenDesc = ViewChildFinder.find(rootView, id);
      if (waitingScreenDesc == null) {
        break missingId;
      }

      id = R.id.waiting_screen_no;
      TextView waitingScreenNo = ViewChildFinder.find(rootView, id);
      if (waitingScreenNo == null) {
        break missingId;
      }

      id = R.id.waiting_screen_yes;
      Button waitingScreenYes = ViewChildFinder.find(rootView, id);
      if (waitingScreenYes == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, the same type getRoot returns.
      return new ViewWaitingBottomLayoutBinding((LinearLayout) rootView, animationWLtitle,
          animationWaitingL, countdowntimertext, delayedMessage, dontleaveText, estimationLayout,
          waitingEstimatedText, waitingScreenDesc, waitingScreenNo, waitingScreenYes);
    }
    // Runs only after a break; the resource name of the failing id is appended to the decoded
    // message prefix before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(4942).concat(missingId));
  }
}
