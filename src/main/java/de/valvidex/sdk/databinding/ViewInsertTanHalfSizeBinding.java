/*
 * Binds the children of the view_insert_tan_half_size layout, whose root is a RelativeLayout. The
 * layout has accept and forgot buttons, a separator view, a TAN input field and several text
 * views. The inflate overloads create the view tree and pass it to bind, while bind also accepts
 * an already inflated root. bind looks up all ten ids in order and returns a binding only when
 * each lookup succeeds. A missing id ends the sequence with a NullPointerException that carries
 * that id's resource name.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

/**
 * Its field set overlaps the full-size insert-TAN binding, but it has buttonForgotTan,
 * buttonSeparator and textViewRetrieveTanInfoModal in place of textViewInsertTan,
 * textViewRetrieveTanInfo and topContentLayout.
 */
public final class ViewInsertTanHalfSizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonAccept;

  @NonNull
  public final Button buttonForgotTan;

  /**
   * Typed as plain View, so the layout may use any view class under this id without breaking bind.
   */
  @NonNull
  public final View buttonSeparator;

  @NonNull
  public final EditText editTextInsertTan;

  @NonNull
  public final LinearLayout insertTanBottomLayout;

  @NonNull
  public final TextView textEnterIdentCode;

  @NonNull
  public final TextView textViewForgotTan;

  @NonNull
  public final TextView textViewInsertTanHint;

  @NonNull
  public final TextView textViewInsertTanHintCode;

  @NonNull
  public final TextView textViewRetrieveTanInfoModal;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ViewInsertTanHalfSizeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonAccept, @NonNull Button buttonForgotTan, @NonNull View buttonSeparator,
      @NonNull EditText editTextInsertTan, @NonNull LinearLayout insertTanBottomLayout,
      @NonNull TextView textEnterIdentCode, @NonNull TextView textViewForgotTan,
      @NonNull TextView textViewInsertTanHint, @NonNull TextView textViewInsertTanHintCode,
      @NonNull TextView textViewRetrieveTanInfoModal) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.buttonForgotTan = buttonForgotTan;
    this.buttonSeparator = buttonSeparator;
    this.editTextInsertTan = editTextInsertTan;
    this.insertTanBottomLayout = insertTanBottomLayout;
    this.textEnterIdentCode = textEnterIdentCode;
    this.textViewForgotTan = textViewForgotTan;
    this.textViewInsertTanHint = textViewInsertTanHint;
    this.textViewInsertTanHintCode = textViewInsertTanHintCode;
    this.textViewRetrieveTanInfoModal = textViewRetrieveTanInfoModal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInsertTanHalfSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView. Inflating with attachToRoot false and
   * adding afterwards keeps the returned view equal to the layout root, which bind needs for its
   * RelativeLayout cast.
   */
  @NonNull
  public static ViewInsertTanHalfSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_insert_tan_half_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, and each child must match the type it is cast to. A wrong
   * type throws ClassCastException, whereas an absent child leads to the NullPointerException
   * below.
   */
  @NonNull
  public static ViewInsertTanHalfSizeBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing id is reported.
    int id;
    // Every check that finds null leaves this block early. The id variable then still names that
    // child for the message built after the block.
    missingId: {
      id = R.id.buttonAccept;
      Button buttonAccept = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.buttonForgotTan;
      Button buttonForgotTan = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (buttonForgotTan == null) {
        break missingId;
      }

      id = R.id.buttonSeparator;
      // No cast here, unlike the other lookups, since the field type is View.
      View buttonSeparator = ViewChildFinder.findChildViewById(rootView, id);
      if (buttonSeparator == null) {
        break missingId;
      }

      id = R.id.editTextInsertTan;
      EditText editTextInsertTan = (EditText) ViewChildFinder.findChildViewById(rootView, id);
      if (editTextInsertTan == null) {
        break missingId;
      }

      id = R.id.insertTanBottomLayout;
      LinearLayout insertTanBottomLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (insertTanBottomLayout == null) {
        break missingId;
      }

      id = R.id.textEnterIdentCode;
      TextView textEnterIdentCode = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textEnterIdentCode == null) {
        break missingId;
      }

      id = R.id.textViewForgotTan;
      TextView textViewForgotTan = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textViewForgotTan == null) {
        break missingId;
      }

      id = R.id.textViewInsertTanHint;
      TextView textViewInsertTanHint = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textViewInsertTanHint == null) {
        break missingId;
      }

      id = R.id.textViewInsertTanHintCode;
      TextView textViewInsertTanHintCode = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textViewInsertTanHintCode == null) {
        break missingId;
      }

      id = R.id.textViewRetrieveTanInfoModal;
      TextView textViewRetrieveTanInfoModal = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textViewRetrieveTanInfoModal == null) {
        break missingId;
      }

      // Reached only when all ten lookups have returned non-null views.
      return new ViewInsertTanHalfSizeBinding((RelativeLayout) rootView, buttonAccept,
          buttonForgotTan, buttonSeparator, editTextInsertTan, insertTanBottomLayout,
          textEnterIdentCode, textViewForgotTan, textViewInsertTanHint, textViewInsertTanHintCode,
          textViewRetrieveTanInfoModal);
    }
    // Converts the failing id into its resource name, so the exception text names the child rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(587).concat(missingId));
  }
}
