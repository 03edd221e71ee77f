/*
 * Gives typed access to the token_retries_view layout, whose LinearLayout root holds layouts, two
 * LottieAnimationViews, a Button, TextViews and a ProgressBar. inflate builds the tree and calls
 * bind, which resolves nine child ids in field order and throws on the first one missing, so the
 * constructor only runs with every view present. tokenRetriesLayout needs no lookup because it is
 * the root itself. rootView and tokenRetriesLayout therefore always refer to the same object, and
 * changes made through either apply to both.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class TokenRetriesViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout documentLayout;

  @NonNull
  public final LottieAnimationView idnowLogoRetriesScreen;

  @NonNull
  public final Button mainButton;

  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final LottieAnimationView tokenRetriesAgentImage;

  @NonNull
  public final LinearLayout tokenRetriesButtonsLayout;

  /**
   * Exposed as a public field; getRoot returns the same LinearLayout instance.
   */
  @NonNull
  public final LinearLayout tokenRetriesLayout;

  @NonNull
  public final TextView tokenRetriesMessage;

  @NonNull
  public final TextView tokenRetriesTitle;

  @NonNull
  public final ProgressBar vipStartingProgressBar;

  @NonNull
  public static TokenRetriesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TokenRetriesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done by the addView below, which is
    // why a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.token_retries_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private TokenRetriesViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout documentLayout,
      @NonNull LottieAnimationView idnowLogoRetriesScreen, @NonNull Button mainButton,
      @NonNull TextView secondaryButton, @NonNull LottieAnimationView tokenRetriesAgentImage,
      @NonNull LinearLayout tokenRetriesButtonsLayout, @NonNull LinearLayout tokenRetriesLayout,
      @NonNull TextView tokenRetriesMessage, @NonNull TextView tokenRetriesTitle,
      @NonNull ProgressBar vipStartingProgressBar) {
    this.rootView = rootView;
    this.documentLayout = documentLayout;
    this.idnowLogoRetriesScreen = idnowLogoRetriesScreen;
    this.mainButton = mainButton;
    this.secondaryButton = secondaryButton;
    this.tokenRetriesAgentImage = tokenRetriesAgentImage;
    this.tokenRetriesButtonsLayout = tokenRetriesButtonsLayout;
    this.tokenRetriesLayout = tokenRetriesLayout;
    this.tokenRetriesMessage = tokenRetriesMessage;
    this.tokenRetriesTitle = tokenRetriesTitle;
    this.vipStartingProgressBar = vipStartingProgressBar;
  }

  @NonNull
  public static TokenRetriesViewBinding bind(@NonNull View rootView) {
    // Nine lookups follow in field order. For example, if main_button were missing, the third
    // check would throw with its name, and the remaining six ids would never be looked up.
    int id = R.id.document_layout;
    LinearLayout documentLayout = ViewChildFinder.find(rootView, id);
    if (documentLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // All nine failure branches share this decoded prefix, so only the appended resource name
      // tells which view was missing.
      throw new NullPointerException(StringDecoder.decode(28038).concat(missingId));
    }
    id = R.id.idnow_logo_retries_screen;
    LottieAnimationView idnowLogoRetriesScreen = ViewChildFinder.find(rootView, id);
    if (idnowLogoRetriesScreen == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(28038).concat(missingId));
    }
    id = R.id.main_button;
    // main_button must resolve to a Button, the only Button among the fields.
    Button mainButton = ViewChildFinder.find(rootView, id);
    if (mainButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(28038).concat(missingId));
    }
    id = R.id.secondary_button;
    TextView secondaryButton = ViewChildFinder.find(rootView, id);
    if (secondaryButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(28038).concat(missingId));
    }
    id = R.id.token_retries_agent_image;
    LottieAnimationView tokenRetriesAgentImage = ViewChildFinder.find(rootView, id);
    if (tokenRetriesAgentImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(28038).concat(missingId));
    }
    id = R.id.token_retries_buttons_layout;
    LinearLayout tokenRetriesButtonsLayout = ViewChildFinder.find(rootView, id);
    if (tokenRetriesButtonsLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(28038).concat(missingId));
    }
    // The root view itself is the token retries layout.
    LinearLayout tokenRetriesLayout = (LinearLayout) rootView;
    // Because the root was taken directly, no token_retries_layout id is looked up, so a layout
    // that gives its root a different id still binds.
    id = R.id.token_retries_message;
    TextView tokenRetriesMessage = ViewChildFinder.find(rootView, id);
    if (tokenRetriesMessage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(28038).concat(missingId));
    }
    id = R.id.token_retries_title;
    TextView tokenRetriesTitle = ViewChildFinder.find(rootView, id);
    if (tokenRetriesTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(28038).concat(missingId));
    }
    id = R.id.vip_starting_progressBar;
    ProgressBar vipStartingProgressBar = ViewChildFinder.find(rootView, id);
    if (vipStartingProgressBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(28038).concat(missingId));
    }
    // rootView is cast a second time for the root argument, giving the constructor the same
    // instance for both rootView and tokenRetriesLayout. A root that is not a LinearLayout has
    // already thrown ClassCastException at the earlier cast, before the token_retries_message
    // lookup.
    return new TokenRetriesViewBinding((LinearLayout) rootView, documentLayout,
        idnowLogoRetriesScreen, mainButton, secondaryButton, tokenRetriesAgentImage,
        tokenRetriesButtonsLayout, tokenRetriesLayout, tokenRetriesMessage, tokenRetriesTitle,
        vipStartingProgressBar);
  }
}
