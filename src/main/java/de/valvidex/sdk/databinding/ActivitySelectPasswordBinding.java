/*
 * Gives typed access to the views of the password-selection layout. inflate builds the view tree
 * from the layout resource. bind looks up each child by id and passes them to the private
 * constructor, and the instance exposes them as final fields. Every reference is resolved once, at
 * bind time, so a layout lacking any expected id throws instead of giving a partly filled binding.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ActivitySelectPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button abortPassword;

  @NonNull
  public final Button confirmPassword;

  @NonNull
  public final EditText confirmpassword;

  @NonNull
  public final TextView headlinePassword;

  @NonNull
  public final TextView hintPassword;

  @NonNull
  public final TextView instructionPassword;

  @NonNull
  public final EditText passowrd;

  @NonNull
  public final Button showContractTextViewPassword;

  @NonNull
  public static ActivitySelectPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the same object as getRootLayout: this form satisfies ViewBinding with a plain View,
   * while getRootLayout keeps the LinearLayout type.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static ActivitySelectPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params but leaves the root
    // detached. The next step then adds it only when asked, and bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_select_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivitySelectPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button abortPassword, @NonNull Button confirmPassword,
      @NonNull EditText confirmpassword, @NonNull TextView headlinePassword,
      @NonNull TextView hintPassword, @NonNull TextView instructionPassword,
      @NonNull EditText passowrd, @NonNull Button showContractTextViewPassword) {
    this.rootView = rootView;
    this.abortPassword = abortPassword;
    this.confirmPassword = confirmPassword;
    this.confirmpassword = confirmpassword;
    this.headlinePassword = headlinePassword;
    this.hintPassword = hintPassword;
    this.instructionPassword = instructionPassword;
    this.passowrd = passowrd;
    this.showContractTextViewPassword = showContractTextViewPassword;
  }

  /**
   * Looks up each child in a fixed order inside the labeled block. id is set just before each
   * lookup, so when a null result breaks out, id still names that view. If several views are
   * absent, only the first in this order is reported: with hintPassword and passowrd both missing,
   * the error names hintPassword.
   */
  @NonNull
  public static ActivitySelectPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.abortPassword;
      Button abortPassword = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (abortPassword == null) {
        break missingId;
      }

      id = R.id.confirmPassword;
      Button confirmPassword = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.confirmpassword;
      EditText confirmpassword = (EditText) ViewChildFinder.findChildViewById(rootView, id);
      if (confirmpassword == null) {
        break missingId;
      }

      id = R.id.headlinePassword;
      TextView headlinePassword = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (headlinePassword == null) {
        break missingId;
      }

      id = R.id.hintPassword;
      TextView hintPassword = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (hintPassword == null) {
        break missingId;
      }

      id = R.id.instructionPassword;
      TextView instructionPassword = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (instructionPassword == null) {
        break missingId;
      }

      id = R.id.passowrd;
      EditText passowrd = (EditText) ViewChildFinder.findChildViewById(rootView, id);
      if (passowrd == null) {
        break missingId;
      }

      id = R.id.showContractTextViewPassword;
      Button showContractTextViewPassword = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (showContractTextViewPassword == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivitySelectPasswordBinding((LinearLayout) rootView, abortPassword,
          confirmPassword, confirmpassword, headlinePassword, hintPassword, instructionPassword,
          passowrd, showContractTextViewPassword);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // which is appended to a decoded message prefix and thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(3352).concat(missingId));
  }
}
