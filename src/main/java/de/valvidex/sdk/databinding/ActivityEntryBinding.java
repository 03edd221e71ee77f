/*
 * Binds the entry screen layout, whose root is a RelativeLayout, to typed references for its
 * TextViews, Lottie views, containers and a UI_AnimationView. It also binds one nested layout
 * through NameVerificationViewBinding. bind walks the children by id in a fixed order and aborts
 * at the first missing one, reporting its id. For the nested layout, it first finds the included
 * root by id and then hands that view to NameVerificationViewBinding.bind, which resolves the
 * nested layout's own children. inflate inflates without attaching, optionally adds the root to a
 * parent, and returns bind's result.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;
import de.valvidex.sdk.util.UI_AnimationView;

/**
 * Every public field is final and non-null after bind, and main is the same RelativeLayout that
 * getRoot() returns.
 */
public final class ActivityEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView arrowChooserEid;

  @NonNull
  public final LottieAnimationView arrowChooserVip;

  @NonNull
  public final LinearLayout chooserBackgroundEid;

  @NonNull
  public final LinearLayout chooserBackgroundVi;

  @NonNull
  public final TextView chooserPageEidDesc;

  @NonNull
  public final TextView chooserPageEidTime;

  @NonNull
  public final TextView chooserPageEidTitle;

  @NonNull
  public final TextView chooserPageTitle;

  @NonNull
  public final TextView chooserPageVidDesc;

  @NonNull
  public final TextView chooserPageVidTime;

  @NonNull
  public final TextView chooserPageVidTitle;

  @NonNull
  public final LottieAnimationView eidAnimation;

  @NonNull
  public final LinearLayout eidIdentLayout;

  @NonNull
  public final UI_AnimationView icon;

  @NonNull
  public final LinearLayout idmethodLayout;

  @NonNull
  public final FrameLayout idnowProgressBar;

  @NonNull
  public final RelativeLayout main;

  /**
   * Holds a nested binding rather than a view. Reach the included layout's children through this
   * object, since its root was found in this hierarchy and then bound separately.
   */
  @NonNull
  public final NameVerificationViewBinding nameVerificationLayout;

  @NonNull
  public final LottieAnimationView poweredByIdnow;

  @NonNull
  public final LottieAnimationView progressGif;

  @NonNull
  public final LottieAnimationView usedLogoEid;

  @NonNull
  public final LinearLayout videoIdentLayout;

  @NonNull
  public final LottieAnimationView videoidentAnimation;

  /**
   * Private; bind is the only caller. Fields of the same type, such as the eight TextViews, depend
   * on argument order alone to land in the right place.
   */
  private ActivityEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView arrowChooserEid, @NonNull LottieAnimationView arrowChooserVip,
      @NonNull LinearLayout chooserBackgroundEid, @NonNull LinearLayout chooserBackgroundVi,
      @NonNull TextView chooserPageEidDesc, @NonNull TextView chooserPageEidTime,
      @NonNull TextView chooserPageEidTitle, @NonNull TextView chooserPageTitle,
      @NonNull TextView chooserPageVidDesc, @NonNull TextView chooserPageVidTime,
      @NonNull TextView chooserPageVidTitle, @NonNull LottieAnimationView eidAnimation,
      @NonNull LinearLayout eidIdentLayout, @NonNull UI_AnimationView icon,
      @NonNull LinearLayout idmethodLayout, @NonNull FrameLayout idnowProgressBar,
      @NonNull RelativeLayout main, @NonNull NameVerificationViewBinding nameVerificationLayout,
      @NonNull LottieAnimationView poweredByIdnow, @NonNull LottieAnimationView progressGif,
      @NonNull LottieAnimationView usedLogoEid, @NonNull LinearLayout videoIdentLayout,
      @NonNull LottieAnimationView videoidentAnimation) {
    this.rootView = rootView;
    this.arrowChooserEid = arrowChooserEid;
    this.arrowChooserVip = arrowChooserVip;
    this.chooserBackgroundEid = chooserBackgroundEid;
    this.chooserBackgroundVi = chooserBackgroundVi;
    this.chooserPageEidDesc = chooserPageEidDesc;
    this.chooserPageEidTime = chooserPageEidTime;
    this.chooserPageEidTitle = chooserPageEidTitle;
    this.chooserPageTitle = chooserPageTitle;
    this.chooserPageVidDesc = chooserPageVidDesc;
    this.chooserPageVidTime = chooserPageVidTime;
    this.chooserPageVidTitle = chooserPageVidTitle;
    this.eidAnimation = eidAnimation;
    this.eidIdentLayout = eidIdentLayout;
    this.icon = icon;
    this.idmethodLayout = idmethodLayout;
    this.idnowProgressBar = idnowProgressBar;
    this.main = main;
    this.nameVerificationLayout = nameVerificationLayout;
    this.poweredByIdnow = poweredByIdnow;
    this.progressGif = progressGif;
    this.usedLogoEid = usedLogoEid;
    this.videoIdentLayout = videoIdentLayout;
    this.videoidentAnimation = videoidentAnimation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container to generate layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root that bind needs. Attaching
    // to the parent happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEntryBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still in "id".
    int id;
    // The first null lookup breaks out with id naming that view. For example, if the first three
    // views are found but chooser_background_vi is not, the message names
    // R.id.chooser_background_vi.
    missingId: {
      id = R.id.arrow_chooser_eid;
      LottieAnimationView arrowChooserEid = ViewChildFinder.findChildViewById(rootView, id);
      if (arrowChooserEid == null) {
        break missingId;
      }

      id = R.id.arrow_chooser_vip;
      LottieAnimationView arrowChooserVip = ViewChildFinder.findChildViewById(rootView, id);
      if (arrowChooserVip == null) {
        break missingId;
      }

      id = R.id.chooser_background_eid;
      LinearLayout chooserBackgroundEid = ViewChildFinder.findChildViewById(rootView, id);
      if (chooserBackgroundEid == null) {
        break missingId;
      }

      id = R.id.chooser_background_vi;
      LinearLayout chooserBackgroundVi = ViewChildFinder.findChildViewById(rootView, id);
      if (chooserBackgroundVi == null) {
        break missingId;
      }

      id = R.id.chooser_page_eid_desc;
      TextView chooserPageEidDesc = ViewChildFinder.findChildViewById(rootView, id);
      if (chooserPageEidDesc == null) {
        break missingId;
      }

      id = R.id.chooser_page_eid_time;
      TextView chooserPageEidTime = ViewChildFinder.findChildViewById(rootView, id);
      if (chooserPageEidTime == null) {
        break missingId;
      }

      id = R.id.chooser_page_eid_title;
      TextView chooserPageEidTitle = ViewChildFinder.findChildViewById(rootView, id);
      if (chooserPageEidTitle == null) {
        break missingId;
      }

      id = R.id.chooser_page_title;
      TextView chooserPageTitle = ViewChildFinder.findChildViewById(rootView, id);
      if (chooserPageTitle == null) {
        break missingId;
      }

      id = R.id.chooser_page_vid_desc;
      TextView chooserPageVidDesc = ViewChildFinder.findChildViewById(rootView, id);
      if (chooserPageVidDesc == null) {
        break missingId;
      }

      id = R.id.chooser_page_vid_time;
      TextView chooserPageVidTime = ViewChildFinder.findChildViewById(rootView, id);
      if (chooserPageVidTime == null) {
        break missingId;
      }

      id = R.id.chooser_page_vid_title;
      TextView chooserPageVidTitle = ViewChildFinder.findChildViewById(rootView, id);
      if (chooserPageVidTitle == null) {
        break missingId;
      }

      id = R.id.eidAnimation;
      LottieAnimationView eidAnimation = ViewChildFinder.findChildViewById(rootView, id);
      if (eidAnimation == null) {
        break missingId;
      }

      id = R.id.eidIdentLayout;
      LinearLayout eidIdentLayout = ViewChildFinder.findChildViewById(rootView, id);
      if (eidIdentLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      // Typed as the library's UI_AnimationView, so the view with this id must be of that type for
      // the assignment to succeed.
      UI_AnimationView icon = ViewChildFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.idmethod_layout;
      LinearLayout idmethodLayout = ViewChildFinder.findChildViewById(rootView, id);
      if (idmethodLayout == null) {
        break missingId;
      }

      id = R.id.idnowProgressBar;
      FrameLayout idnowProgressBar = ViewChildFinder.findChildViewById(rootView, id);
      if (idnowProgressBar == null) {
        break missingId;
      }

      // The root cast comes after fifteen lookups. A root of another type surfaces as
      // ClassCastException here only when those lookups all succeeded.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.name_verification_layout;
      // Only the included layout's root is looked up here, as a plain View, because its children
      // are resolved by the nested binding on the next step.
      View nameVerificationLayout = ViewChildFinder.findChildViewById(rootView, id);
      if (nameVerificationLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a failure inside the included layout
      // comes from that call before powered_by_idnow and the later views are checked.
      NameVerificationViewBinding binding_nameVerificationLayout = NameVerificationViewBinding.bind(nameVerificationLayout);

      id = R.id.powered_by_idnow;
      LottieAnimationView poweredByIdnow = ViewChildFinder.findChildViewById(rootView, id);
      if (poweredByIdnow == null) {
        break missingId;
      }

      id = R.id.progress_gif;
      LottieAnimationView progressGif = ViewChildFinder.findChildViewById(rootView, id);
      if (progressGif == null) {
        break missingId;
      }

      id = R.id.used_logo_eid;
      LottieAnimationView usedLogoEid = ViewChildFinder.findChildViewById(rootView, id);
      if (usedLogoEid == null) {
        break missingId;
      }

      id = R.id.videoIdentLayout;
      LinearLayout videoIdentLayout = ViewChildFinder.findChildViewById(rootView, id);
      if (videoIdentLayout == null) {
        break missingId;
      }

      id = R.id.videoidentAnimation;
      LottieAnimationView videoidentAnimation = ViewChildFinder.findChildViewById(rootView, id);
      if (videoidentAnimation == null) {
        break missingId;
      }

      // The nested binding object, not the raw included view, is passed for
      // nameVerificationLayout, and the root is cast again so rootView and main coincide.
      return new ActivityEntryBinding((RelativeLayout) rootView, arrowChooserEid, arrowChooserVip,
          chooserBackgroundEid, chooserBackgroundVi, chooserPageEidDesc, chooserPageEidTime,
          chooserPageEidTitle, chooserPageTitle, chooserPageVidDesc, chooserPageVidTime,
          chooserPageVidTitle, eidAnimation, eidIdentLayout, icon, idmethodLayout, idnowProgressBar,
          main, binding_nameVerificationLayout, poweredByIdnow, progressGif, usedLogoEid,
          videoIdentLayout, videoidentAnimation);
    }
    // Maps the id left by the break to its package:type/entry resource name. An id absent from
    // these resources throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the decoded prefix joined to the missing view's
    // resource name.
    throw new NullPointerException(StringDecoder.decode(1566).concat(missingId));
  }
}
