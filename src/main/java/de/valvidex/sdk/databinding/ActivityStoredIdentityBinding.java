/*
 * Binds the stored-identity layout: a list, titles, texts, two Lottie animation views and two
 * buttons under a ConstraintLayout root. inflate creates the tree and defers to bind. bind
 * resolves each view by id and returns an instance holding them as final fields, or throws naming
 * the first id it could not find. The binding stores references only and does not populate the
 * list or set listeners.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ActivityStoredIdentityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView agreementsList;

  @NonNull
  public final TextView agreementsListTitle;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final LottieAnimationView logo;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LottieAnimationView poweredByView;

  @NonNull
  public final Button quitButton;

  @NonNull
  public final TextView title;

  @NonNull
  public static ActivityStoredIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Delegates to getRootLayout, so both accessors return the one stored root.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static ActivityStoredIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third inflate argument is always false. The root is added to parent by hand below, and
    // only when attachToParent is true, so the returned binding wraps the inflated layout root in
    // both cases.
    View root = inflater.inflate(R.layout.activity_stored_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Private; bind is the only path that creates an instance, and it passes only non-null views.
   */
  private ActivityStoredIdentityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView agreementsList, @NonNull TextView agreementsListTitle,
      @NonNull Button confirmButton, @NonNull TextView description, @NonNull TextView explanation,
      @NonNull LottieAnimationView logo, @NonNull ConstraintLayout main,
      @NonNull LottieAnimationView poweredByView, @NonNull Button quitButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.agreementsList = agreementsList;
    this.agreementsListTitle = agreementsListTitle;
    this.confirmButton = confirmButton;
    this.description = description;
    this.explanation = explanation;
    this.logo = logo;
    this.main = main;
    this.poweredByView = poweredByView;
    this.quitButton = quitButton;
    this.title = title;
  }

  /**
   * Each lookup first records its id, then breaks out of the labeled block on a null result. The
   * throw after the block can then report exactly which view was missing. Views are checked in the
   * order listed, so the first absent one decides the message.
   */
  @NonNull
  public static ActivityStoredIdentityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agreementsList;
      RecyclerView agreementsList = (RecyclerView) ViewChildFinder.findChildViewById(rootView, id);
      if (agreementsList == null) {
        break missingId;
      }

      id = R.id.agreementsListTitle;
      TextView agreementsListTitle = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (agreementsListTitle == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.explanation;
      TextView explanation = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.logo;
      LottieAnimationView logo = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // main is not searched for: it is the root view itself cast to ConstraintLayout, so main and
      // rootView hold the same object and need no null check. This step does not change id, which
      // still holds the logo id until the next lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.poweredByView;
      LottieAnimationView poweredByView = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (poweredByView == null) {
        break missingId;
      }

      id = R.id.quitButton;
      Button quitButton = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting rootView again throws ClassCastException if the layout root is some other view
      // type; the same holds for the cast that set main.
      return new ActivityStoredIdentityBinding((ConstraintLayout) rootView, agreementsList,
          agreementsListTitle, confirmButton, description, explanation, logo, main, poweredByView,
          quitButton, title);
    }
    // Runs only after a break, with id holding the missing view's id. The resource name is
    // appended to a decoded prefix and thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(32263).concat(missingId));
  }
}
