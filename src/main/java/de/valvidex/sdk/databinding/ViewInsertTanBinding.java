/*
 * Binds the children of the view_insert_tan layout to typed final fields: an accept button, a TAN
 * input field, several text views and two LinearLayout sections. Callers either inflate the layout
 * through one of the inflate overloads, which then hand the root to bind, or pass an already
 * inflated root straight to bind. bind resolves all ten child ids in a fixed order and builds the
 * binding only when every one is found. Otherwise it throws a NullPointerException naming the
 * first id it could not find. Every field is final and set once, so an instance never changes
 * after bind returns it.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

/**
 * Holds strong references to every bound view, so keeping a binding reachable keeps its whole view
 * tree reachable too.
 */
public final class ViewInsertTanBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAccept;

  @NonNull
  public final EditText editTextInsertTan;

  @NonNull
  public final LinearLayout insertTanBottomLayout;

  @NonNull
  public final TextView textEnterIdentCode;

  @NonNull
  public final TextView textViewForgotTan;

  @NonNull
  public final TextView textViewInsertTan;

  @NonNull
  public final TextView textViewInsertTanHint;

  @NonNull
  public final TextView textViewInsertTanHintCode;

  @NonNull
  public final TextView textViewRetrieveTanInfo;

  @NonNull
  public final LinearLayout topContentLayout;

  private ViewInsertTanBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonAccept,
      @NonNull EditText editTextInsertTan, @NonNull LinearLayout insertTanBottomLayout,
      @NonNull TextView textEnterIdentCode, @NonNull TextView textViewForgotTan,
      @NonNull TextView textViewInsertTan, @NonNull TextView textViewInsertTanHint,
      @NonNull TextView textViewInsertTanHintCode, @NonNull TextView textViewRetrieveTanInfo,
      @NonNull LinearLayout topContentLayout) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.editTextInsertTan = editTextInsertTan;
    this.insertTanBottomLayout = insertTanBottomLayout;
    this.textEnterIdentCode = textEnterIdentCode;
    this.textViewForgotTan = textViewForgotTan;
    this.textViewInsertTan = textViewInsertTan;
    this.textViewInsertTanHint = textViewInsertTanHint;
    this.textViewInsertTanHintCode = textViewInsertTanHintCode;
    this.textViewRetrieveTanInfo = textViewRetrieveTanInfo;
    this.topContentLayout = topContentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInsertTanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * root by hand when attachToParent is true. In that case parent must be non-null, because
   * addView is called on it. Either way the root goes through bind.
   */
  @NonNull
  public static ViewInsertTanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_insert_tan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root that contains the listed ids, including one inflated elsewhere. The root
   * itself must be a ConstraintLayout, or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static ViewInsertTanBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this block with id still holding the child that was missing.
    // For example, if buttonAccept and editTextInsertTan are found but insertTanBottomLayout is
    // not, id equals R.id.insertTanBottomLayout when control reaches the error path.
    missingId: {
      id = R.id.buttonAccept;
      // A view found under this id but of another type fails this cast with ClassCastException
      // instead of being reported as missing.
      Button buttonAccept = (Button) ViewChildFinder.findChildViewById(rootView, id);
      if (buttonAccept == null) {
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

      id = R.id.textViewInsertTan;
      TextView textViewInsertTan = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textViewInsertTan == null) {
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

      id = R.id.textViewRetrieveTanInfo;
      TextView textViewRetrieveTanInfo = (TextView) ViewChildFinder.findChildViewById(rootView, id);
      if (textViewRetrieveTanInfo == null) {
        break missingId;
      }

      id = R.id.topContentLayout;
      LinearLayout topContentLayout = (LinearLayout) ViewChildFinder.findChildViewById(rootView, id);
      if (topContentLayout == null) {
        break missingId;
      }

      return new ViewInsertTanBinding((ConstraintLayout) rootView, buttonAccept, editTextInsertTan,
          insertTanBottomLayout, textEnterIdentCode, textViewForgotTan, textViewInsertTan,
          textViewInsertTanHint, textViewInsertTanHintCode, textViewRetrieveTanInfo,
          topContentLayout);
    }
    // Reached only through a break. The numeric id is turned back into its full resource name so
    // the message names the child, and the StringDecoder text is put in front of it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(10918).concat(missingId));
  }
}
