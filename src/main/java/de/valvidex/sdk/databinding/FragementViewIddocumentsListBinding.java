/*
 * Gives typed access to the views of the fragement_view_iddocuments_list layout. Each inflate
 * overload builds the view tree and hands it to bind, which looks up the RecyclerView by id and
 * wraps it with the root LinearLayout in a holder whose fields are final. bind can also be called
 * on a tree inflated elsewhere.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class FragementViewIddocumentsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listDocumentType;

  @NonNull
  public static FragementViewIddocumentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragementViewIddocumentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is false lets the inflater take layout params from the parent
    // without adding the view. The addView below does the attaching, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragement_view_iddocuments_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private FragementViewIddocumentsListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listDocumentType) {
    this.rootView = rootView;
    this.listDocumentType = listDocumentType;
  }

  @NonNull
  public static FragementViewIddocumentsListBinding bind(@NonNull View rootView) {
    int id = R.id.list_document_type;
    RecyclerView listDocumentType = ViewChildFinder.find(rootView, id);
    if (listDocumentType == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(37318).concat(missingId));
    }
    return new FragementViewIddocumentsListBinding((LinearLayout) rootView, listDocumentType);
  }
}
