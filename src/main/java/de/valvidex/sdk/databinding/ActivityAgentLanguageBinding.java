/*
 * Binds a screen layout whose root is a FrameLayout to typed references for its 22 child views
 * plus the root itself. Callers either inflate the layout through one of the two inflate methods
 * or pass an already inflated root to bind. bind looks up each child by id in a fixed order and
 * stops at the first one that is absent. It then throws an exception naming that id, so a
 * successfully built instance holds only non-null views. All fields are final and assigned once,
 * in the private constructor.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.TokenRetriesView;

/**
 * Instances are created only through bind, so every public field refers to a view inside the
 * hierarchy under getRoot().
 */
public final class ActivityAgentLanguageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final LottieAnimationView agentAnimationList;

  @NonNull
  public final ConstraintLayout agentLanguageLayout;

  @NonNull
  public final TextView agentLanguageTextList;

  @NonNull
  public final Group animationUnderListGroup;

  @NonNull
  public final TextView changeLanguage;

  @NonNull
  public final LinearLayout chooseLanguageLayout;

  @NonNull
  public final TextView choosePreferredLanguage;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final View expandingView;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final Group listGroup;

  @NonNull
  public final LinearLayout listLinearLayout;

  @NonNull
  public final LottieAnimationView logo;

  /**
   * Not looked up by id: bind sets it to the root view cast to FrameLayout, so it is the same
   * reference getRoot() returns.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final LottieAnimationView poweredByView;

  /**
   * Resolved from the platform id android.R.id.progress rather than this library's R class, so the
   * layout must declare that id for bind to succeed.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button quitButton;

  @NonNull
  public final Group selectedItemGroup;

  @NonNull
  public final TextView selectedLanguage;

  @NonNull
  public final View spacerView;

  /**
   * Custom view from the library's views package; bind requires it like every other child and
   * fails if the layout lacks it.
   */
  @NonNull
  public final TokenRetriesView tokenRetriesView;

  /**
   * Private, with arguments in the same order bind passes them; reordering either side would
   * silently swap fields of the same type, such as the two Buttons.
   */
  private ActivityAgentLanguageBinding(@NonNull FrameLayout rootView, @NonNull ImageView actionIcon,
      @NonNull LottieAnimationView agentAnimationList,
      @NonNull ConstraintLayout agentLanguageLayout, @NonNull TextView agentLanguageTextList,
      @NonNull Group animationUnderListGroup, @NonNull TextView changeLanguage,
      @NonNull LinearLayout chooseLanguageLayout, @NonNull TextView choosePreferredLanguage,
      @NonNull Button continueButton, @NonNull View expandingView,
      @NonNull RecyclerView languageList, @NonNull Group listGroup,
      @NonNull LinearLayout listLinearLayout, @NonNull LottieAnimationView logo,
      @NonNull FrameLayout main, @NonNull LottieAnimationView poweredByView,
      @NonNull ProgressBar progress, @NonNull Button quitButton, @NonNull Group selectedItemGroup,
      @NonNull TextView selectedLanguage, @NonNull View spacerView,
      @NonNull TokenRetriesView tokenRetriesView) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.agentAnimationList = agentAnimationList;
    this.agentLanguageLayout = agentLanguageLayout;
    this.agentLanguageTextList = agentLanguageTextList;
    this.animationUnderListGroup = animationUnderListGroup;
    this.changeLanguage = changeLanguage;
    this.chooseLanguageLayout = chooseLanguageLayout;
    this.choosePreferredLanguage = choosePreferredLanguage;
    this.continueButton = continueButton;
    this.expandingView = expandingView;
    this.languageList = languageList;
    this.listGroup = listGroup;
    this.listLinearLayout = listLinearLayout;
    this.logo = logo;
    this.main = main;
    this.poweredByView = poweredByView;
    this.progress = progress;
    this.quitButton = quitButton;
    this.selectedItemGroup = selectedItemGroup;
    this.selectedLanguage = selectedLanguage;
    this.spacerView = spacerView;
    this.tokenRetriesView = tokenRetriesView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent and bind receives the layout's own root. Attaching is then done by hand; passing
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_agent_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after any attaching, so the child lookups see the same tree whether or not
    // it was added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAgentLanguageBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still in "id".
    int id;
    // Falling off the end of this block happens only through a break; the success path returns
    // from inside it.
    missingId: {
      id = R.id.actionIcon;
      ImageView actionIcon = ViewChildFinder.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.agentAnimationList;
      LottieAnimationView agentAnimationList = ViewChildFinder.findChildViewById(rootView, id);
      if (agentAnimationList == null) {
        break missingId;
      }

      id = R.id.agentLanguageLayout;
      ConstraintLayout agentLanguageLayout = ViewChildFinder.findChildViewById(rootView, id);
      if (agentLanguageLayout == null) {
        break missingId;
      }

      id = R.id.agentLanguageTextList;
      TextView agentLanguageTextList = ViewChildFinder.findChildViewById(rootView, id);
      if (agentLanguageTextList == null) {
        break missingId;
      }

      id = R.id.animationUnderListGroup;
      Group animationUnderListGroup = ViewChildFinder.findChildViewById(rootView, id);
      if (animationUnderListGroup == null) {
        break missingId;
      }

      id = R.id.changeLanguage;
      TextView changeLanguage = ViewChildFinder.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = R.id.chooseLanguageLayout;
      LinearLayout chooseLanguageLayout = ViewChildFinder.findChildViewById(rootView, id);
      if (chooseLanguageLayout == null) {
        break missingId;
      }

      id = R.id.choosePreferredLanguage;
      TextView choosePreferredLanguage = ViewChildFinder.findChildViewById(rootView, id);
      if (choosePreferredLanguage == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewChildFinder.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.expandingView;
      View expandingView = ViewChildFinder.findChildViewById(rootView, id);
      if (expandingView == null) {
        break missingId;
      }

      id = R.id.languageList;
      RecyclerView languageList = ViewChildFinder.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.listGroup;
      Group listGroup = ViewChildFinder.findChildViewById(rootView, id);
      if (listGroup == null) {
        break missingId;
      }

      id = R.id.listLinearLayout;
      LinearLayout listLinearLayout = ViewChildFinder.findChildViewById(rootView, id);
      if (listLinearLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      LottieAnimationView logo = ViewChildFinder.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // This cast runs only after the first fourteen lookups succeed. A root that is not a
      // FrameLayout therefore throws ClassCastException here, not the NullPointerException below,
      // unless an earlier view is already missing.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.poweredByView;
      LottieAnimationView poweredByView = ViewChildFinder.findChildViewById(rootView, id);
      if (poweredByView == null) {
        break missingId;
      }

      id = android.R.id.progress;
      ProgressBar progress = ViewChildFinder.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.quitButton;
      Button quitButton = ViewChildFinder.findChildViewById(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.selectedItemGroup;
      Group selectedItemGroup = ViewChildFinder.findChildViewById(rootView, id);
      if (selectedItemGroup == null) {
        break missingId;
      }

      id = R.id.selectedLanguage;
      TextView selectedLanguage = ViewChildFinder.findChildViewById(rootView, id);
      if (selectedLanguage == null) {
        break missingId;
      }

      id = R.id.spacerView;
      View spacerView = ViewChildFinder.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.tokenRetriesView;
      TokenRetriesView tokenRetriesView = ViewChildFinder.findChildViewById(rootView, id);
      if (tokenRetriesView == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned non-null. The root is cast again for the
      // rootView argument, so rootView and main are the same reference.
      return new ActivityAgentLanguageBinding((FrameLayout) rootView, actionIcon,
          agentAnimationList, agentLanguageLayout, agentLanguageTextList, animationUnderListGroup,
          changeLanguage, chooseLanguageLayout, choosePreferredLanguage, continueButton,
          expandingView, languageList, listGroup, listLinearLayout, logo, main, poweredByView,
          progress, quitButton, selectedItemGroup, selectedLanguage, spacerView, tokenRetriesView);
    }
    // Turns the numeric id left by the break into its full resource name of the form
    // package:type/entry. The lookup throws Resources.NotFoundException instead if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed by the resource name, so the log identifies which
    // view the layout lacks.
    throw new NullPointerException(StringDecoder.decode(46799).concat(missingId));
  }
}
