/*
 * Gives typed access to the idnow_document_item_layout layout: a LinearLayout root with a
 * LottieAnimationView and a TextView. Both inflate overloads go through bind, which resolves the
 * two children by id in a fixed order and fails before any holder is built, so a returned instance
 * never carries a missing view.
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
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class IdnowDocumentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView documentImage;

  @NonNull
  public final TextView documentItem;

  @NonNull
  public static IdnowDocumentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdnowDocumentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.idnow_document_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private IdnowDocumentItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView documentImage, @NonNull TextView documentItem) {
    this.rootView = rootView;
    this.documentImage = documentImage;
    this.documentItem = documentItem;
  }

  @NonNull
  public static IdnowDocumentItemLayoutBinding bind(@NonNull View rootView) {
    // The two lookups run in order. If document_image is absent, the exception names it and
    // document_item is never checked, so only the first missing id is reported.
    int id = R.id.document_image;
    LottieAnimationView documentImage = ViewChildFinder.find(rootView, id);
    if (documentImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(41957).concat(missingId));
    }
    // The same id variable is reused so the failure branch below resolves the name of whichever id
    // was just looked up.
    id = R.id.document_item;
    TextView documentItem = ViewChildFinder.find(rootView, id);
    if (documentItem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(41957).concat(missingId));
    }
    return new IdnowDocumentItemLayoutBinding((LinearLayout) rootView, documentImage, documentItem);
  }
}
