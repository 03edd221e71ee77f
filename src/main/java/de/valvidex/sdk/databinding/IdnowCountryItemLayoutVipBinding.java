/*
 * Gives typed access to the idnow_country_item_layout_vip layout, whose root LinearLayout holds
 * one TextView. The inflate overloads create the tree and delegate to bind, which does the lookup
 * and builds the holder with final fields.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class IdnowCountryItemLayoutVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countryItem;

  @NonNull
  public static IdnowCountryItemLayoutVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdnowCountryItemLayoutVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.idnow_country_item_layout_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private IdnowCountryItemLayoutVipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countryItem) {
    this.rootView = rootView;
    this.countryItem = countryItem;
  }

  @NonNull
  public static IdnowCountryItemLayoutVipBinding bind(@NonNull View rootView) {
    int id = R.id.country_item;
    TextView countryItem = ViewChildFinder.find(rootView, id);
    // A null lookup means the tree lacks country_item. The exception message is a decoded prefix
    // followed by the resource name that getResources().getResourceName returns for that id.
    if (countryItem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode(19061).concat(missingId));
    }
    // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
    // here.
    return new IdnowCountryItemLayoutVipBinding((LinearLayout) rootView, countryItem);
  }
}
