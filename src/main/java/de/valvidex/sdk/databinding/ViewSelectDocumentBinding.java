/*
 * Gives typed, final references to the views of the view_select_document layout, so callers need
 * no id lookups of their own. An instance comes from inflate, which builds the layout and can add
 * it to a parent, or from bind on a root that is already inflated. bind looks up seventeen
 * required children in a fixed order and throws on the first one it cannot find. As a result,
 * every child field of a returned binding refers to a view that was found.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class ViewSelectDocumentBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout. getRoot returns this same object, and it is the
   * view a caller must add to a hierarchy itself when inflate was not asked to attach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonErrorLayout;

  @NonNull
  public final ImageView countrySearch;

  @NonNull
  public final TextView descriptionErrorLayout;

  @NonNull
  public final LinearLayout documentNotSupportedLayout;

  @NonNull
  public final TextView idSelectionContinue;

  @NonNull
  public final TextView idSelectionDocumentTitle;

  @NonNull
  public final TextView idSelectionTitle;

  @NonNull
  public final TextView idSelectionUserFeedback;

  @NonNull
  public final LottieAnimationView imageErrorLayout;

  @NonNull
  public final LinearLayout layoutCountriesSearch;

  @NonNull
  public final RecyclerView listCountry;

  @NonNull
  public final FrameLayout listFragment;

  @NonNull
  public final LinearLayout searchBarCountry;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final LinearLayout selectdocumentLayout;

  @NonNull
  public final TextView titleErrorLayout;

  @NonNull
  public final LottieAnimationView usedLogoCountryDocuments;

  /**
   * Private, so the only way to get an instance is through bind, which has already null-checked
   * each child; the constructor stores the references without checking them again.
   */
  private ViewSelectDocumentBinding(@NonNull LinearLayout rootView, @NonNull Button buttonErrorLayout,
      @NonNull ImageView countrySearch, @NonNull TextView descriptionErrorLayout,
      @NonNull LinearLayout documentNotSupportedLayout, @NonNull TextView idSelectionContinue,
      @NonNull TextView idSelectionDocumentTitle, @NonNull TextView idSelectionTitle,
      @NonNull TextView idSelectionUserFeedback, @NonNull LottieAnimationView imageErrorLayout,
      @NonNull LinearLayout layoutCountriesSearch, @NonNull RecyclerView listCountry,
      @NonNull FrameLayout listFragment, @NonNull LinearLayout searchBarCountry,
      @NonNull EditText searchText, @NonNull LinearLayout selectdocumentLayout,
      @NonNull TextView titleErrorLayout, @NonNull LottieAnimationView usedLogoCountryDocuments) {
    this.rootView = rootView;
    this.buttonErrorLayout = buttonErrorLayout;
    this.countrySearch = countrySearch;
    this.descriptionErrorLayout = descriptionErrorLayout;
    this.documentNotSupportedLayout = documentNotSupportedLayout;
    this.idSelectionContinue = idSelectionContinue;
    this.idSelectionDocumentTitle = idSelectionDocumentTitle;
    this.idSelectionTitle = idSelectionTitle;
    this.idSelectionUserFeedback = idSelectionUserFeedback;
    this.imageErrorLayout = imageErrorLayout;
    this.layoutCountriesSearch = layoutCountriesSearch;
    this.listCountry = listCountry;
    this.listFragment = listFragment;
    this.searchBarCountry = searchBarCountry;
    this.searchText = searchText;
    this.selectdocumentLayout = selectdocumentLayout;
    this.titleErrorLayout = titleErrorLayout;
    this.usedLogoCountryDocuments = usedLogoCountryDocuments;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ViewSelectDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly; a null parent with true fails with a NullPointerException before any binding exists.
   */
  @NonNull
  public static ViewSelectDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below lets the inflater use parent to build the
    // root's layout params while still returning the root itself rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.view_select_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing, the root is already in the parent
    // when the exception is thrown.
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout, since it is cast when the binding is built; a root of another
   * type fails with a ClassCastException, and only after all seventeen lookups succeed.
   */
  @NonNull
  public static ViewSelectDocumentBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id still set.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so a break leaves id naming the view that was not
      // found. For example, if button_error_layout and country_search are found but
      // description_error_layout is not, the block exits with id equal to
      // R.id.description_error_layout.
      id = R.id.button_error_layout;
      Button buttonErrorLayout = ViewChildFinder.findChildView(rootView, id);
      if (buttonErrorLayout == null) {
        break missingId;
      }

      id = R.id.country_search;
      ImageView countrySearch = ViewChildFinder.findChildView(rootView, id);
      if (countrySearch == null) {
        break missingId;
      }

      id = R.id.description_error_layout;
      TextView descriptionErrorLayout = ViewChildFinder.findChildView(rootView, id);
      if (descriptionErrorLayout == null) {
        break missingId;
      }

      id = R.id.document_not_supported_layout;
      LinearLayout documentNotSupportedLayout = ViewChildFinder.findChildView(rootView, id);
      if (documentNotSupportedLayout == null) {
        break missingId;
      }

      id = R.id.id_selection_continue;
      TextView idSelectionContinue = ViewChildFinder.findChildView(rootView, id);
      if (idSelectionContinue == null) {
        break missingId;
      }

      id = R.id.id_selection_document_title;
      TextView idSelectionDocumentTitle = ViewChildFinder.findChildView(rootView, id);
      if (idSelectionDocumentTitle == null) {
        break missingId;
      }

      id = R.id.id_selection_title;
      TextView idSelectionTitle = ViewChildFinder.findChildView(rootView, id);
      if (idSelectionTitle == null) {
        break missingId;
      }

      id = R.id.id_selection_user_feedback;
      TextView idSelectionUserFeedback = ViewChildFinder.findChildView(rootView, id);
      if (idSelectionUserFeedback == null) {
        break missingId;
      }

      id = R.id.image_error_layout;
      LottieAnimationView imageErrorLayout = ViewChildFinder.findChildView(rootView, id);
      if (imageErrorLayout == null) {
        break missingId;
      }

      id = R.id.layout_countries_search;
      LinearLayout layoutCountriesSearch = ViewChildFinder.findChildView(rootView, id);
      if (layoutCountriesSearch == null) {
        break missingId;
      }

      id = R.id.list_country;
      RecyclerView listCountry = ViewChildFinder.findChildView(rootView, id);
      if (listCountry == null) {
        break missingId;
      }

      id = R.id.listFragment;
      FrameLayout listFragment = ViewChildFinder.findChildView(rootView, id);
      if (listFragment == null) {
        break missingId;
      }

      id = R.id.search_bar_country;
      LinearLayout searchBarCountry = ViewChildFinder.findChildView(rootView, id);
      if (searchBarCountry == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewChildFinder.findChildView(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.selectdocumentLayout;
      LinearLayout selectdocumentLayout = ViewChildFinder.findChildView(rootView, id);
      if (selectdocumentLayout == null) {
        break missingId;
      }

      id = R.id.title_error_layout;
      TextView titleErrorLayout = ViewChildFinder.findChildView(rootView, id);
      if (titleErrorLayout == null) {
        break missingId;
      }

      id = R.id.used_logo_country_documents;
      LottieAnimationView usedLogoCountryDocuments = ViewChildFinder.findChildView(rootView, id);
      if (usedLogoCountryDocuments == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null.
      return new ViewSelectDocumentBinding((LinearLayout) rootView, buttonErrorLayout, countrySearch,
          descriptionErrorLayout, documentNotSupportedLayout, idSelectionContinue,
          idSelectionDocumentTitle, idSelectionTitle, idSelectionUserFeedback, imageErrorLayout,
          layoutCountriesSearch, listCountry, listFragment, searchBarCountry, searchText,
          selectdocumentLayout, titleErrorLayout, usedLogoCountryDocuments);
    }
    // Reached only through a break, so id is the missing view's id; getResourceName expands it to
    // the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a decoded fixed prefix followed by the resource name, so a missing view
    // surfaces at bind time instead of as a null field later.
    throw new NullPointerException(StringDecoder.decode(29426).concat(missingId));
  }
}
