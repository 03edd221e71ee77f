/*
 * Binds the country_picker layout, a LinearLayout holding a ListView and an EditText, so callers
 * get both as typed fields after inflate or bind. bind checks the list first and the search field
 * second, and throws naming whichever is missing first.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import com.sydaren.mobile.impl.NonNull;
import androidx.annotation.Nullable;
import com.sydaren.mobile.impl.ViewChildFinder;

import strings.StringDecoder;

import de.valvidex.sdk.R;

public final class CountryPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ListView countryCodePickerListview;
    @NonNull
    public final EditText countryCodePickerSearch;

    @NonNull
    public static CountryPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so root is the picker's own LinearLayout, then adds it to parent only
     * when attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static CountryPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.country_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private CountryPickerBinding(@NonNull LinearLayout rootView,
            @NonNull ListView countryCodePickerListview,
            @NonNull EditText countryCodePickerSearch) {
        this.rootView = rootView;
        this.countryCodePickerListview = countryCodePickerListview;
        this.countryCodePickerSearch = countryCodePickerSearch;
    }

    @NonNull
    public static CountryPickerBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that the error can name the missing view.
        int id;
        // If both views are missing, id still equals R.id.country_code_picker_listview at the
        // break, so only the list is named.
        missingId: {
            id = R.id.country_code_picker_listview;
            ListView countryCodePickerListview = (ListView) ViewChildFinder.findChildViewById(rootView, id);
            if (countryCodePickerListview == null) {
                break missingId;
            }

            id = R.id.country_code_picker_search;
            EditText countryCodePickerSearch = (EditText) ViewChildFinder.findChildViewById(rootView, id);
            if (countryCodePickerSearch == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new CountryPickerBinding((LinearLayout) rootView, countryCodePickerListview,
                    countryCodePickerSearch);
        }
        // getResourceName gives the package:type/entry form of the failing id, which is appended
        // to a prefix from StringDecoder.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode(41122).concat(missingId));
    }
}
