/*
 * Gives typed access to the name_verification_view layout: a ConstraintLayout root and six
 * TextViews. inflate builds the tree and calls bind, which resolves the six ids one by one and
 * throws on the first one absent, so the private constructor runs only when all six exist. The
 * fields are final and public, so callers read the views directly and no later lookup is needed.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class NameVerificationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameVerificationContinue;

  @NonNull
  public final TextView nameVerificationQuit;

  @NonNull
  public final TextView verifyDesc;

  @NonNull
  public final TextView verifyName;

  @NonNull
  public final TextView verifyNameValue;

  @NonNull
  public final TextView verifyTitle;

  @NonNull
  public static NameVerificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameVerificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is done by the explicit addView, which
    // needs a non-null parent whenever attachToParent is true. The one-argument overload passes
    // null and false, so it never attaches.
    View root = inflater.inflate(R.layout.name_verification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private NameVerificationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameVerificationContinue, @NonNull TextView nameVerificationQuit,
      @NonNull TextView verifyDesc, @NonNull TextView verifyName, @NonNull TextView verifyNameValue,
      @NonNull TextView verifyTitle) {
    this.rootView = rootView;
    this.nameVerificationContinue = nameVerificationContinue;
    this.nameVerificationQuit = nameVerificationQuit;
    this.verifyDesc = verifyDesc;
    this.verifyName = verifyName;
    this.verifyNameValue = verifyNameValue;
    this.verifyTitle = verifyTitle;
  }

  @NonNull
  public static NameVerificationViewBinding bind(@NonNull View rootView) {
    // Lookups follow field order, not screen order. For example, if both verifyDesc and
    // verifyTitle were missing, the exception would name verifyDesc, since it is checked third and
    // verifyTitle last.
    int id = R.id.nameVerificationContinue;
    TextView nameVerificationContinue = ViewChildFinder.find(rootView, id);
    if (nameVerificationContinue == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // Every branch in this method uses the same decoded prefix, so the resource name appended
      // after it is what tells the failures apart.
      throw new NullPointerException(StringDecoder.decode(13570).concat(missingId));
    }
    id = R.id.nameVerificationQuit;
    TextView nameVerificationQuit = ViewChildFinder.find(rootView, id);
    if (nameVerificationQuit == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(13570).concat(missingId));
    }
    id = R.id.verifyDesc;
    TextView verifyDesc = ViewChildFinder.find(rootView, id);
    if (verifyDesc == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(13570).concat(missingId));
    }
    id = R.id.verifyName;
    TextView verifyName = ViewChildFinder.find(rootView, id);
    if (verifyName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(13570).concat(missingId));
    }
    id = R.id.verifyNameValue;
    TextView verifyNameValue = ViewChildFinder.find(rootView, id);
    if (verifyNameValue == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(13570).concat(missingId));
    }
    id = R.id.verifyTitle;
    TextView verifyTitle = ViewChildFinder.find(rootView, id);
    if (verifyTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(13570).concat(missingId));
    }
    // The root is cast to ConstraintLayout, so binding a tree whose root has another type fails
    // here with ClassCastException after all lookups passed.
    return new NameVerificationViewBinding((ConstraintLayout) rootView, nameVerificationContinue,
        nameVerificationQuit, verifyDesc, verifyName, verifyNameValue, verifyTitle);
  }
}
