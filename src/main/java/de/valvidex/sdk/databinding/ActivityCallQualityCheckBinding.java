/*
 * Binds the views of R.layout.activity_call_quality_check into one object whose public final
 * fields give typed access to each named child. Callers get an instance from inflate, which builds
 * the tree and can attach it to a parent, or from bind, when the tree already exists; both paths
 * end in bind. bind looks up each required id in a fixed order and casts each result to its
 * declared type. Only when every lookup has succeeded does it pass all references, by position, to
 * the private constructor. The first lookup that returns null ends the sequence with a
 * NullPointerException naming the missing resource, so a partly filled binding is never built.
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
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.CallQualityLightView;
import de.valvidex.sdk.views.LockableScrollView;

/**
 * Instances hold nothing but view references, and those never change after construction. Adding or
 * removing a bound view takes five matching edits: the field, the constructor parameter, its
 * assignment, the lookup in bind, and the argument in the constructor call.
 */
public final class ActivityCallQualityCheckBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind fills this field and main with the same
   * object, its argument cast to FrameLayout, so the layout's top element must be a FrameLayout or
   * bind fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so bind stores the lookup result without a cast, and any element type in
   * the layout is accepted under this id.
   */
  @NonNull
  public final View callQualityActiveView;

  @NonNull
  public final TextView callQualityCheckAudioLabel;

  @NonNull
  public final LinearLayout callQualityCheckAudioLayout;

  @NonNull
  public final TextView callQualityCheckBandwidthLabel;

  @NonNull
  public final LinearLayout callQualityCheckBandwidthLayout;

  @NonNull
  public final LinearLayout callQualityCheckLabelLayout;

  @NonNull
  public final LinearLayout callQualityCheckResultLayout;

  @NonNull
  public final RelativeLayout callQualityCheckRunningLayout;

  /**
   * Bound from R.id.callQualityCheckScollView with exactly this spelling, so renaming the id in
   * the layout also means changing it here and in bind.
   */
  @NonNull
  public final LockableScrollView callQualityCheckScollView;

  @NonNull
  public final RelativeLayout callQualityCheckSubscriberView;

  @NonNull
  public final TextView callQualityCheckVideoLabel;

  @NonNull
  public final LinearLayout callQualityCheckVideoLayout;

  /**
   * Bound from R.id.call_quality_check_vip, whose snake-case form becomes camel case here, so
   * searching the layout for the field name will not find the element.
   */
  @NonNull
  public final ScrollView callQualityCheckVip;

  @NonNull
  public final ImageView callQualityImageAudio;

  /**
   * Bound from R.id.callQualityImageAudio_vip, whose _vip suffix becomes Vip here; the bandwidth
   * and video variants below follow the same pattern.
   */
  @NonNull
  public final LottieAnimationView callQualityImageAudioVip;

  @NonNull
  public final ImageView callQualityImageBandwidth;

  @NonNull
  public final LottieAnimationView callQualityImageBandwidthVip;

  @NonNull
  public final ImageView callQualityImageVideo;

  @NonNull
  public final LottieAnimationView callQualityImageVideoVip;

  /**
   * The three light fields share one type, so the compiler cannot catch a mix-up between them. The
   * constructor receives them in the order One, Three, Two, the same order bind looks them up in,
   * and any change to that sequence must be made in both places.
   */
  @NonNull
  public final CallQualityLightView callQualityLightOne;

  @NonNull
  public final CallQualityLightView callQualityLightThree;

  @NonNull
  public final CallQualityLightView callQualityLightTwo;

  @NonNull
  public final LinearLayout callQualityLights;

  @NonNull
  public final ProgressBar callQualityLoadingSpinner;

  @NonNull
  public final TextView callQualityProgressText;

  @NonNull
  public final RelativeLayout callQualityPublisherView;

  @NonNull
  public final Button callQualityResultButton;

  @NonNull
  public final TextView callQualityResultText;

  @NonNull
  public final TextView callQualityRetryLink;

  @NonNull
  public final ProgressBar callQualitySubscriberBar;

  /**
   * Ten TextView fields of the same type. Both the lookups in bind and the constructor arguments
   * run 1, 10, 2 through 9, so code that addresses the boxes by number must go by field name,
   * never by position in those lists.
   */
  @NonNull
  public final TextView callQualitySuggestionBox1;

  @NonNull
  public final TextView callQualitySuggestionBox10;

  @NonNull
  public final TextView callQualitySuggestionBox2;

  @NonNull
  public final TextView callQualitySuggestionBox3;

  @NonNull
  public final TextView callQualitySuggestionBox4;

  @NonNull
  public final TextView callQualitySuggestionBox5;

  @NonNull
  public final TextView callQualitySuggestionBox6;

  @NonNull
  public final TextView callQualitySuggestionBox7;

  @NonNull
  public final TextView callQualitySuggestionBox8;

  @NonNull
  public final TextView callQualitySuggestionBox9;

  @NonNull
  public final LinearLayout callQualitySuggestionBoxContainer;

  @NonNull
  public final TextView callQualityTitleText;

  /**
   * Bound from R.id.checkScreenScrollView_plus, whose _plus suffix becomes Plus in the field name.
   */
  @NonNull
  public final ScrollView checkScreenScrollViewPlus;

  /**
   * This and the following connection_vip fields are bound from snake-case ids such as
   * connection_vip_good_1. Trailing digits are joined directly to the camel-case name, so
   * connection_vip_good_1 becomes connectionVipGood1.
   */
  @NonNull
  public final TextView connectionVipDesc;

  @NonNull
  public final TextView connectionVipGood1;

  @NonNull
  public final TextView connectionVipGood2;

  @NonNull
  public final TextView connectionVipGood3;

  @NonNull
  public final Button connectionVipOtherButton;

  @NonNull
  public final TextView connectionVipOtherDesc1;

  @NonNull
  public final TextView connectionVipOtherDesc2;

  @NonNull
  public final TextView connectionVipOtherDesc3;

  @NonNull
  public final TextView connectionVipOtherResult;

  @NonNull
  public final TextView connectionVipOtherTitle;

  @NonNull
  public final TextView connectionVipStatus;

  @NonNull
  public final TextView connectionVipTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView description3;

  @NonNull
  public final LinearLayout documentLayout;

  @NonNull
  public final LinearLayout goodInternetConnection;

  @NonNull
  public final LottieAnimationView idnowLogoRetriesScreen;

  @NonNull
  public final LinearLayout linearlayoutAfterCQC;

  /**
   * Like callQualityActiveView, this field is plain View, so bind applies no cast and any element
   * type under R.id.linedivider satisfies it.
   */
  @NonNull
  public final View linedivider;

  @NonNull
  public final LottieAnimationView loaderSpinner;

  /**
   * Never looked up by id: bind assigns its own argument here, so main and getRoot() return the
   * same FrameLayout instance.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final Button mainButton;

  /**
   * Both this field and oldCqc are required by bind. Removing either element from the layout makes
   * every bind call throw until the field, parameter, assignment, lookup and argument are removed
   * as well.
   */
  @NonNull
  public final RelativeLayout newCqc;

  @NonNull
  public final RelativeLayout oldCqc;

  @NonNull
  public final RelativeLayout otherInternetConnection;

  @NonNull
  public final TextView point1;

  @NonNull
  public final TextView point2;

  @NonNull
  public final TextView point3;

  /**
   * Bound from the framework id android.R.id.progress rather than an id of this module's R, so the
   * layout must declare this element with the platform's progress id.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button retrycqc;

  /**
   * Declared and cast as TextView although bound from R.id.secondary_button, so the element may be
   * any TextView subclass, a Button included.
   */
  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final Button startident;

  @NonNull
  public final LottieAnimationView statusImage;

  @NonNull
  public final LottieAnimationView statusImageGood;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView title;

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
  public final LottieAnimationView usedLogoCqc;

  @NonNull
  public final LottieAnimationView usedLogoCqcOther;

  /**
   * Private, so bind is the only source of instances, and it passes a non-null reference for every
   * parameter. Parameters are matched purely by position, and many share a type, so swapping two
   * arguments of one type still compiles while binding the wrong views.
   */
  private ActivityCallQualityCheckBinding(@NonNull FrameLayout rootView,
      @NonNull View callQualityActiveView, @NonNull TextView callQualityCheckAudioLabel,
      @NonNull LinearLayout callQualityCheckAudioLayout,
      @NonNull TextView callQualityCheckBandwidthLabel,
      @NonNull LinearLayout callQualityCheckBandwidthLayout,
      @NonNull LinearLayout callQualityCheckLabelLayout,
      @NonNull LinearLayout callQualityCheckResultLayout,
      @NonNull RelativeLayout callQualityCheckRunningLayout,
      @NonNull LockableScrollView callQualityCheckScollView,
      @NonNull RelativeLayout callQualityCheckSubscriberView,
      @NonNull TextView callQualityCheckVideoLabel,
      @NonNull LinearLayout callQualityCheckVideoLayout, @NonNull ScrollView callQualityCheckVip,
      @NonNull ImageView callQualityImageAudio,
      @NonNull LottieAnimationView callQualityImageAudioVip,
      @NonNull ImageView callQualityImageBandwidth,
      @NonNull LottieAnimationView callQualityImageBandwidthVip,
      @NonNull ImageView callQualityImageVideo,
      @NonNull LottieAnimationView callQualityImageVideoVip,
      @NonNull CallQualityLightView callQualityLightOne,
      @NonNull CallQualityLightView callQualityLightThree,
      @NonNull CallQualityLightView callQualityLightTwo, @NonNull LinearLayout callQualityLights,
      @NonNull ProgressBar callQualityLoadingSpinner, @NonNull TextView callQualityProgressText,
      @NonNull RelativeLayout callQualityPublisherView, @NonNull Button callQualityResultButton,
      @NonNull TextView callQualityResultText, @NonNull TextView callQualityRetryLink,
      @NonNull ProgressBar callQualitySubscriberBar,
      @NonNull TextView callQualitySuggestionBox1,
      @NonNull TextView callQualitySuggestionBox10,
      @NonNull TextView callQualitySuggestionBox2, @NonNull TextView callQualitySuggestionBox3,
      @NonNull TextView callQualitySuggestionBox4, @NonNull TextView callQualitySuggestionBox5,
      @NonNull TextView callQualitySuggestionBox6, @NonNull TextView callQualitySuggestionBox7,
      @NonNull TextView callQualitySuggestionBox8, @NonNull TextView callQualitySuggestionBox9,
      @NonNull LinearLayout callQualitySuggestionBoxContainer,
      @NonNull TextView callQualityTitleText, @NonNull ScrollView checkScreenScrollViewPlus,
      @NonNull TextView connectionVipDesc, @NonNull TextView connectionVipGood1,
      @NonNull TextView connectionVipGood2, @NonNull TextView connectionVipGood3,
      @NonNull Button connectionVipOtherButton, @NonNull TextView connectionVipOtherDesc1,
      @NonNull TextView connectionVipOtherDesc2, @NonNull TextView connectionVipOtherDesc3,
      @NonNull TextView connectionVipOtherResult, @NonNull TextView connectionVipOtherTitle,
      @NonNull TextView connectionVipStatus, @NonNull TextView connectionVipTitle,
      @NonNull TextView description, @NonNull TextView description1, @NonNull TextView description2,
      @NonNull TextView description3, @NonNull LinearLayout documentLayout,
      @NonNull LinearLayout goodInternetConnection,
      @NonNull LottieAnimationView idnowLogoRetriesScreen,
      @NonNull LinearLayout linearlayoutAfterCQC, @NonNull View linedivider,
      @NonNull LottieAnimationView loaderSpinner, @NonNull FrameLayout main,
      @NonNull Button mainButton, @NonNull RelativeLayout newCqc,
      @NonNull RelativeLayout oldCqc, @NonNull RelativeLayout otherInternetConnection,
      @NonNull TextView point1, @NonNull TextView point2, @NonNull TextView point3,
      @NonNull ProgressBar progress, @NonNull Button retrycqc, @NonNull TextView secondaryButton,
      @NonNull Button startident, @NonNull LottieAnimationView statusImage,
      @NonNull LottieAnimationView statusImageGood, @NonNull TableLayout tableLayout,
      @NonNull TextView title, @NonNull LottieAnimationView tokenRetriesAgentImage,
      @NonNull LinearLayout tokenRetriesButtonsLayout, @NonNull LinearLayout tokenRetriesLayout,
      @NonNull TextView tokenRetriesMessage, @NonNull TextView tokenRetriesTitle,
      @NonNull LottieAnimationView usedLogoCqc, @NonNull LottieAnimationView usedLogoCqcOther) {
    // Each argument is stored unchanged. All fields are final, so a binding cannot be pointed at
    // another tree later; binding a new tree needs a new bind call.
    this.rootView = rootView;
    this.callQualityActiveView = callQualityActiveView;
    this.callQualityCheckAudioLabel = callQualityCheckAudioLabel;
    this.callQualityCheckAudioLayout = callQualityCheckAudioLayout;
    this.callQualityCheckBandwidthLabel = callQualityCheckBandwidthLabel;
    this.callQualityCheckBandwidthLayout = callQualityCheckBandwidthLayout;
    this.callQualityCheckLabelLayout = callQualityCheckLabelLayout;
    this.callQualityCheckResultLayout = callQualityCheckResultLayout;
    this.callQualityCheckRunningLayout = callQualityCheckRunningLayout;
    this.callQualityCheckScollView = callQualityCheckScollView;
    this.callQualityCheckSubscriberView = callQualityCheckSubscriberView;
    this.callQualityCheckVideoLabel = callQualityCheckVideoLabel;
    this.callQualityCheckVideoLayout = callQualityCheckVideoLayout;
    this.callQualityCheckVip = callQualityCheckVip;
    this.callQualityImageAudio = callQualityImageAudio;
    this.callQualityImageAudioVip = callQualityImageAudioVip;
    this.callQualityImageBandwidth = callQualityImageBandwidth;
    this.callQualityImageBandwidthVip = callQualityImageBandwidthVip;
    this.callQualityImageVideo = callQualityImageVideo;
    this.callQualityImageVideoVip = callQualityImageVideoVip;
    this.callQualityLightOne = callQualityLightOne;
    this.callQualityLightThree = callQualityLightThree;
    this.callQualityLightTwo = callQualityLightTwo;
    this.callQualityLights = callQualityLights;
    this.callQualityLoadingSpinner = callQualityLoadingSpinner;
    this.callQualityProgressText = callQualityProgressText;
    this.callQualityPublisherView = callQualityPublisherView;
    this.callQualityResultButton = callQualityResultButton;
    this.callQualityResultText = callQualityResultText;
    this.callQualityRetryLink = callQualityRetryLink;
    this.callQualitySubscriberBar = callQualitySubscriberBar;
    this.callQualitySuggestionBox1 = callQualitySuggestionBox1;
    this.callQualitySuggestionBox10 = callQualitySuggestionBox10;
    this.callQualitySuggestionBox2 = callQualitySuggestionBox2;
    this.callQualitySuggestionBox3 = callQualitySuggestionBox3;
    this.callQualitySuggestionBox4 = callQualitySuggestionBox4;
    this.callQualitySuggestionBox5 = callQualitySuggestionBox5;
    this.callQualitySuggestionBox6 = callQualitySuggestionBox6;
    this.callQualitySuggestionBox7 = callQualitySuggestionBox7;
    this.callQualitySuggestionBox8 = callQualitySuggestionBox8;
    this.callQualitySuggestionBox9 = callQualitySuggestionBox9;
    this.callQualitySuggestionBoxContainer = callQualitySuggestionBoxContainer;
    this.callQualityTitleText = callQualityTitleText;
    this.checkScreenScrollViewPlus = checkScreenScrollViewPlus;
    this.connectionVipDesc = connectionVipDesc;
    this.connectionVipGood1 = connectionVipGood1;
    this.connectionVipGood2 = connectionVipGood2;
    this.connectionVipGood3 = connectionVipGood3;
    this.connectionVipOtherButton = connectionVipOtherButton;
    this.connectionVipOtherDesc1 = connectionVipOtherDesc1;
    this.connectionVipOtherDesc2 = connectionVipOtherDesc2;
    this.connectionVipOtherDesc3 = connectionVipOtherDesc3;
    this.connectionVipOtherResult = connectionVipOtherResult;
    this.connectionVipOtherTitle = connectionVipOtherTitle;
    this.connectionVipStatus = connectionVipStatus;
    this.connectionVipTitle = connectionVipTitle;
    this.description = description;
    this.description1 = description1;
    this.description2 = description2;
    this.description3 = description3;
    this.documentLayout = documentLayout;
    this.goodInternetConnection = goodInternetConnection;
    this.idnowLogoRetriesScreen = idnowLogoRetriesScreen;
    this.linearlayoutAfterCQC = linearlayoutAfterCQC;
    this.linedivider = linedivider;
    this.loaderSpinner = loaderSpinner;
    this.main = main;
    this.mainButton = mainButton;
    this.newCqc = newCqc;
    this.oldCqc = oldCqc;
    this.otherInternetConnection = otherInternetConnection;
    this.point1 = point1;
    this.point2 = point2;
    this.point3 = point3;
    this.progress = progress;
    this.retrycqc = retrycqc;
    this.secondaryButton = secondaryButton;
    this.startident = startident;
    this.statusImage = statusImage;
    this.statusImageGood = statusImageGood;
    this.tableLayout = tableLayout;
    this.title = title;
    this.tokenRetriesAgentImage = tokenRetriesAgentImage;
    this.tokenRetriesButtonsLayout = tokenRetriesButtonsLayout;
    this.tokenRetriesLayout = tokenRetriesLayout;
    this.tokenRetriesMessage = tokenRetriesMessage;
    this.tokenRetriesTitle = tokenRetriesTitle;
    this.usedLogoCqc = usedLogoCqc;
    this.usedLogoCqcOther = usedLogoCqcOther;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout given to bind, which is the layout's own root even when inflate
    // attached it to a parent.
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. Without a parent, LayoutInflater
   * ignores the layout_ attributes of the root element, and the caller must place the returned
   * root in a hierarchy itself.
   */
  @NonNull
  public static ActivityCallQualityCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the method
   * calls parent.addView directly. A null parent is accepted only with false.
   */
  @NonNull
  public static ActivityCallQualityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false as attachToRoot even when attaching. With true, LayoutInflater would return the
    // parent instead of the inflated root, and bind needs the layout's own FrameLayout. Passing
    // parent still lets the inflater create layout params suited to it.
    View root = inflater.inflate(R.layout.activity_call_quality_check, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the layout params built from parent during inflate, giving
      // the same placement an attaching inflate would give.
      parent.addView(root);
    }
    // A missing child id surfaces here as the NullPointerException from bind. By that point the
    // root has already been added to parent when attachToParent is true, so a failure still leaves
    // the new tree in the parent.
    return bind(root);
  }

  /**
   * Inflates nothing and only reads the existing subtree under rootView. Two calls on the same
   * root yield two distinct bindings over the very same view objects.
   */
  @NonNull
  public static ActivityCallQualityCheckBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one aborts with its resource name.
    int id;
    // The labeled block lets each failed lookup jump with break to the code after the block. id is
    // set before every lookup, so after a break it holds exactly the id that was absent. The label
    // shares its name with the String declared after the block, which compiles because labels live
    // in their own namespace.
    missingId: {
      // Order matters here: when several ids are missing, only the first absent one in this
      // sequence is reported. Fixing it can reveal the next missing id on the following run.
      id = R.id.callQualityActiveView;
      // findChildViewById is called with the same rootView for every id. A null result is the only
      // sign of absence the code checks; nothing else about the found view is tested.
      View callQualityActiveView = ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityActiveView == null) {
        break missingId;
      }

      id = R.id.callQualityCheckAudioLabel;
      // Each cast assumes the element under this id has the declared type. A different type throws
      // ClassCastException at the cast, before the null check, and that exception does not carry
      // the resource name the NullPointerException below would.
      TextView callQualityCheckAudioLabel = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityCheckAudioLabel == null) {
        break missingId;
      }

      id = R.id.callQualityCheckAudioLayout;
      LinearLayout callQualityCheckAudioLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityCheckAudioLayout == null) {
        break missingId;
      }

      id = R.id.callQualityCheckBandwidthLabel;
      TextView callQualityCheckBandwidthLabel = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityCheckBandwidthLabel == null) {
        break missingId;
      }

      id = R.id.callQualityCheckBandwidthLayout;
      LinearLayout callQualityCheckBandwidthLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityCheckBandwidthLayout == null) {
        break missingId;
      }

      id = R.id.callQualityCheckLabelLayout;
      LinearLayout callQualityCheckLabelLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityCheckLabelLayout == null) {
        break missingId;
      }

      id = R.id.callQualityCheckResultLayout;
      LinearLayout callQualityCheckResultLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityCheckResultLayout == null) {
        break missingId;
      }

      id = R.id.callQualityCheckRunningLayout;
      RelativeLayout callQualityCheckRunningLayout = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityCheckRunningLayout == null) {
        break missingId;
      }

      id = R.id.callQualityCheckScollView;
      // The cast targets the module's own LockableScrollView, so a plain ScrollView under this id
      // in the layout fails here with ClassCastException.
      LockableScrollView callQualityCheckScollView = (LockableScrollView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityCheckScollView == null) {
        break missingId;
      }

      id = R.id.callQualityCheckSubscriberView;
      RelativeLayout callQualityCheckSubscriberView = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityCheckSubscriberView == null) {
        break missingId;
      }

      id = R.id.callQualityCheckVideoLabel;
      TextView callQualityCheckVideoLabel = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityCheckVideoLabel == null) {
        break missingId;
      }

      id = R.id.callQualityCheckVideoLayout;
      LinearLayout callQualityCheckVideoLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityCheckVideoLayout == null) {
        break missingId;
      }

      // From here on several ids differ in form from their variable names (snake case, _vip and
      // _plus suffixes), so match against the R.id expression, not the variable, when comparing
      // with the layout.
      id = R.id.call_quality_check_vip;
      ScrollView callQualityCheckVip = (ScrollView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityCheckVip == null) {
        break missingId;
      }

      id = R.id.callQualityImageAudio;
      ImageView callQualityImageAudio = (ImageView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityImageAudio == null) {
        break missingId;
      }

      id = R.id.callQualityImageAudio_vip;
      LottieAnimationView callQualityImageAudioVip = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityImageAudioVip == null) {
        break missingId;
      }

      id = R.id.callQualityImageBandwidth;
      ImageView callQualityImageBandwidth = (ImageView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityImageBandwidth == null) {
        break missingId;
      }

      id = R.id.callQualityImageBandwidth_vip;
      LottieAnimationView callQualityImageBandwidthVip = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityImageBandwidthVip == null) {
        break missingId;
      }

      id = R.id.callQualityImageVideo;
      ImageView callQualityImageVideo = (ImageView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityImageVideo == null) {
        break missingId;
      }

      id = R.id.callQualityImageVideo_vip;
      LottieAnimationView callQualityImageVideoVip = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityImageVideoVip == null) {
        break missingId;
      }

      id = R.id.callQualityLightOne;
      // Lookups run One, Three, Two. That only affects which missing light is reported first; what
      // must stay aligned is the argument order in the constructor call.
      CallQualityLightView callQualityLightOne = (CallQualityLightView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityLightOne == null) {
        break missingId;
      }

      id = R.id.callQualityLightThree;
      CallQualityLightView callQualityLightThree = (CallQualityLightView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityLightThree == null) {
        break missingId;
      }

      id = R.id.callQualityLightTwo;
      CallQualityLightView callQualityLightTwo = (CallQualityLightView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityLightTwo == null) {
        break missingId;
      }

      id = R.id.callQualityLights;
      LinearLayout callQualityLights = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityLights == null) {
        break missingId;
      }

      id = R.id.callQualityLoadingSpinner;
      ProgressBar callQualityLoadingSpinner = (ProgressBar) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.callQualityProgressText;
      TextView callQualityProgressText = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityProgressText == null) {
        break missingId;
      }

      id = R.id.callQualityPublisherView;
      RelativeLayout callQualityPublisherView = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityPublisherView == null) {
        break missingId;
      }

      id = R.id.callQualityResultButton;
      Button callQualityResultButton = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityResultButton == null) {
        break missingId;
      }

      id = R.id.callQualityResultText;
      TextView callQualityResultText = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityResultText == null) {
        break missingId;
      }

      id = R.id.callQualityRetryLink;
      TextView callQualityRetryLink = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityRetryLink == null) {
        break missingId;
      }

      id = R.id.callQualitySubscriberBar;
      ProgressBar callQualitySubscriberBar = (ProgressBar) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualitySubscriberBar == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox1;
      TextView callQualitySuggestionBox1 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualitySuggestionBox1 == null) {
        break missingId;
      }

      // Box10 is looked up right after Box1. As with the lights, this order only decides which
      // missing id is named. The constructor call must list the boxes in the same sequence as its
      // parameters, which also run 1, 10, 2 through 9.
      id = R.id.callQualitySuggestionBox10;
      TextView callQualitySuggestionBox10 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualitySuggestionBox10 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox2;
      TextView callQualitySuggestionBox2 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualitySuggestionBox2 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox3;
      TextView callQualitySuggestionBox3 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualitySuggestionBox3 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox4;
      TextView callQualitySuggestionBox4 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualitySuggestionBox4 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox5;
      TextView callQualitySuggestionBox5 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualitySuggestionBox5 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox6;
      TextView callQualitySuggestionBox6 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualitySuggestionBox6 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox7;
      TextView callQualitySuggestionBox7 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualitySuggestionBox7 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox8;
      TextView callQualitySuggestionBox8 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualitySuggestionBox8 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox9;
      TextView callQualitySuggestionBox9 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualitySuggestionBox9 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBoxContainer;
      LinearLayout callQualitySuggestionBoxContainer = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualitySuggestionBoxContainer == null) {
        break missingId;
      }

      id = R.id.callQualityTitleText;
      TextView callQualityTitleText = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (callQualityTitleText == null) {
        break missingId;
      }

      id = R.id.checkScreenScrollView_plus;
      ScrollView checkScreenScrollViewPlus = (ScrollView) ViewChildFinder.findChildViewById(rootView, id);
      if (checkScreenScrollViewPlus == null) {
        break missingId;
      }

      id = R.id.connection_vip_desc;
      TextView connectionVipDesc = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (connectionVipDesc == null) {
        break missingId;
      }

      id = R.id.connection_vip_good_1;
      TextView connectionVipGood1 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (connectionVipGood1 == null) {
        break missingId;
      }

      id = R.id.connection_vip_good_2;
      TextView connectionVipGood2 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (connectionVipGood2 == null) {
        break missingId;
      }

      id = R.id.connection_vip_good_3;
      TextView connectionVipGood3 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (connectionVipGood3 == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_button;
      Button connectionVipOtherButton = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (connectionVipOtherButton == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_desc_1;
      TextView connectionVipOtherDesc1 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (connectionVipOtherDesc1 == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_desc_2;
      TextView connectionVipOtherDesc2 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (connectionVipOtherDesc2 == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_desc_3;
      TextView connectionVipOtherDesc3 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (connectionVipOtherDesc3 == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_result;
      TextView connectionVipOtherResult = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (connectionVipOtherResult == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_title;
      TextView connectionVipOtherTitle = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (connectionVipOtherTitle == null) {
        break missingId;
      }

      id = R.id.connection_vip_status;
      TextView connectionVipStatus = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (connectionVipStatus == null) {
        break missingId;
      }

      id = R.id.connection_vip_title;
      TextView connectionVipTitle = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (connectionVipTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description1;
      TextView description1 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.description3;
      TextView description3 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (description3 == null) {
        break missingId;
      }

      id = R.id.document_layout;
      LinearLayout documentLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (documentLayout == null) {
        break missingId;
      }

      id = R.id.good_internet_connection;
      LinearLayout goodInternetConnection = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (goodInternetConnection == null) {
        break missingId;
      }

      id = R.id.idnow_logo_retries_screen;
      LottieAnimationView idnowLogoRetriesScreen = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (idnowLogoRetriesScreen == null) {
        break missingId;
      }

      id = R.id.linearlayoutAfterCQC;
      LinearLayout linearlayoutAfterCQC = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (linearlayoutAfterCQC == null) {
        break missingId;
      }

      id = R.id.linedivider;
      View linedivider = ViewChildFinder.findChildViewById(rootView, id);
      if (linedivider == null) {
        break missingId;
      }

      id = R.id.loaderSpinner;
      LottieAnimationView loaderSpinner = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (loaderSpinner == null) {
        break missingId;
      }

      // The root doubles as main: no lookup or null check is needed, because rootView is the
      // method's own argument. The cast throws ClassCastException if the layout root is not a
      // FrameLayout, before any later lookup runs.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.main_button;
      Button mainButton = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.new_cqc;
      RelativeLayout newCqc = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (newCqc == null) {
        break missingId;
      }

      id = R.id.old_cqc;
      RelativeLayout oldCqc = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (oldCqc == null) {
        break missingId;
      }

      id = R.id.other_internet_connection;
      RelativeLayout otherInternetConnection = (RelativeLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (otherInternetConnection == null) {
        break missingId;
      }

      id = R.id.point1;
      TextView point1 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.point2;
      TextView point2 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (point2 == null) {
        break missingId;
      }

      id = R.id.point3;
      TextView point3 = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (point3 == null) {
        break missingId;
      }

      // Unlike every other id here, this one comes from android.R. If it is absent, the name built
      // below carries the framework's package instead of the module's, which tells it apart in the
      // error message.
      id = android.R.id.progress;
      ProgressBar progress = (ProgressBar) ViewChildFinder.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retrycqc;
      Button retrycqc = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (retrycqc == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      // Cast only to TextView, matching the field's type, so a Button or any other TextView
      // subclass under R.id.secondary_button passes.
      TextView secondaryButton = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.startident;
      Button startident = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (startident == null) {
        break missingId;
      }

      id = R.id.status_image;
      LottieAnimationView statusImage = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.status_image_good;
      LottieAnimationView statusImageGood = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (statusImageGood == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = (TableLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (title == null) {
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

      id = R.id.used_logo_cqc;
      LottieAnimationView usedLogoCqc = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (usedLogoCqc == null) {
        break missingId;
      }

      id = R.id.used_logo_cqc_other;
      LottieAnimationView usedLogoCqcOther = (LottieAnimationView) ViewChildFinder.findChildViewById(rootView, id);
      if (usedLogoCqcOther == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so each constructor argument is
      // non-null. This cast repeats the one made for main and cannot fail once that one has
      // succeeded.
      return new ActivityCallQualityCheckBinding((FrameLayout) rootView, callQualityActiveView,
          callQualityCheckAudioLabel, callQualityCheckAudioLayout, callQualityCheckBandwidthLabel,
          callQualityCheckBandwidthLayout, callQualityCheckLabelLayout,
          callQualityCheckResultLayout, callQualityCheckRunningLayout, callQualityCheckScollView,
          callQualityCheckSubscriberView, callQualityCheckVideoLabel, callQualityCheckVideoLayout,
          callQualityCheckVip, callQualityImageAudio, callQualityImageAudioVip,
          callQualityImageBandwidth, callQualityImageBandwidthVip, callQualityImageVideo,
          callQualityImageVideoVip, callQualityLightOne, callQualityLightThree, callQualityLightTwo,
          callQualityLights, callQualityLoadingSpinner, callQualityProgressText,
          callQualityPublisherView, callQualityResultButton, callQualityResultText,
          callQualityRetryLink, callQualitySubscriberBar, callQualitySuggestionBox1,
          callQualitySuggestionBox10, callQualitySuggestionBox2, callQualitySuggestionBox3,
          callQualitySuggestionBox4, callQualitySuggestionBox5, callQualitySuggestionBox6,
          callQualitySuggestionBox7, callQualitySuggestionBox8, callQualitySuggestionBox9,
          callQualitySuggestionBoxContainer, callQualityTitleText, checkScreenScrollViewPlus,
          connectionVipDesc, connectionVipGood1, connectionVipGood2, connectionVipGood3,
          connectionVipOtherButton, connectionVipOtherDesc1, connectionVipOtherDesc2,
          connectionVipOtherDesc3, connectionVipOtherResult, connectionVipOtherTitle,
          connectionVipStatus, connectionVipTitle, description, description1, description2,
          description3, documentLayout, goodInternetConnection, idnowLogoRetriesScreen,
          linearlayoutAfterCQC, linedivider, loaderSpinner, main, mainButton, newCqc, oldCqc,
          otherInternetConnection, point1, point2, point3, progress, retrycqc, secondaryButton,
          startident, statusImage, statusImageGood, tableLayout, title, tokenRetriesAgentImage,
          tokenRetriesButtonsLayout, tokenRetriesLayout, tokenRetriesMessage, tokenRetriesTitle,
          usedLogoCqc, usedLogoCqcOther);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, in
    // the form package:type/entry. For example, a missing used_logo_cqc_other is reported as a
    // name ending in id/used_logo_cqc_other, so the message is readable without the R table.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a decoded prefix followed by the resource name. bind throws instead of
    // returning null, so callers never receive a partly filled binding and need no null check on
    // the result.
    throw new NullPointerException(StringDecoder.decode(6489).concat(missingId));
  }
}
