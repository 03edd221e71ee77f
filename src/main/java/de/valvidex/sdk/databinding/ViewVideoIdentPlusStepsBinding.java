/*
 * Binds the view_video_ident_plus_steps layout to typed view references. inflate builds the view
 * tree from the layout resource, optionally adds it to a parent, and hands the root to bind. bind
 * fetches each required child by id in a fixed order and packs them into an immutable holder.
 * Callers read the public final fields afterwards; nothing is looked up again, so a layout change
 * needs bind and the constructor updated together.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ViewVideoIdentPlusStepsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout agentNormalSteps;

  @NonNull
  public final LinearLayout agentSteps;

  @NonNull
  public final LottieAnimationView circleCheck1Steps;

  @NonNull
  public final LottieAnimationView circleCheck2Steps;

  @NonNull
  public final LottieAnimationView circleCheck3Steps;

  @NonNull
  public final TextView idcardTextNormalSteps;

  @NonNull
  public final TextView idcardTextSteps;

  @NonNull
  public final TextView numTextSteps;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * Private so instances come only from bind, which first checks that every argument is non-null.
   */
  private ViewVideoIdentPlusStepsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout agentNormalSteps, @NonNull LinearLayout agentSteps,
      @NonNull LottieAnimationView circleCheck1Steps,
      @NonNull LottieAnimationView circleCheck2Steps,
      @NonNull LottieAnimationView circleCheck3Steps, @NonNull TextView idcardTextNormalSteps,
      @NonNull TextView idcardTextSteps, @NonNull TextView numTextSteps,
      @NonNull LinearLayout statusLayout) {
    this.rootView = rootView;
    this.agentNormalSteps = agentNormalSteps;
    this.agentSteps = agentSteps;
    this.circleCheck1Steps = circleCheck1Steps;
    this.circleCheck2Steps = circleCheck2Steps;
    this.circleCheck3Steps = circleCheck3Steps;
    this.idcardTextNormalSteps = idcardTextNormalSteps;
    this.idcardTextSteps = idcardTextSteps;
    this.numTextSteps = numTextSteps;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoIdentPlusStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoIdentPlusStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards still lets the inflater use parent for
    // layout params, while attachment is left to attachToParent; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_video_ident_plus_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoIdentPlusStepsBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first child that could not
    // be found; the lookup order below therefore decides which name an error reports.
    int id;
    missingId: {
      id = R.id.agent_normal_steps;
      LinearLayout agentNormalSteps = ViewChildFinder.find(rootView, id);
      if (agentNormalSteps == null) {
        break missingId;
      }

      id = R.id.agent_steps;
      LinearLayout agentSteps = ViewChildFinder.find(rootView, id);
      if (agentSteps == null) {
        break missingId;
      }

      id = R.id.circleCheck1_steps;
      LottieAnimationView circleCheck1Steps = ViewChildFinder.find(rootView, id);
      if (circleCheck1Steps == null) {
        break missingId;
      }

      id = R.id.circleCheck2_steps;
      LottieAnimationView circleCheck2Steps = ViewChildFinder.find(rootView, id);
      if (circleCheck2Steps == null) {
        break missingId;
      }

      id = R.id.circleCheck3_steps;
      LottieAnimationView circleCheck3Steps = ViewChildFinder.find(rootView, id);
      if (circleCheck3Steps == null) {
        break missingId;
      }

      id = R.id.idcard_text_normal_steps;
      TextView idcardTextNormalSteps = ViewChildFinder.find(rootView, id);
      if (idcardTextNormalSteps == null) {
        break missingId;
      }

      id = R.id.idcard_text_steps;
      TextView idcardTextSteps = ViewChildFinder.find(rootView, id);
      if (idcardTextSteps == null) {
        break missingId;
      }

      id = R.id.num_text_steps;
      TextView numTextSteps = ViewChildFinder.find(rootView, id);
      if (numTextSteps == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewChildFinder.find(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a LinearLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ViewVideoIdentPlusStepsBinding((LinearLayout) rootView, agentNormalSteps, agentSteps,
          circleCheck1Steps, circleCheck2Steps, circleCheck3Steps, idcardTextNormalSteps,
          idcardTextSteps, numTextSteps, statusLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so a missing status_layout is reported by that full name appended
    // to the decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(31538).concat(missingId));
  }
}
